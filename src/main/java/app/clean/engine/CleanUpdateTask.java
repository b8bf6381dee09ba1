/*
 * Runnable that forwards a clean-data update for one type to the scan manager's listener, tagged
 * with the current static scanVersion. It does nothing when no listener is set.
 */
package app.clean.engine;

public class CleanUpdateTask implements Runnable
{
	public final JunkScanManager searcher;
	public final int type;
	
	public CleanUpdateTask(final JunkScanManager searcher, final int type)
	{
		this.searcher = searcher;
		this.type = type;
	}
	
	@Override
	public void run()
	{
		if (searcher.listener != null)
		{
			searcher.listener.onCleanDataUpdate(JunkScanManager.scanVersion, type);
		}
	}
}
