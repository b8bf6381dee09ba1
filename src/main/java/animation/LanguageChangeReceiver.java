package animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by every screen for the app's language-change broadcast: the screen is recreated in
 * the new language.
 */
public class LanguageChangeReceiver extends BroadcastReceiver {
    public final BaseActivity activity;

    public LanguageChangeReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.recreate();
    }
}
