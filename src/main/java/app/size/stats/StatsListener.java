/*
 * Callback for the result of one app's size query; UninstallFragment counts each call against its
 * total of apps.
 */
package app.size.stats;

/**
 * 统计应用大小的监听类
 *
 */
public interface StatsListener {
    void onComplete();
}
