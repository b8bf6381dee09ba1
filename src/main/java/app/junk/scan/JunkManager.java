/*
 * Process-wide singleton that holds the state of a junk scan. startSearch gives the engine the
 * application context and a JunkSearchListener, which writes per-type sizes into typeItems,
 * totalSize and summary. An optional SearchCallback in listener receives engine events as they are
 * forwarded, and clearListener removes it.
 */
package app.junk.scan;

import android.content.Context;

import app.clean.engine.JunkScanManager;
import app.junk.bean.JunkType;
import app.junk.listener.SearchCallback;
import app.clean.model.CodeSize;

import clean.phone.titusclean.MainApplication;

/**
 * 垃圾扫描入口
 *
 */
public class JunkManager {
    public static JunkManager instance;

    public SearchCallback listener;
    public long totalSize;
    // 扫描结果,缓存的垃圾、残留文件、安装包等大小
    public CodeSize summary = new CodeSize();
    // 垃圾扫描结果容器
    public JunkTypeItem[] typeItems = new JunkTypeItem[]{
            new JunkTypeItem(JunkType.APK_JUNK_TYPE),
            new JunkTypeItem(JunkType.COMMON_JUNK_TYPE),
            new JunkTypeItem(JunkType.CACHE_JUNK_TYPE),
            new JunkTypeItem(JunkType.RESIDUAL_JUNK_TYPE)
    };

    public SearchCallback searchListener = new JunkSearchListener(this);
    /**
     * Read when the singleton is built, so MainApplication.instance must already be set before the
     * first getInstance call.
     */
    public Context context = MainApplication.instance.getApplicationContext();

    // 单例设计
    public static synchronized JunkManager getInstance() {
        if(instance == null) {
            instance = new JunkManager();
        }
        return  instance;
    }

    public final void startSearch() {
        // 开始扫描垃圾文件
        JunkScanManager.appContext = this.context;
        // The same searchListener object is passed on every start, so every scan feeds this
        // manager's fields.
        JunkScanManager.InstanceHolder.instance.startSearch(13, this.searchListener);
    }

    /**
     * Clears the listener whenever the argument is any SearchCallback, not only the registered
     * one.
     */
    public void clearListener(final Object object) {
        if (!(object instanceof SearchCallback)) {
            return;
        }
        this.listener = null;
    }

    /**
     * One slot per junk type; JunkSearchListener matches slots by type id and adds them up into
     * totalSize.
     */
    public class JunkTypeItem {
        /*
         * 该垃圾类型扫描到的大小
         * */
        public long size = 0;
        public JunkType type;

        public JunkTypeItem(final JunkType junkType) {
            super();
            this.type = junkType;
        }
    }
}
