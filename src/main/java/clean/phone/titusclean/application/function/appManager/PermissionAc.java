/*
 * A screen with no content of its own that forwards the user to the system usage-access settings
 * and finishes once access is granted or settings returns. While it exists, a receiver for the
 * system-dialogs-closed broadcast clears the shared checkingPermission flag when the home key is
 * pressed.
 */
package clean.phone.titusclean.application.function.appManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;

import app.clean.util.SystemUtils;
import androidx.appcompat.app.AppCompatActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class PermissionAc extends AppCompatActivity {
    public HomeKeyReceiver homeKeyReceiver = null;
    /**
     * Shared with AppManagerActivity, which sets it to true before starting the watcher thread.
     */
    public static boolean checkingPermission = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        try {
            this.homeKeyReceiver = new HomeKeyReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra, which the receiver checks for
            // a home key press.
            registerReceiver(this.homeKeyReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeKeyReceiver receiver = this.homeKeyReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the settings screen ends this screen, whatever the result.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every return to the foreground. It opens settings while usage access is not
            // granted and finishes otherwise.
            if (!SystemUtils.isStatAccessPermissionSet(this)) {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1026);
            } else {
                finish();
            }
        } catch (Exception e) {
            // No usage access screen to open: nothing is left for this screen to wait for.
            finish();
        }
    }

    // a home key press ends the permission check
    private class HomeKeyReceiver extends BroadcastReceiver {
        private HomeKeyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                PermissionAc.checkingPermission = false;
            }
        }
    }
}
