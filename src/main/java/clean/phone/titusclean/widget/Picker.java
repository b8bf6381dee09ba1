package clean.phone.titusclean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of text items on the framework's NumberPicker. Each scroll to another item, and each
 * position set, reports the item and its position to the OnItemSelectedListener.
 */
public class Picker extends NumberPicker implements NumberPicker.OnValueChangeListener {

    public List<String> data = new ArrayList<>();
    public OnItemSelectedListener onItemSelectedListener;

    public Picker(Context context) {
        this(context, null);
    }

    public Picker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(this);
    }

    public void setData(List<String> data) {
        this.data = data;
        // displayed values must be cleared before the range shrinks below their length
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(data.size() - 1);
        setDisplayedValues(data.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
        onValueChange(this, position, position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(newVal), newVal);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Picker picker, Object data, int position);
    }
}
