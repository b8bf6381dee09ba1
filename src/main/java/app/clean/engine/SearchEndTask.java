package app.clean.engine;

public class SearchEndTask implements Runnable
{
	public final JunkScanManager searcher;
	public final int type;
	
	public SearchEndTask(final JunkScanManager searcher, final int type)
	{
		this.searcher = searcher;
		this.type = type;
	}
	
	@Override
	public void run()
	{
		if (searcher.listener != null)
		{
			searcher.listener.onSearchEnd(JunkScanManager.scanVersion);
		}
		// Only the end of the current scan clears the listener and scanning flag; an older scan's
		// end leaves a newer scan running.
		if (type == JunkScanManager.scanVersion)
		{
			searcher.listener = null;
			searcher.scanning.set(false);
		}
	}
}
