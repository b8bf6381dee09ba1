package app.tallarix;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/** Test double: Robolectric's ActivityManager shadow keeps only the last killed package; this keeps them all. */
@Implements(ActivityManager.class)
public class KillRecorder extends ShadowActivityManager {
    public static final List<String> killed = new ArrayList<>();

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        killed.add(packageName);
    }
}
