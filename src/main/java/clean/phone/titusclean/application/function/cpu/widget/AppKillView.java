/*
 * Shows the app-killing animation: a spinning fan, floating bubbles, a progress bar and a list of
 * apps that empties item by item. Making the view visible starts the fan and bubbles, and any
 * other visibility tears everything down through onDestroy. startKill sets the per-item and total
 * durations, wires the progress animator, item animator and adapter, and posts AnimStartTask one
 * second later. onKillTick removes list items, and on an empty list it hands control back to
 * CuCoActivity to show the temperature and open the result screen.
 */
package clean.phone.titusclean.application.function.cpu.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.scan.anim.AnimController;
import app.tallarix.flow.AppKillListener;
import app.tallarix.flow.ui.AnimEndListener;
import app.tallarix.flow.ui.AnimStartTask;
import app.tallarix.flow.ui.NonScrollLinearLayoutManager;
import app.tallarix.flow.ui.ProgressAnimListener;
import app.tallarix.flow.ui.card.AppListAdapter;
import app.model.AppInfo;
import app.util2.MmkvStore;

import clean.phone.titusclean.application.function.clean.widget.clearing.widget.BubbleView;
import clean.phone.titusclean.application.function.clean.widget.clearing.widget.SquareProgressBar;
import clean.phone.titusclean.application.function.cpu.CuCoActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

public class AppKillView extends ConstraintLayout {

    public BubbleView bubbleView;
    public SquareProgressBar progressBar;
    public AppCompatImageView fanImage;
    public RecyclerView appList;

    public AppKillView(Context context) {
        super(context);
        initViews();
    }

    public AppKillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AppKillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ObjectAnimator fanAnimator;
    /**
     * Animators are nulled after cancelling, so a second call skips them; this runs from
     * setVisibility(GONE) and again from the activity's onDestroy.
     */
    public void onDestroy(){
        bubbleView.onDestroy();
        if (progressAnimator != null){
            progressAnimator.cancel();
            progressAnimator = null;
        }

        if (fanAnimator != null){
            fanAnimator.cancel();
            fanAnimator = null;
        }
        if (itemAnimator != null){
            itemAnimator.endAnimations();
        }
        // The first kill step may still be waiting on the handler.
        if (handler != null){
            handler.removeCallbacks(finishTask);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE){
            // Each call builds a new animator that turns the fan one full circle every 1333 ms,
            // repeating without end at constant speed.
            fanAnimator = ObjectAnimator.ofFloat(fanImage,"rotation",360f);
            fanAnimator.setDuration(1333);
            fanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fanAnimator.setInterpolator(new LinearInterpolator());
            fanAnimator.start();
            bubbleView.startAnim();
        } else {
            // Any value other than VISIBLE, including the GONE set by onKillTick, stops the
            // animations before the view hides.
            onDestroy();
        }
        super.setVisibility(visibility);
    }

    public Handler handler;
    public ValueAnimator progressAnimator;
    public AppListAdapter adapter;
    public Runnable finishTask;
    public KillCallback callback;
    /**
     * Total time budget for the kill, also used as the progress animator's duration; onKillTick
     * clears every remaining item once this much time has passed since lastKillTime.
     */
    public long maxDuration;

    public void setOnCallBack(KillCallback callback){
        this.callback = callback;
    }

    public long lastKillTime;
    public void startKill(List<AppInfo> data){
        long duration;
        // With fewer than 5 apps, each takes 800 ms with no cap, so 3 apps give 2400. From 5 apps
        // on, each takes 600 ms with a cap of 5000, so 6 apps give 3600 and 10 apps give 5000
        // instead of 6000.
        if (data.size() < 5){
            duration = 800;
            maxDuration = data.size() * 800L;
        } else {
            duration = 600;
            maxDuration = data.size() * 600L;
            maxDuration = maxDuration > 5000 ? 5000 : maxDuration;
        }


        // Counts from 0 to 100 over maxDuration and feeds each value to ProgressAnimListener.
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.addUpdateListener(new ProgressAnimListener(this));
        progressAnimator.setDuration(maxDuration);

        // recycleView item移除动画
        itemAnimator = new AnimController(new AnimEndListener(this));
        // Each removal animation takes the per-item duration chosen above.
        itemAnimator.setRemoveDuration(duration);
        appList.setItemAnimator(itemAnimator);

        adapter = new AppListAdapter(getContext(), data);
        appList.setAdapter(adapter);

        // A main-looper handler, so the delayed task runs on the UI thread and onDestroy can
        // cancel it.
        handler = new Handler(getContext().getMainLooper());
        finishTask = new AnimStartTask(this);
        handler.postDelayed(finishTask,1000);

    }

    public AnimController itemAnimator;

    /**
     * The callback must be an AppKillListener, because the empty-list branch casts it to reach the
     * activity. On an empty list, it hides this view, shows the temperature and opens the result
     * screen with isRun true and the temperature as size, then stores the current time under a
     * fixed key. With no callback set, it does nothing.
     */
    public static void onKillTick(AppKillView owner) {
        if ((owner.adapter.apps==null?0:owner.adapter.apps.size()) < 1){
            if (owner.callback != null){
                AppKillListener start = (AppKillListener) owner.callback;
                start.owner.activity.killView.setVisibility(View.GONE);
                start.owner.activity.templateView.setCurrentTemplate(CuCoActivity.getTemplate(start.owner.activity));
                CuCoActivity.finishWithResult(start.owner.activity,true, CuCoActivity.getTemplate(start.owner.activity) + "");
                MmkvStore.setLong("cu_co_sc_la_ti_54", System.currentTimeMillis());
            }
            return;
        }

        // Past the time budget, every remaining item goes in one range removal; otherwise only the
        // head item goes.
        if (System.currentTimeMillis() - owner.lastKillTime > owner.maxDuration){
            /**
             * 移除所有
             */
            AppListAdapter ad = owner.adapter;
            final int N = ad.apps.size();
            if (N >= 1){
                ad.apps.clear();
                ad.notifyItemRangeRemoved(0,N);
            }
        } else {
            /**
             * 移除第一个
             */
            AppListAdapter ad = owner.adapter;
            if (ad.apps.size() >= 1){
                ad.apps.remove(0);
                ad.notifyItemRemoved(0);
                // Rebinding the shifted items keeps their shown positions in step with the
                // shortened list.
                ad.notifyItemRangeChanged(0,ad.apps.size());
            }
        }

    }

    public final void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cu_ap_ki,this);
        bubbleView = findViewById(R.id.cu_ki_bubble);
        progressBar = findViewById(R.id.cu_ki_progress_img);
        fanImage = findViewById(R.id.cu_ki_progress_fan_img);
        appList = findViewById(R.id.cu_ki_rcy);
        appList.setLayoutManager(new NonScrollLinearLayoutManager(this,getContext()));
    }

    public interface KillCallback{
    }
    public static long setLastKillTime(AppKillView v,long time){
        v.lastKillTime = time;
        return time;
    }
    public static long getLastKillTime(AppKillView v){
        return v.lastKillTime;
    }
}
