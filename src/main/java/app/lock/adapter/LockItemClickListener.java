/*
 * Handles a tap on a lock row by toggling starred and swapping the lock image. When the adapter
 * has a listener, it adjusts the activity's lockedCount and adds or removes the package in the
 * comma-joined string kept by SystemUtils. It then updates the title and calls
 * AppLockManager.start().startLock().
 */
package app.lock.adapter;

import android.text.TextUtils;
import android.view.View;

import app.clean.util.AppLockManager;
import app.info.AppInfo;
import app.clean.util.SystemUtils;
import app.lock.task.HomeActivityListener;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockItemClickListener implements View.OnClickListener {

    public final LockHomeAdapter adapter;
    public final AppInfo app;
    public final LockHomeAdapter.AppViewHolder holder;
    public LockItemClickListener(LockHomeAdapter adapter, AppInfo app, LockHomeAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.app = app;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.app.starred = !this.app.starred;
        if (this.app.starred) {
            this.holder.checkIcon.setImageResource(R.drawable.ic_lock);
        } else {
            this.holder.checkIcon.setImageResource(R.drawable.ic_unlock);
        }
        if (this.adapter.listener != null) {
            boolean selected = this.app.starred;
            HomeActivityListener listener = (HomeActivityListener) this.adapter.listener;
            if (selected) {
                listener.activity.lockedCount++;
                String apkName = this.app.getApkName();
                String apkNames = SystemUtils.getLocked();
                // A stored value of the literal text "null" counts as nothing saved, so locking
                // "com.a" stores ",com.a". Otherwise "com.a" plus "com.b" gives "com.a,com.b".
                if ("null".equals(apkNames)) {
                    SystemUtils.setLocked("," + apkName);
                } else {
                    SystemUtils.setLocked(new StringBuilder(apkNames).append(",").append(apkName).toString());
                }
            } else {
                listener.activity.lockedCount--;
                String apkName = this.app.getApkName();
                String apkNames = SystemUtils.getLocked();
                // Removes exactly that entry. For example, removing "b" from "a,b,c" gives "a,c".
                List<String> names = new ArrayList<>(Arrays.asList(apkNames.split(",")));
                // List.remove drops only the first match, and nothing is written if the name is
                // absent. For ",com.a" the split gives ["", "com.a"], so removing "com.a" stores
                // "".
                if (names.remove(apkName)) {
                    SystemUtils.setLocked(TextUtils.join(",", names));
                }
            }
            listener.activity.updateTitle();
            // The watcher reloads its list here, so the change applies at once.
            AppLockManager.start().startLock();
        }
    }
}
