/*
 * Called by KeepManager when the current app's keep task ends. It removes the head of the list it
 * shares with the adapter, which starts the item remove animation whose end reaches
 * AnimationEndHandler. It then animates the progress bar from its current value to 100 over
 * durationMs.
 */
package app.keep.cover;

import android.animation.ValueAnimator;

import app.manager.KeepManager;

public class CompletionCallback implements KeepManager.KeepListener {
    public final KeepCoverView cover;

    public CompletionCallback(KeepCoverView cover) {
        this.cover = cover;
    }

    public void onEnd() {
        String name = this.cover.items.get(0).getPkgName() + "完成";
        this.cover.items.remove(0);
        this.cover.adapter.notifyItemRemoved(0);
        this.cover.adapter.notifyItemRangeChanged(0, this.cover.items.size() - 1);
        if (this.cover.progressAnimator != null) {
            // The previous animator is cancelled first, so two animators never write to the bar at
            // the same time.
            this.cover.progressAnimator.cancel();
            this.cover.progressAnimator = null;
        }

        this.cover.progressAnimator = ValueAnimator.ofInt(this.cover.progressBar.getProgress(), 100);
        this.cover.progressAnimator.addUpdateListener(new CompletionProgressListener(this));
        this.cover.progressAnimator.setDuration(this.cover.durationMs);
        this.cover.progressAnimator.start();
    }
}
