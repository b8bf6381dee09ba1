package app.junk.apps.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.clean.util.SystemUtils;
import app.junk.apps.model.AppInfo;

/**
 * A broadcast receiver who listening package removed event from system, and refresh the application list
 */
public class PackageRemovedReceiver extends BroadcastReceiver {
    public final AppManagerPage page;

    public PackageRemovedReceiver(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // Updates that replace a package are ignored so the app stays in the list.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action) && !replacing) {
            String pkgName = "";
            Uri uri = intent.getData();
            if (uri != null) {
                // The data URI reads "package:<name>"; matching below takes that name whole.
                pkgName = uri.getSchemeSpecificPart();
            }
            if (!TextUtils.isEmpty(pkgName)) {
                AppInfo foundItem = null;
                for (AppInfo item : page.allApps) {
                    // The item with exactly that package name is taken.
                    if (pkgName.equals(item.appInfo.packageName)) {
                        foundItem = item;
                        break;
                    }
                }
                // With no match foundItem stays null, and removing null leaves these lists
                // unchanged.
                page.allApps.remove(foundItem);
                page.selectedApps.remove(foundItem);
                page.searchResults.remove(foundItem);

                // When no search result remains, an empty search puts the full list back.
                if (SystemUtils.isEmpty(page.searchResults)) {
                    page.search("");
                }

                if (foundItem != null && foundItem.checked) {
                    page.selectedCount--;
                }

                // refresh
                page.refeshData();
                page.enableButton();

                // Reports the new checked and total counts to the host and closes the details
                // view; only the page on show reports its checked count.
                if (page.callback != null) {
                    if (!page.isHidden()) {
                        page.callback.onCheck(page.selectedCount);
                    }
                    page.callback.onLoadSuccess(page.allApps.size());
                    page.callback.hideDetails();
                }

            }
        }
    }
}
