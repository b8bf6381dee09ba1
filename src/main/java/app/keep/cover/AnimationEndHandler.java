/*
 * Reacts each time an item animation in the cover's app list ends, deciding whether to move on to
 * the next app or finish the run. While the shared task list still has entries and the cover has
 * not been tapped, it posts a StartServiceTask. Otherwise it disarms the service, drops the stop
 * receiver, finishes the launched activity and posts a ResultLauncher that carries the animation
 * count.
 */
package app.keep.cover;

import android.app.Activity;

import app.clean.scan.anim.AnimController;
import app.keep.task.KeepPowerCallback;
import app.keep.task.ResultLauncher;
import app.manager.KeepManager;
import app.model.AppInfo;

import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;
import clean.phone.titusclean.application.function.keep.manager.KeepService;

import java.util.List;

public class AnimationEndHandler implements AnimController.AnimEndCallback {
    public final Activity activity;
    public final KeepCoverView cover;
    public final KeepCoverView.DismissCallback dismissCallback;
    public final List<AppInfo> tasks;

    public AnimationEndHandler(KeepCoverView cover, List<AppInfo> tasks, Activity activity, KeepCoverView.DismissCallback dismissCallback) {
        this.cover = cover;
        this.tasks = tasks;
        this.activity = activity;
        this.dismissCallback = dismissCallback;
    }

    /**
     * - 动画结束回调类,处理后续逻辑
     */
    @Override
    public void animEnd() {
        // Counted on every end, the final one included, so the count handed to ResultLauncher
        // covers the last animation too.
        this.cover.animCount++;
        if (this.tasks.size() > 0 && !this.cover.tapped) {
            // Waiting for the move duration lets the remaining rows slide into place before the
            // next app at index 0 is started.
            this.cover.recyclerView.postDelayed(new StartServiceTask(this), this.cover.itemAnimator.getMoveDuration());
        } else if (this.dismissCallback != null) {
            int count = this.cover.animCount;
            // The dismiss callback given to the constructor must be a KeepPowerCallback, or this
            // cast throws ClassCastException.
            KeepPowerCallback callback = (KeepPowerCallback) this.dismissCallback;
            // The run is over: the service is disarmed and the stop receiver removed.
            KeepService.setCando(callback.activity, false);
            KeepService.removeCallback(callback.activity, KeepManager.getInstance().stopReceiver);
            KeepManager.getInstance().stopReceiver = null;
            callback.activity.finishActivity(KeepManager.requestCode);
            // The result is launched 800 ms later on the Keep activity's handler, after the
            // activity finish above has been requested.
            KeepPowerActivity.getHandler(callback.activity).postDelayed(new ResultLauncher(callback, count), 800L);
            KeepPowerActivity.setKeeping(callback.activity, false);
        }
    }
}
