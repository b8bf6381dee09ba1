/*
 * Handles a tap on a guide row by flipping the app's starred flag and swapping the check image.
 * When the adapter has a listener, it moves the activity's selectedCount by one in the same
 * direction and calls refreshState so the screen matches the new count.
 */
package app.lock.adapter;

import android.view.View;

import app.info.AppInfo;
import app.lock.task.GuideActivityListener;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class GuideItemClickListener implements View.OnClickListener {
    public final GuideAppAdapter adapter;
    public final AppInfo app;
    public final GuideAppAdapter.GuideViewHolder holder;
    public GuideItemClickListener(GuideAppAdapter adapter, AppInfo app, GuideAppAdapter.GuideViewHolder holder) {
        this.adapter = adapter;
        this.app = app;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the shared AppInfo, so later rebinds of this row and GuideSaveTask
        // both see the new value.
        this.app.starred = !this.app.starred;
        if(this.app.starred){
            this.holder.checkIcon.setImageResource(R.drawable.select_1_icon);
        }else {
            this.holder.checkIcon.setImageResource(R.drawable.select_0_icon);
        }
        if(this.adapter.listener != null){
            boolean selectd = this.app.starred;
            // A listener of any other GuideAdapterListener type would throw ClassCastException
            // here.
            GuideActivityListener listener = (GuideActivityListener) this.adapter.listener;
            if(selectd){
                // selectedCount starts from the starred tally made in GuideLoadTask, so each
                // toggle keeps it equal to the number of starred apps.
                listener.activity.selectedCount ++;
            }else {
                listener.activity.selectedCount --;
            }
            listener.activity.refreshState();
        }
    }
}
