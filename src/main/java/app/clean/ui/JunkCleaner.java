/*
 * Drives the cleaning step for the activity. startClearJunk hands each item's file holder to the
 * shared FileCleaner instance. On the ClearingCallback side, clearComplete waits one second and
 * then lets ClearCompleteHandler hide the clearing view and close the activity.
 */
package app.clean.ui;

import android.os.Handler;

import app.clean.engine.FileCleaner;
import app.junk.bean.JunkItem;
import app.clean.scan.anim.ClearingCallback;

import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;

import java.util.List;

public class JunkCleaner implements ClearingCallback {
    public final RuCerActivity activity;
    public final String path;

    public JunkCleaner(RuCerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void startClearJunk(List<JunkItem> toCleanList) {
        // An empty list cleans nothing and leaves FileCleaner.appContext untouched.
        for (JunkItem junkItem : toCleanList) {
            // The shared cleaner works with the activity as its context
            FileCleaner.appContext = this.activity;
            FileCleaner.InstanceHolder.INSTANCE.cleanRubbish(junkItem.fileHolder, 1, true, this.activity);
        }
    }

    public void clearComplete() {
        // new Handler(callback) binds to the calling thread's Looper and throws if that thread has
        // none. The message code 1 is not read by ClearCompleteHandler; only the 1000 ms delay
        // matters.
        new Handler(new ClearCompleteHandler(this)).sendEmptyMessageDelayed(1, 1000);
    }
}
