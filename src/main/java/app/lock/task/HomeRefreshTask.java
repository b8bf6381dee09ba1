/*
 * Runs on the UI thread after HomeLoadTask. If the activity is still alive and its adapter exists,
 * it redraws the list, updates the title, sets the protection text, hides the progress bar and
 * shows the list.
 */
package app.lock.task;

import android.view.View;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class HomeRefreshTask implements Runnable {
    public final HomeLoadTask owner;
    public HomeRefreshTask(HomeLoadTask owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        // Skips all view work once the activity has started finishing.
        if(this.owner.activity.isFinishing()){return;}
        if(this.owner.activity.lockAdapter != null){
            this.owner.activity.lockAdapter.notifyDataSetChanged();
            this.owner.activity.updateTitle();
            this.owner.activity.contentText.setText(this.owner.activity.getString(R.string.are_being_protected));
            this.owner.activity.progressBar.setVisibility(View.GONE);
            this.owner.activity.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
