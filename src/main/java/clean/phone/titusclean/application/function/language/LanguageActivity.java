/*
 * Shows a vertical list of languages with the stored one marked, and applies a new pick before
 * returning to the home screen. initView reads the stored language and passes it, with the
 * language list and this activity as listener, to the adapter. A tap in the adapter calls
 * languageSelectClick, which records the pick and redraws the list. It switches the locale and
 * posts a LanguageChangedEvent only when the pick differs from the stored value, then starts
 * HomeActivity and finishes.
 */
package clean.phone.titusclean.application.function.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.BaseActivity;

import app.language.BackClickListener;
import app.language.LanguageAdapter;
import app.language.LanguageChangedEvent;
import app.language.LanguageUtils;

import clean.phone.titusclean.home.HomeActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseActivity implements
        LanguageAdapter.LanguageSelectListener {

    public RecyclerView recyclerView;
    public LanguageAdapter languageAdapter;
    public String selectedLanguage;

    @Override
    public int bindLayout() {
        return R.layout.language_activity;
    }

    @Override
    public void initParams(Bundle extras) {
        setStatusBarStyle(0);
    }

    @Override
    public void initView(View view) {
        // Read before the adapter is built so the first highlight matches the stored locale.
        selectedLanguage = LanguageUtils.getLocaleSelectLanguage();
        findViewById(R.id.language_back_img).setOnClickListener(new BackClickListener(this));

        recyclerView = findViewById(R.id.language_rcy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        languageAdapter = new LanguageAdapter(LanguageUtils.languages, selectedLanguage, this);
        recyclerView.setAdapter(languageAdapter);
    }

    @Override
    public void languageSelectClick(String language) {
        selectedLanguage = language;
        // Redraws every row so the new pick shows as selected before the screen closes.
        languageAdapter.notifyDataSetChanged();

        // The locale is changed and LanguageChangedEvent posted only for a non-empty choice that
        // differs from the stored one. Reselecting the current language only navigates home.
        if(selectedLanguage != null && !TextUtils.isEmpty(selectedLanguage)
                && !LanguageUtils.getLocaleSelectLanguage().equals(selectedLanguage)){

            LanguageUtils.changeSelectLanguage(getApplicationContext(), selectedLanguage);
            EventBus.getDefault().post(new LanguageChangedEvent());
        }

        // Home is opened for every pick, changed or not, and this screen finishes so back does not
        // return to it.
        Intent toHome = new Intent(this, HomeActivity.class);
        startActivity(toHome);
        finish();
    }

    /**
     * Returns a plain explicit intent with no extras; callers start it themselves.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        return intent;
    }
}
