package clean.phone.titusclean.application.function.keep.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * Permission trampoline with no UI: opens the settings page for "type" (1 overlay, 2 accessibility,
 * 3 usage access). The waiting task (EmptyActivityLauncher, HomePermissionWaitTask) clears sActive
 * once the permission is granted and relaunches this activity with CLEAR_TOP and "is_finish", which
 * drops the settings page above it and closes this screen, so the user lands back in the app.
 */
public class EmptyActivity extends Activity {

    public static boolean sActive = false;

    public static final int requestCode = 1027;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        if (getIntent().getBooleanExtra("is_finish", false)) {
            finish();
            return;
        }
        openSettings(getIntent().getIntExtra("type", 0));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("is_finish", false)) {
            finish();
        }
    }

    /**
     * Coming back from the settings page, granted or not, ends this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    public final void openSettings(int type) {
        Intent intent;
        if (type == 1) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        } else if (type == 2) {
            intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        } else if (type == 3) {
            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        } else {
            finish();
            return;
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
