/*
 * Holds a LockGuideActivity so GuideItemClickListener can reach its selectedCount and refreshState
 * through the adapter's listener field.
 */
package app.lock.task;

import app.lock.adapter.GuideAppAdapter;

import clean.phone.titusclean.application.function.lock.activity.LockGuideActivity;

public class GuideActivityListener implements GuideAppAdapter.GuideAdapterListener {
    public final LockGuideActivity activity;
    public GuideActivityListener(LockGuideActivity activity) {
        this.activity = activity;
    }
}
