package base.support.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: an AppCompatActivity, so AppCompat views and fragments work in all of them.
 */
public class PermissionBaseActivity extends AppCompatActivity {
}
