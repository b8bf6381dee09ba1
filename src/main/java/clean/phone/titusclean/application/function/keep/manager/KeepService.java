package clean.phone.titusclean.application.function.keep.manager;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.content.ContextCompat;

import app.manager.KeepReceiver;

/**
 * Accessibility service that force-stops the app whose details page KeepManager opened. It acts
 * only while armed (awaitingResult, set through setCando and KeepReceiver): it clicks Force stop,
 * then OK in the confirm dialog, and broadcasts ACTION_DONE to the receiver added with addCallback.
 */
public class KeepService extends AccessibilityService {

    public static final String ACTION_CANDO = "com.uigooki.junk.cleaner.mobile.fast.keep.CANDO";
    public static final String ACTION_DONE = "com.uigooki.junk.cleaner.mobile.fast.keep.DONE";

    public static final String FORCE_STOP_TEXT = "Force stop";
    public static final String FORCE_STOP_ID = "com.android.settings:id/force_stop_button";
    public static final String OK_TEXT = "OK";
    public static final String OK_ID = "android:id/button1";

    /**
     * Armed for the next details page; written by KeepReceiver.
     */
    public static boolean awaitingResult = false;

    /**
     * Set once Force stop was clicked, so only the dialog that follows it is confirmed; cleared
     * for each new app by setCando.
     */
    public static boolean forceStopClicked = false;

    public KeepReceiver receiver;

    public static boolean isEnabled(Context context) {
        ComponentName name = new ComponentName(context, KeepService.class);
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        for (String service : enabled.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(service);
            if (name.equals(component)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Arms (or disarms) the service through its KeepReceiver.
     */
    public static void setCando(Context context, boolean cando) {
        forceStopClicked = false;
        Intent intent = new Intent(ACTION_CANDO);
        intent.setPackage(context.getPackageName());
        intent.putExtra("doIt", cando);
        context.sendBroadcast(intent);
    }

    /**
     * The receiver is held by the application context, so a later run can remove it from another
     * activity.
     */
    public static void addCallback(Context context, BroadcastReceiver receiver) {
        ContextCompat.registerReceiver(context.getApplicationContext(), receiver, new IntentFilter(ACTION_DONE), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void removeCallback(Context context, BroadcastReceiver receiver) {
        context.getApplicationContext().unregisterReceiver(receiver);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new KeepReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_CANDO), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!awaitingResult) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (forceStopClicked) {
            AccessibilityNodeInfo ok = findNode(root, OK_ID, OK_TEXT);
            if (ok != null && ok.isEnabled()) {
                ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                forceStopClicked = false;
                awaitingResult = false;
                Intent intent = new Intent(ACTION_DONE);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
            return;
        }
        AccessibilityNodeInfo forceStop = findNode(root, FORCE_STOP_ID, FORCE_STOP_TEXT);
        if (forceStop != null && forceStop.isEnabled()) {
            forceStop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            forceStopClicked = true;
        }
    }

    /**
     * Walks the tree for the node with the view id or the text (case ignored).
     */
    public static AccessibilityNodeInfo findNode(AccessibilityNodeInfo node, String viewId, String text) {
        if (node == null) {
            return null;
        }
        if (viewId.equals(node.getViewIdResourceName())
                || (node.getText() != null && text.equalsIgnoreCase(node.getText().toString()))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findNode(node.getChild(i), viewId, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }
}
