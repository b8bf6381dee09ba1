/*
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and reads their reason extra, matching the
 * "homekey" value; no action follows the match.
 */
package clean.phone.titusclean.mon.re;

import android.content.Context;
import android.content.Intent;

import clean.phone.titusclean.mon.ext.ParentBoradcastReceiver;

public class Hom extends ParentBoradcastReceiver {
    @Override
    public void onSelefReceiver(Context context, Intent intent, String action) {
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
            }
        }
    }
}
