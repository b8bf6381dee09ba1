/*
 * Forwards a click on whatever view it is set on to the activity's onBackPressed, so that view
 * acts like the back key.
 */
package app.language;

import android.view.View;

import clean.phone.titusclean.application.function.language.LanguageActivity;

public class BackClickListener implements View.OnClickListener {
    public final LanguageActivity activity;

    public BackClickListener(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
