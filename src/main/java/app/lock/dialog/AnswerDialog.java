/*
 * Full-screen dialog with a picker that chooses one entry of a question list. The picker reports
 * each selection to onItemSelected, which stores the position in selectedIndex. The close icon
 * dismisses through DismissClickListener. The save button hands the dialog to
 * AnswerSaveClickListener, which reads callback and selectedIndex through the static accessors.
 * The choice is applied only if callback has been set before save is tapped.
 */
package app.lock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import clean.phone.titusclean.widget.Picker;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class AnswerDialog extends Dialog implements Picker.OnItemSelectedListener {

    /**
     * Null until assigned. The save listener acts only when it is set, and it casts it to
     * SafeActivityListener, so any other implementation fails with a ClassCastException.
     */
    public AnswerListener callback;

    public ImageView closeButton;
    public TextView saveButton;
    public Picker picker;

    /**
     * Stays 0 unless the picker reports a selection, so saving without choosing uses the first
     * entry.
     */
    public int selectedIndex;

    /**
     * Declares no methods; a value is usable only after the cast done in AnswerSaveClickListener.
     */
    public interface AnswerListener {
    }

    public AnswerDialog(Context context) {
        super(context, R.style.theme_dialog);

        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_lock_answer, null, false);
        picker = view.findViewById(R.id.lock_answer_picker);
        saveButton = view.findViewById(R.id.lock_answer_save);
        closeButton = view.findViewById(R.id.lock_answer_close);
        closeButton.setOnClickListener(new DismissClickListener(this));
        picker.setOnItemSelectedListener(this);
        saveButton.setOnClickListener(new AnswerSaveClickListener(this));
        setContentView(view);
        // The system UI styling is wrapped so that a failure there still leaves the dialog shown
        // with default styling.
        try {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception ignored) {
        }
        // Sizes the window to the full display in pixels, so the dialog covers the whole screen
        // instead of wrapping its content.
        if (getWindow() != null) {
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            w.getDefaultDisplay().getMetrics(outMetrics);
            wl.width = outMetrics.widthPixels;
            wl.height = outMetrics.heightPixels;
            getWindow().setAttributes(wl);
        }
    }

    @Override
    public void onItemSelected(Picker picker, Object data, int position) {
        selectedIndex = position;
    }

    public static AnswerListener getCallback(AnswerDialog a) {
        return a.callback;
    }

    public static int getSelectedIndex(AnswerDialog a) {
        return a.selectedIndex;
    }
}
