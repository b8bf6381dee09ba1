/*
 * Refreshes the app-wide locale through LanguageUtils when ACTION_LOCALE_CHANGED arrives; intents
 * with a null or different action are ignored. The constructor takes the service but keeps nothing
 * from it.
 */
package app.service.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.language.LanguageUtils;

import clean.phone.titusclean.application.service.MainService;

public class LocaleChangeReceiver extends BroadcastReceiver {
    public LocaleChangeReceiver(MainService service) {
        // no-op
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            LanguageUtils.updateApplicationLocale();
        }
    }
}
