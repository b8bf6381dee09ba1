package clean.phone.titusclean.application.function.cpu.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.tallarix.flow.ui.TemplateAnimListener;

/**
 * Temperature gauge: a thermometer whose column falls from hot to cool as progressOffset runs
 * from 0 to 1.
 */
public class TemplateView extends View {

    public Paint tubePaint;
    public Paint columnPaint;
    public RectF tubeRect;
    public RectF columnRect;
    public ValueAnimator animator;
    /**
     * 0 shows the hot reading, 1 the cooled one; TemplateAnimListener sets it on every frame.
     */
    public float progressOffset;

    public TemplateView(Context context) {
        super(context);
        initPaint();
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        tubePaint = new Paint();
        tubePaint.setAntiAlias(true);
        tubePaint.setColor(0xFFDDE3E8);
        columnPaint = new Paint();
        columnPaint.setAntiAlias(true);
        tubeRect = new RectF();
        columnRect = new RectF();
    }

    /**
     * Runs the column down over the given time; 0 shows the cooled state at once.
     */
    public void startAnim(long duration) {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new TemplateAnimListener(this));
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float bulbRadius = Math.min(w, h) / 4f;
        float tubeHalf = bulbRadius / 2f;
        float cx = w / 2f;
        float bulbY = h - bulbRadius;
        tubeRect.set(cx - tubeHalf, 0, cx + tubeHalf, bulbY);
        canvas.drawRoundRect(tubeRect, tubeHalf, tubeHalf, tubePaint);
        canvas.drawCircle(cx, bulbY, bulbRadius, tubePaint);

        // From 80% of the tube in red down to 30% in cyan.
        float level = 0.8f - 0.5f * progressOffset;
        columnPaint.setColor(progressOffset < 0.5f ? 0xFFF55F5F : 0xFF22D0D1);
        columnRect.set(cx - tubeHalf / 2f, bulbY - bulbY * level, cx + tubeHalf / 2f, bulbY);
        canvas.drawRoundRect(columnRect, tubeHalf / 2f, tubeHalf / 2f, columnPaint);
        canvas.drawCircle(cx, bulbY, bulbRadius * 0.7f, columnPaint);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }
}
