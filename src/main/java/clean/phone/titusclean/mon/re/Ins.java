/*
 * Sorts package broadcasts into three cases: added, fully removed and replaced. Added broadcasts
 * are further split into replacing updates and fresh installs. None of the branches performs any
 * action.
 */
package clean.phone.titusclean.mon.re;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import clean.phone.titusclean.mon.ext.ParentBoradcastReceiver;

public class Ins extends ParentBoradcastReceiver {
    @Override
    public void onSelefReceiver(Context context, Intent intent, String action) {

        Uri data = intent.getData();
        if (data != null) {
            data.toString();
        }
        // EXTRA_REPLACING is true when an added broadcast comes from an update to an already
        // installed package.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {

            } else {

            }
        } else if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {

        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {

        }
    }

}
