/*
 * Keeps an UninstallFragment's lists in step with packages that leave the device. On a
 * full-removal broadcast that is not part of a replace, it finds the app by package name in
 * allApps and removes it from all three lists. It then falls back to the full list when no search
 * results remain, corrects the checked count and refreshes the list, the button and the host
 * callback.
 */
package app.junk.apps.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.junk.apps.model.AppInfo;
import app.clean.util.SystemUtils;

/**
 * 卸载广播监听，用于接收卸载事件，等卸载完成更新页面数据
 */
public class UninstallReceiver extends BroadcastReceiver {
    public final UninstallFragment owner;

    public UninstallReceiver(UninstallFragment f) {
        owner = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            String scheme = "";
            // True when the removal is part of an update; such broadcasts are skipped, so an
            // updated app stays listed.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action) && !replacing) {
                Uri data = intent.getData();
                if (data != null) {
                    // The data URI reads "package:<name>"; the lookup below matches that name whole.
                    scheme = data.getSchemeSpecificPart();
                }
                if (TextUtils.isEmpty(scheme)) {
                    return;
                }
                // 找到相应的应用信息
                AppInfo target = null;
                // Only the first match is used; if none matches, target stays null and the remove
                // calls below change nothing.
                for (AppInfo ai : owner.allApps) {
                    if (scheme.equals(ai.appInfo.packageName)) {
                        target = ai;
                        break;
                    }
                }
                // 卸载成功的应用信息移除、页面更新
                owner.allApps.remove(target);
                owner.selectedApps.remove(target);
                owner.searchResults.remove(target);
                // An empty result list, which is also the case when no search ran, restores the
                // adapter over allApps, unless a search is still running.
                if (SystemUtils.isEmpty(owner.searchResults)) {
                    owner.search("");
                }
                // Only a checked app lowers the count: 2 checked, and removing one of them leaves
                // 1 with the button still enabled.
                if (target != null && target.checked) {
                    owner.selectedCount--;
                }
                owner.refeshData();
                owner.enableButton();
                // Report the new checked and total counts to the host page, which may be absent;
                // only the page on show reports its checked count.
                if (owner.callback != null) {
                    if (!owner.isHidden()) {
                        owner.callback.onCheck(owner.selectedCount);
                    }
                    owner.callback.onLoadSuccess(owner.allApps.size());
                    owner.callback.hideDetails();
                }
                return;
            }
        }

    }
}
