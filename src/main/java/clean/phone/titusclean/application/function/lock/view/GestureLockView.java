/*
 * Draws a square grid of dot child views and turns a finger drag into an ordered list of dot
 * indices, which it judges when the finger lifts. Touch events go to selectDot, which appends each
 * newly hit index to selectedList and lights that dot. onGestureEnd then compares the list with a
 * first drawing (mode 0) or with answerList filled by setAnswer (any other mode), colours the dots
 * through showResult and reports to the two listeners. onDraw joins the selected centres in order,
 * plus a trailing segment while the finger is down. Only mode and remainTimes go through saved
 * instance state.
 */
package clean.phone.titusclean.application.function.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.clean.util.GestureDot;
import app.clean.util.GestureDotFactory;
import app.clean.util.SystemUtils;
import app.lock.dialog.GestureLockViewFactory;
import app.lock.dialog.SavedStateCreator;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势锁: a square grid of count x count dots made by GestureLockViewFactory. Mode 0 sets a
 * pattern (drawn twice), mode 1 checks a pattern against the stored answer "[a, b, c]". Dots are
 * numbered 0 .. count*count-1, row by row.
 */
public class GestureLockView extends RelativeLayout {

    //每行点数
    public int count = 3;
    //0 设置, 1 验证
    public int mode = 1;
    /**
     * tryTimes is the budget and remainTimes the failures still allowed; setTryTimes and resetMode
     * refill remainTimes from tryTimes.
     */
    public int tryTimes = 3;
    public int remainTimes = 3;
    /**
     * Used only in mode 0: a drawing with fewer dots is rejected before it is stored or compared.
     */
    public int minCount = 4;
    public boolean touchable = true;
    public boolean secret;

    /**
     * Entry i and child view i are the same dot because both are added in one loop, so dots.get(i)
     * and getChildAt(i) are used interchangeably.
     */
    public List<GestureDot> dots = new ArrayList<>();
    /**
     * While empty, verification always fails (see onGestureEnd), so an unparsable answer locks
     * every pattern out.
     */
    public List<Integer> answerList = new ArrayList<>();
    /**
     * In mode 0 this holds the first accepted drawing; non-empty means the next drawing is the
     * confirmation.
     */
    public List<Integer> firstList = new ArrayList<>();
    /**
     * Indices in the order the finger reached them; selectDot keeps out duplicates.
     */
    public List<Integer> selectedList = new ArrayList<>();

    public GestureSelectListener verifyListener;
    public PasswordSetListener resetListener;

    public Paint paint;
    public int primaryColor;
    public int errorColor;
    //手指抬起后的结果, 用于连线颜色
    public boolean unmatched;
    /**
     * drawing is true from ACTION_DOWN until UP or CANCEL; fingerX and fingerY are the last touch
     * point, the end of the trailing segment.
     */
    public boolean drawing;
    public float fingerX;
    public float fingerY;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless this is cleared, and the connecting lines are drawn
        // there.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(SystemUtils.dpToPx(3));
        primaryColor = context.getResources().getColor(R.color.color_22D0D1);
        errorColor = context.getResources().getColor(R.color.color_F55F5F);

        GestureDotFactory factory = new GestureLockViewFactory(this, context);
        // The loop runs once, with count as it is at construction (3), so count*count children
        // exist from then on.
        for (int i = 0; i < count * count; i++) {
            GestureDot dot = factory.newLockView();
            dots.add(dot);
            addView(dot.getView());
        }
    }

    public static boolean isSecret(GestureLockView view) {
        return view.secret;
    }

    //保密模式下不画连线, 点也不显示状态颜色
    public void isSecret(boolean secret) {
        this.secret = secret;
        for (GestureDot dot : dots) {
            dot.isSecret(secret);
        }
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnLockVerifyListener(GestureSelectListener listener) {
        this.verifyListener = listener;
    }

    public void setOnLockResetListener(PasswordSetListener listener) {
        this.resetListener = listener;
    }

    public void setTryTimes(int tryTimes) {
        // This also refills remainTimes, so calling it mid-verification resets the failures
        // counted so far.
        this.tryTimes = tryTimes;
        this.remainTimes = tryTimes;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    /**
     * Reads a pattern stored as List.toString(), e.g. "[0, 1, 4, 8]". Anything else (a PIN, an
     * empty string) leaves no answer, so no pattern matches.
     */
    public void setAnswer(String answer) {
        // Cleared first so that any rejected string leaves no answer rather than an earlier one.
        answerList.clear();
        if (answer == null || !answer.startsWith("[") || !answer.endsWith("]")) {
            return;
        }
        // For "[0, 1, 4, 8]" the body is "0, 1, 4, 8", which splits and trims into 0, 1, 4, 8. For
        // "[]" the body is empty and the method returns with no answer.
        String body = answer.substring(1, answer.length() - 1).trim();
        if (body.length() == 0) {
            return;
        }
        try {
            for (String item : body.split(",")) {
                answerList.add(Integer.parseInt(item.trim()));
            }
        } catch (NumberFormatException e) {
            // One bad item, as in "[0, x]", also discards the items already parsed, so no partial
            // answer is left.
            answerList.clear();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    //清除当前手势和第一次设置的手势, 恢复可尝试次数
    public void resetMode() {
        // Unlike resetGesture, this also forgets the first drawing in mode 0 and restores the full
        // try budget.
        firstList.clear();
        remainTimes = tryTimes;
        resetGesture();
    }

    //只清除当前手势
    public void resetGesture() {
        selectedList.clear();
        drawing = false;
        unmatched = false;
        for (GestureDot dot : dots) {
            dot.onNoFinger();
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // The side is square. If one axis is UNSPECIFIED, the other axis's size is used; otherwise
        // the smaller one is. For example, width EXACTLY 900 with height AT_MOST 1200 gives 900. A
        // result of 0 falls back to 240dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        if (size == 0) {
            size = SystemUtils.dpToPx(240);
        }
        // Integer division: 1000 / 3 gives 333-pixel cells, leaving one pixel unused at the right
        // and bottom.
        int cell = size / count;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i goes to column i % count and row i / count. With count 3, i = 5 lands in column
        // 2, row 1, at (2*cell, cell).
        int cell = getWidth() / count;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % count) * cell;
            int top = (i / count) * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            // Events are still consumed while untouchable, so they do not pass to views below and
            // nothing is selected.
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new drag first wipes the previous result colours and selection.
                resetGesture();
                drawing = true;
                selectDot(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectDot(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is judged like a normal lift, so an interrupted drag still counts as an
                // attempt.
                drawing = false;
                onGestureEnd();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    //手指经过点的中心区域时选中它
    public void selectDot(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The hit zone is a square around the centre, 0.35 of the child width each way. A 300
            // px cell selects within 105 px of its centre, so the gaps between dots select
            // nothing.
            float radius = child.getWidth() * 0.35f;
            float dx = x - (child.getLeft() + child.getWidth() / 2f);
            float dy = y - (child.getTop() + child.getHeight() / 2f);
            // A dot already in the list is not added again when the finger passes back over it.
            if (!selectedList.contains(i) && Math.abs(dx) < radius && Math.abs(dy) < radius) {
                selectedList.add(i);
                dots.get(i).onFingerTouch();
                if (verifyListener != null) {
                    verifyListener.onGestureSelected(i);
                }
            }
        }
    }

    public void onGestureEnd() {
        // A drag that touched no dot returns here, so it fires no callback and uses no try.
        if (selectedList.isEmpty()) {
            return;
        }
        // A copy is handed to listeners so that a later resetGesture clearing selectedList does
        // not empty it.
        List<Integer> result = new ArrayList<>(selectedList);
        if (mode == 0) {
            if (selectedList.size() < minCount) {
                showResult(false);
                if (resetListener != null) {
                    resetListener.onConnectCountUnmatched(selectedList.size(), minCount);
                }
            } else if (firstList.isEmpty()) {
                // The first drawing is stored and shown as a success; nothing is compared yet.
                firstList.addAll(selectedList);
                showResult(true);
                if (resetListener != null) {
                    resetListener.onFirstPasswordFinished(result);
                }
            } else {
                // List.equals checks order as well as content, so the same dots drawn in another
                // order do not match. On a mismatch firstList is kept, and the next drawing is
                // compared with it again.
                boolean matched = firstList.equals(selectedList);
                showResult(matched);
                if (resetListener != null) {
                    resetListener.onSetPasswordFinished(matched, result);
                }
            }
        } else {
            boolean matched = !answerList.isEmpty() && answerList.equals(selectedList);
            showResult(matched);
            if (!matched) {
                // Counted even when no listener is set. Once remainTimes reaches 0, every further
                // failure fires onGestureTryTimesBoundary again. With tryTimes 3, the 3rd failure
                // (0) and the 4th (-1) both fire it.
                remainTimes--;
            }
            if (verifyListener != null) {
                verifyListener.onGestureFinished(matched);
                if (!matched && remainTimes <= 0) {
                    verifyListener.onGestureTryTimesBoundary();
                }
            }
        }
    }

    public void showResult(boolean matched) {
        // Kept after the lift so onDraw colours the line with errorColor until the next reset.
        unmatched = !matched;
        for (Integer index : selectedList) {
            if (matched) {
                dots.get(index).onFingerUpMatched();
            } else {
                dots.get(index).onFingerUpUnmatched();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With secret set, or nothing selected, only the child dots are drawn.
        if (secret || selectedList.isEmpty()) {
            return;
        }
        paint.setColor(unmatched ? errorColor : primaryColor);
        // The zero start is never drawn from, because the first point only seeds lastX and lastY.
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < selectedList.size(); i++) {
            View child = getChildAt(selectedList.get(i));
            float x = child.getLeft() + child.getWidth() / 2f;
            float y = child.getTop() + child.getHeight() / 2f;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            lastX = x;
            lastY = y;
        }
        // The trailing segment to the finger appears only while drawing is true, so it disappears
        // on lift.
        if (drawing) {
            canvas.drawLine(lastX, lastY, fingerX, fingerY, paint);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only mode and remainTimes are kept; selection, firstList and answerList start empty
        // after recreation.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.mode = mode;
        state.remainTimes = remainTimes;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not produced by this class is passed straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // The superclass must receive its own wrapped state, not the wrapper.
        super.onRestoreInstanceState(savedState.getSuperState());
        mode = savedState.mode;
        remainTimes = savedState.remainTimes;
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public int mode;
        public int remainTimes;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: mode, then remainTimes.
         */
        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            mode = in.readInt();
            remainTimes = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mode);
            out.writeInt(remainTimes);
        }
    }

    //设置模式的回调
    public interface PasswordSetListener {
        /**
         * Receives the number of dots drawn and minCount when a mode-0 drawing is too short.
         */
        void onConnectCountUnmatched(int matchedCount, int limit);

        void onFirstPasswordFinished(List<Integer> password);

        void onSetPasswordFinished(boolean isMatched, List<Integer> password);
    }

    //验证模式的回调
    public interface GestureSelectListener {
        /**
         * Called from selectDot for each newly hit dot, in either mode, whenever verifyListener is
         * set.
         */
        void onGestureSelected(int position);

        void onGestureFinished(boolean isMatched);

        void onGestureTryTimesBoundary();
    }
}
