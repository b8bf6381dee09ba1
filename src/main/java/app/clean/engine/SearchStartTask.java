/*
 * Runnable that tells the scan manager's listener a search has started, using the current
 * scanVersion. run dereferences the listener, so it must be set.
 */
package app.clean.engine;

public class SearchStartTask implements Runnable
{
	public final JunkScanManager searcher;

	public SearchStartTask(final JunkScanManager searcher)
	{
		this.searcher = searcher;
	}
	
	@Override
	public void run()
	{
		searcher.listener.onSearchStart(JunkScanManager.scanVersion);
	}
}
