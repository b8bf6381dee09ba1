/*
 * Runs the junk-clearing screen: it collects each selected JunkItem from the given groups, shows
 * their total size and lists them in a RecyclerView whose rows are removed one by one from the
 * top. A single tick posted 500 ms later starts the first removal; each later one follows when
 * AnimController reports its animations over, through ClearingAnimEndCallback. At the same time a
 * ValueAnimator counts the shown size down to zero and ClearAnimEndListener reports completion.
 * Once the list is empty, onDestroy sets destroyed and detaches the callbacks so no further
 * removals start.
 */
package app.clean.scan.anim;

import android.animation.ValueAnimator;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import base.support.core.PermissionBaseActivity;
import app.clean.ui.JunkCleaner;
import app.junk.bean.JunkItem;
import app.junk.bean.JunkTypeGroup;
import app.util2.SizeFormatter;

import clean.phone.titusclean.application.function.clean.widget.clearing.widget.BubbleView;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class ClearingPanel {
    public ClearingCallback callback;
    /**
     * Set by onDestroy; once true, dismissNextItem returns at once.
     */
    public boolean destroyed;
    public BubbleView bubbleView;
    public AnimController itemAnimator;
    public ClearingAdapter adapter;
    public Handler handler;
    /**
     * Selected items, filled in the constructor and passed to both ClearingAdapter and startClean.
     */
    public List<JunkItem> junkItems;

    public Runnable tickRunnable;
    public AppCompatTextView sizeText;
    public RecyclerView recyclerView;

    /**
     * Time of the last size text update; CountUpdateListener uses it to update at most about every
     * 100 ms.
     */
    public long lastUpdateTime;
    /**
     * Zero until the first dismissNextItem call, which stores the current time here.
     */
    public long startTime;
    /**
     * Sum of fileHolder.data.size over the selected items; the count-down starts from this value.
     */
    public long totalSize;

    public ClearingPanel(PermissionBaseActivity permissionBaseActivity, List<JunkTypeGroup> typeGroups, ClearingCallback clearingCallback) {
        callback = clearingCallback;
        bubbleView = permissionBaseActivity.findViewById(R.id.clear_clearing_bubble);
        sizeText = permissionBaseActivity.findViewById(R.id.clear_clearing_junk_size_tv);
        recyclerView = permissionBaseActivity.findViewById(R.id.clear_clearing_rcy);
        recyclerView.setLayoutManager(new ClearingLayoutManager(this, permissionBaseActivity));

        itemAnimator = new AnimController(new ClearingAnimEndCallback(this));

        // Each row's remove animation lasts 600 ms, and this value also goes into the count-down
        // duration below.
        itemAnimator.setRemoveDuration(600);

        recyclerView.setItemAnimator(itemAnimator);
        // junkItems has no initializer, so it is created here before being filled.
        if (junkItems == null) {
            junkItems = new ArrayList<>();
        }
        for (JunkTypeGroup junkTypeGroup : typeGroups) {
            for (JunkItem junkItem : junkTypeGroup.getJunkBeans()) {
                // Only selected items are listed, added into totalSize and passed on for clearing.
                if (junkItem.selected) {
                    junkItems.add(junkItem);
                    totalSize = totalSize + junkItem.fileHolder.data.size;
                }
            }
        }
        sizeText.setText(SizeFormatter.getRomToStr(totalSize));
        adapter = new ClearingAdapter(permissionBaseActivity.getApplicationContext().getPackageManager(), junkItems);
        recyclerView.setAdapter(adapter);

        // Bound to the activity's main looper, so the tick runs on the UI thread where the adapter
        // is changed.
        handler = new Handler(permissionBaseActivity.getMainLooper());
        tickRunnable = new ClearingPanelRunnable(this);
        // Posted once: later removals are started by ClearingAnimEndCallback, not by reposting
        // this runnable.
        handler.postDelayed(tickRunnable, 500L);
        // Runs before the count-down is built, so the callback receives the full selected list at
        // once.
        startClean(junkItems);
        // count-down duration follows the item animations, capped at four seconds
        long duration = (((long) junkItems.size()) * (itemAnimator.getMoveDuration() + itemAnimator.getRemoveDuration() + 500));
        // Example: if getMoveDuration returns 250, each item adds 250 + 600 + 500 = 1350 ms; two
        // items give 2700 ms and stay, three give 4050 ms, which is over 3000 and becomes 4000. An
        // empty list gives 0.
        if (duration > 3000) {
            duration = 3500 + 500;
        }
        // Counts from totalSize down to zero as a float; CountUpdateListener shows the values and
        // ClearAnimEndListener writes the final zero.
        ValueAnimator countDown = ValueAnimator.ofFloat(totalSize, 0.0f);
        countDown.addUpdateListener(new CountUpdateListener(this));
        countDown.addListener(new ClearAnimEndListener(this));
        countDown.setDuration(duration);
        countDown.start();
        bubbleView.startAnim();
    }

    /**
     * Hands the selected items to the callback for the actual clearing; a null callback skips it,
     * and any other callback must be a JunkCleaner or the cast throws.
     */
    private void startClean(List<JunkItem> list) {
        if (callback != null) {
            ((JunkCleaner) callback).startClearJunk(list);
        }
    }

    /**
     * Removes the next row, or tears the panel down once no rows are left. It is called by
     * ClearingPanelRunnable for the first step and by ClearingAnimEndCallback after each animation
     * round.
     */
    public static void dismissNextItem(ClearingPanel panel) {
        if (!panel.destroyed) {
            // A null or empty adapter list means every row is gone, so the panel is torn down
            // instead.
            if (0 >= (panel.adapter.junkItems == null ? 0 : panel.adapter.junkItems.size())) {
                panel.onDestroy();
                return;
            }
            // The three second limit counts from the first removal, not from construction.
            if (panel.startTime == 0) {
                panel.startTime = System.currentTimeMillis();
            }
            // after three seconds all remaining items are removed at once
            if (System.currentTimeMillis() - panel.startTime > 3000) {
                ClearingAdapter adapter = panel.adapter;
                int size = adapter.junkItems.size();
                // Example: if three seconds have passed with five rows left, all five go in one
                // notifyItemRangeRemoved, and a later call that finds the list empty calls
                // onDestroy.
                if (size >= 1) {
                    adapter.junkItems.clear();
                    adapter.notifyItemRangeRemoved(0, size);
                    return;
                }
                return;
            }
            ClearingAdapter adapter = panel.adapter;
            if (adapter.junkItems.size() >= 1) {
                // Removing index 0 and notifying it lets AnimController animate the row out and
                // the others up; the end of those animations calls this method again.
                adapter.junkItems.remove(0);
                adapter.notifyItemRemoved(0);
                // Marks the remaining rows changed because their positions shifted; for example,
                // with four rows left it covers positions 0 to 2.
                adapter.notifyItemRangeChanged(0, adapter.junkItems.size() - 1);
            }
        }
    }

    /**
     * Stops further removals: later dismissNextItem calls return at once, the animator no longer
     * calls back, a pending first tick is cancelled and the bubble view's onDestroy runs.
     */
    public void onDestroy() {
        destroyed = true;
        if (itemAnimator != null) {
            itemAnimator.animEndCallback = null;
        }
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
        if (bubbleView != null) {
            bubbleView.onDestroy();
        }
    }
}
