/*
 * Holds a LockHomeActivity so LockItemClickListener can reach its lockedCount and updateTitle
 * through the adapter's listener field.
 */
package app.lock.task;

import app.lock.adapter.LockHomeAdapter;

import clean.phone.titusclean.application.function.lock.activity.LockHomeActivity;

public class HomeActivityListener implements LockHomeAdapter.LockAdapterListener{
    public final LockHomeActivity activity;

    public HomeActivityListener(LockHomeActivity activity) {
        this.activity = activity;
    }
}
