/*
 * Process-wide singleton that holds the application context, a main-thread Handler and the
 * installed-app provider used by the cleaning tasks. getInstance stores any non-null context
 * before returning the shared instance. init must then run so that mainHandler exists, because
 * both post methods dereference it. init also hands the context to JunkScanManager and FileCleaner
 * before touching their holders, and it can submit a background rule load.
 */
package app.clean.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.cache.labels.StringUtil;
import app.junk.scan.AppInfoProvider;
import app.common.util.AppStats;
import app.junk.listener.MarkerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CleanManager {

    /**
     * 主线程Handler
     */
    public Handler mainHandler;

    /**
     * 应用程序包和名称的对应列表
     */
    public MarkerListener installedAppProvider;
    /**
     * Static, so any later getInstance call with a non-null context replaces it for every user of
     * the class.
     */
    public static Context appContext = null;
    public static String ruleText;
    /**
     * Set on the first init call, so later calls return right after refreshing ruleText.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public CleanManager(final RuleLoadTask loadRuleTask) {
        new AtomicBoolean(false);
    }

    /**
     * A null argument keeps the previously stored context. The instance is created lazily when the
     * holder class is first accessed.
     */
    public static CleanManager getInstance(Context appContext) {
        if (appContext != null) {
            CleanManager.appContext = appContext;
        }
        return CleanManager.SingletonHolder.INSTANCE;
    }

    public SharedPreferences getGlobalSettingPreference() {
        return appContext.getSharedPreferences(CleanConfig.prefsName,
                Context.MODE_PRIVATE);
    }


    /**
     * Returns the provider's own package map when a provider is set, and that provider must be an
     * AppInfoProvider for the cast to succeed. Otherwise it returns a new empty map on each call.
     */
    public Map<String, String> getInstalledAppMap() {
        if (installedAppProvider != null)
            return ((AppInfoProvider) installedAppProvider).packageMap;
        else
            return new HashMap<String, String>();
    }


    /**
     * ruleText is recomputed on every call, even when already initialized. When loadRuleCache is
     * true, a RuleLoadTask is submitted to the background executor instead of loading inline.
     */
    public void init(final boolean loadRuleCache) {

        ruleText = StringUtil.asciiToString(StringUtil.listToString(StringUtil.data));

        if (initialized.get()) return;

        initialized.set(true);

        //加载规则
        if (loadRuleCache)
            AppStats.execute(new RuleLoadTask(this));
        //垃圾扫瞄和清理类
        JunkScanManager.appContext = appContext;
        // Reading the holder fields forces both singletons to be created here, after their static
        // contexts have been assigned.
        JunkScanManager scanManager = JunkScanManager.InstanceHolder.instance;
        FileCleaner.appContext = appContext;
        FileCleaner fileCleaner = FileCleaner.InstanceHolder.INSTANCE;

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void runTaskOnUiThread(final Runnable task) {
        if (task == null) return;
        mainHandler.post(task);
    }

    /**
     * The delay is in milliseconds. A null task is silently ignored.
     */
    public void scheduleTaskOnUiThread(final long delay, final Runnable task) {
        if (task == null) return;
        mainHandler.postDelayed(task, delay);
    }

    private static class SingletonHolder {
        public static final CleanManager INSTANCE = new CleanManager(null);
    }

    public interface Listener {
    }
}
