/*
 * Listens to a text field and passes each new text to NotificationSettingActivity, holding the
 * activity for that purpose.
 */
package app.notification.setting;

import android.text.Editable;
import android.text.TextWatcher;

import clean.phone.titusclean.application.function.notification.NotificationSettingActivity;

/**
 * Filters the app list by the typed text on every change of the search box.
 */
public class SearchTextWatcher implements TextWatcher {

    public final NotificationSettingActivity activity;

    public SearchTextWatcher(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Gets the whole current text, not only the changed part, so deleting back to nothing
        // passes an empty string.
        NotificationSettingActivity.accessFilterItems(activity, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
