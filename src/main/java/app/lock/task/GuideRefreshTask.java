/*
 * Runs on the UI thread after GuideLoadTask. If the activity is still alive and its adapter
 * exists, it redraws the list, refreshes the state, hides the progress bar and shows the list, its
 * container and the lock button.
 */
package app.lock.task;

import android.view.View;

public class GuideRefreshTask implements Runnable{
    public final GuideLoadTask owner;
    public GuideRefreshTask(GuideLoadTask owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        // The activity may have begun closing while loading ran, so its views are left untouched.
        if(owner.activity.isFinishing()){return;}
        if(owner.activity.guideAdapter != null){
            owner.activity.guideAdapter.notifyDataSetChanged();
            owner.activity.refreshState();
            owner.activity.progressBar.setVisibility(View.GONE);
            owner.activity.allLayout.setVisibility(View.VISIBLE);
            owner.activity.recyclerView.setVisibility(View.VISIBLE);
            owner.activity.lockButton.setVisibility(View.VISIBLE);
        }
    }
}
