/*
 * Receives events from the junk-scan engine, forwards each to JunkManager's optional listener
 * first, and keeps the manager's totals. A start zeroes every slot and posts summary with code 4.
 * Each data update for the current scan version stores that type's size from the engine, adds up
 * all slots and posts code 1. The end posts code 2 with the last total. The same CodeSize object
 * is posted each time, so subscribers that keep it see its fields change later.
 */
package app.junk.scan;

import app.clean.engine.JunkScanManager;
import app.junk.listener.SearchCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 垃圾扫描的监听类，接收垃圾扫描开始，进行中，完成的不同状态
 *
 */
public class JunkSearchListener implements SearchCallback {
    public final JunkManager manager;

    public JunkSearchListener(final JunkManager junkManager) {
        super();
        this.manager = junkManager;
    }

    @Override
    public void onCleanDataUpdate(int scanVersion, int typeId) {
        // 某个类型的扫描结果更新
        if (manager.listener != null) {
            manager.listener.onCleanDataUpdate(scanVersion, typeId);
        }

        JunkScanManager.appContext = manager.context;
        // Updates from an older scan version are still forwarded, but they leave the sizes
        // untouched.
        if (JunkScanManager.InstanceHolder.instance.getScanVersion() == scanVersion) {
            JunkScanManager.appContext = manager.context;
            long typeSize = JunkScanManager.InstanceHolder.instance.getOneTypeRubbishSize(typeId);
            long totalSize = 0l;
            // For example, slots of 10, 0, 5 and 20 with an update of the second slot to 7 give
            // 10+7+5+20 = 42.
            for (JunkManager.JunkTypeItem item : manager.typeItems) {
                if (item.type.typeId == typeId) {
                    item.size = typeSize;
                }
                totalSize += item.size;
            }
            manager.totalSize = totalSize;
            manager.summary.code = 1;
            manager.summary.size = totalSize;
            EventBus.getDefault().post(manager.summary);
        }
    }

    @Override
    public void onSearchEnd(int scanVersion) {
        // 垃圾扫描完成（各个类型的结果都存在不同的容器中，此处接收的是全部完成的通知回调）
        if (manager.listener != null) {
            manager.listener.onSearchEnd(scanVersion);
        }

        // Uses the last summed total instead of asking the engine again.
        manager.summary.code = 2;
        manager.summary.size = manager.totalSize;
        EventBus.getDefault().post(manager.summary);
    }

    @Override
    public void onSearchInterrupted(int scanVersion) {
        // No summary is posted here, so the sizes stay as last updated.
        if (manager.listener != null) {
            manager.listener.onSearchInterrupted(scanVersion);
        }
    }

    @Override
    public void onSearchOneTypeEnd(int scanVersion, int type) {
        if (manager.listener != null) {
            manager.listener.onSearchOneTypeEnd(scanVersion, type);
        }
    }

    @Override
    public void onSearchStart(int scanVersion) {
        // 垃圾扫描开始
        manager.totalSize = 0;
        // A new scan starts every type from zero, as JunkScanManager's own sizes do.
        for (JunkManager.JunkTypeItem item : manager.typeItems) {
            item.size = 0;
        }
        if (this.manager.listener != null) {
            manager.listener.onSearchStart(scanVersion);
        }

        manager.summary.code = 4;
        manager.summary.size = 0;
        EventBus.getDefault().post(manager.summary);
    }

    @Override
    public void onSucSearchOnePath(int typeId, String path) {
        //  成功扫描到具体的垃圾文件路径
        if (this.manager.listener != null) {
            manager.listener.onSucSearchOnePath(typeId, path);
        }
    }
}
