package clean.phone.titusclean.mon.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the system receivers in mon/re: each broadcast is handed to onSelefReceiver with its
 * action.
 */
public abstract class ParentBoradcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onSelefReceiver(context, intent, intent.getAction());
    }

    public abstract void onSelefReceiver(Context context, Intent intent, String action);
}
