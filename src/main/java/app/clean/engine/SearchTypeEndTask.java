/*
 * Runnable that reports to the scan manager's listener that one scan type has finished, tagged
 * with the current scanVersion. The listener must be non-null when it runs.
 */
package app.clean.engine;

public class SearchTypeEndTask implements Runnable
{
	public final JunkScanManager searcher;
	public final int type;
	
	public SearchTypeEndTask(final JunkScanManager searcher, final int type)
	{
		this.searcher = searcher;
		this.type = type;
	}
	
	@Override
	public void run()
	{
		searcher.listener.onSearchOneTypeEnd(JunkScanManager.scanVersion, type);
	}
}
