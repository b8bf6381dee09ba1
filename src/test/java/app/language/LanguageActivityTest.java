/*
 * Drives the language picker end to end under Robolectric. The test opens the picker from the home
 * drawer and taps the German row. It then checks that the choice is stored, applied to both the
 * application and the process locale, and picked up by a screen opened later. The process-wide
 * default locale is saved before each test and restored afterwards, because the pick changes it
 * for every later test in the same JVM.
 */
package app.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import clean.phone.titusclean.MainApplication;
import clean.phone.titusclean.application.function.language.LanguageActivity;
import clean.phone.titusclean.home.HomeActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * JUnit creates a new instance for each test method, so this holds the default locale that was
     * in force before that test's pick.
     */
    private final Locale initial = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(initial);
        // Both process-wide defaults are reset, so neither one carries the picked language into
        // the next test.
        android.os.LocaleList.setDefault(new android.os.LocaleList(initial));
    }

    @Test
    public void pickFromHomeDrawerStoresLanguageAndChangesAppLocale() throws Exception {
        HomeActivity home = AppStart.openHome();
        // AppStart performs the drawer click and hands back the Intent it fired, so the screen is
        // built from the same extras the app would send.
        Intent intent = AppStart.clickOnHome(home, R.id.home_start_app_language_tv);
        assertEquals(LanguageActivity.class.getName(), intent.getComponent().getClassName());

        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_rcy);
        // The picker shows 15 languages, and the row to tap is found by name rather than by a
        // fixed position.
        assertEquals(15, list.getAdapter().getItemCount());
        int row = LanguageUtils.languages.indexOf("Deutsch");
        // RecyclerView binds holders only for rows it has laid out. The row is therefore scrolled
        // to and the looper idled first; without this, findViewHolderForAdapterPosition can return
        // null.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        assertEquals("Deutsch", ((TextView) holder.itemView.findViewById(R.id.language_rcy_item_name_tv)).getText().toString());
        holder.itemView.performClick();
        // The click's effects are posted to the main looper, so the assertions below would see the
        // old state without this idle.
        shadowOf(Looper.getMainLooper()).idle();

        // The pick is checked in three places: the stored display name, the application's resource
        // configuration and the JVM default, each reporting "de".
        assertEquals("Deutsch", LanguageUtils.getLocaleSelectLanguage());
        assertEquals("de", MainApplication.instance.getResources().getConfiguration().locale.getLanguage());
        assertEquals("de", Locale.getDefault().getLanguage());
        Intent toHome = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // The picker finishes itself after starting Home, so the back stack does not return to it.
        assertTrue(activity.isFinishing());
        // The Home below takes the pick (it recreates itself); no second Home is stacked on it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager().getActivityInfo(toHome.getComponent(), 0).launchMode);

        // A screen opened afterwards gets the stored language through BaseActivity.
        LanguageActivity next = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals("de", next.getResources().getConfiguration().locale.getLanguage());
    }
}
