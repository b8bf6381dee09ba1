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
		// Only the end of the current scan is reported and clears the listener and scanning flag;
		// an older scan's end leaves a newer scan running.
		if (searcher.listener != null && type == JunkScanManager.scanVersion)
		{
			searcher.listener.onSearchEnd(type);
		}
		if (type == JunkScanManager.scanVersion)
		{
			searcher.listener = null;
			searcher.scanning.set(false);
		}
	}
}
