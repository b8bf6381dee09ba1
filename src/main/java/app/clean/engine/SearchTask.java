/*
 * Background job that starts a junk scan. It loads the cache rules and collects storage paths,
 * then builds one scan job per recognised bit in searchFlags, wiring each job to the shared path
 * list, ignore set and rule maps. Under the scan manager's jobLock it calls onBeginSearch and
 * installs the callback as listener. It then replaces activeJobs with the new jobs keyed by
 * scanType, stamps each with scanVersion and submits it, and finally calls onEndSearch.
 */
package app.clean.engine;

import app.cache.labels.CacheRuleRepository;
import app.cache.scan.task.CacheScanJob;
import app.cache.scan.task.CleanListScanJob;
import app.cache.scan.task.JunkScanner;
import app.cache.scan.task.ResidualScanner;
import app.cache.scan.task.RuleCacheScanJob;
import app.common.util.AppStats;
import app.junk.listener.SearchCallback;
import app.junk.model.CleanItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SearchTask implements Runnable
{
    public final JunkScanManager searcher;
    public final int searchFlags;
    public final SearchCallback callback;

    public SearchTask(final JunkScanManager searcher, final int inSearch, final SearchCallback callback)
    {
        this.searcher = searcher;
        this.searchFlags = inSearch;
        this.callback = callback;
    }


	//开始扫瞄文件
    @Override
    public void run()
    {
    	//初始化清理库
        CacheRuleRepository.getInstance().getrulestring(JunkScanManager.appContext);
        //扫瞄的路径
        final List<String> scanPaths = AppStats.getStoragePaths(JunkScanManager.appContext);
        final Map<String, CleanItem> cacheRules = CacheRuleRepository.getInstance().itemMap;
        // These sets are shared by all jobs of one search, so anything one job adds is visible to
        // the others.
        final HashSet<String> obCachePaths = new HashSet<String>();
        final HashSet<String> ignorePoints = new HashSet<String>();
        //缓存规则
        final Map<String, List<CacheRuleRepository.CacheRule>> cachesMap = CacheRuleRepository.getInstance().getCachesMap();
        final Map<String, List<CacheRuleRepository.ResidualRule>> leftRulesMap = CacheRuleRepository.getInstance().getResidualMap();
        // Bit 1 adds a JunkScanner, 4 a RuleCacheScanJob, 8 a ResidualScanner and 0x10 a
        // CleanListScanJob, in that order. For example, flags 0x0D (1 + 4 + 8) build three jobs.
        // Bit 2 is not checked.
        final List<CacheScanJob> jobs = new ArrayList<CacheScanJob>();

		if ((searchFlags & 1) > 0) {
			JunkScanner jo = new JunkScanner(JunkScanManager.appContext);
			jo.apkPaths = obCachePaths;
			jo.scanPaths = scanPaths;
			jo.customDirRules = cacheRules;
			jo.ignoredPaths = ignorePoints;
			jobs.add(jo);
		}

		if ((searchFlags & 4) > 0) {
			//规则缓存扫瞄工作
			RuleCacheScanJob co = new RuleCacheScanJob(JunkScanManager.appContext);
			co.scanPaths = scanPaths;
			co.ignoredPaths = ignorePoints;
			co.cacheRules = cachesMap;
			jobs.add(co);
		}

		if ((searchFlags & 8) > 0) {
			ResidualScanner ro = new ResidualScanner(JunkScanManager.appContext);
			ro.scanPaths = scanPaths;
			ro.ignoredPaths = ignorePoints;
			ro.pathRules = cachesMap;
			ro.appRules = leftRulesMap;
			jobs.add(ro);
		}
		
		if ((searchFlags & 0x10) > 0) {
        	jobs.add(new CleanListScanJob(JunkScanManager.appContext));
        }

        // The active-job map is cleared and refilled while jobLock is held, so other code
        // synchronizing on it never sees a partly built set.
        synchronized (searcher.jobLock)
        {
            searcher.onBeginSearch();
            searcher.listener = callback;
            searcher.activeJobs.clear();
            for (final CacheScanJob job : jobs)
            {
            	// A job whose scanType matches an earlier one replaces it in the map, yet both
            	// jobs are still submitted.
            	searcher.activeJobs.put(job.scanType, job);
            	// The scan id is stamped before submission, so the job already carries it when it
            	// starts running.
            	job.scanId = JunkScanManager.scanVersion;
                // submit the job
                AppStats.execute(job);
            }
            searcher.onEndSearch();
        }
    }
}
