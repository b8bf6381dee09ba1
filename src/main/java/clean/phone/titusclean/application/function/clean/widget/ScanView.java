/*
 * Draws a gradient band that sweeps up through a rounded-corner clip. onSizeChanged builds the
 * gradient, a half-height rectangle and the clip path. On the first call it starts an endlessly
 * repeating linear animator that runs from the view height to minus half the height, with
 * listeners that receive this view. onDraw shifts the band down by offsetY before drawing it.
 * Hiding the view or calling stopAnim() cancels the animator and drops it; stopAnim(listener) only
 * stores finishListener.
 */
package clean.phone.titusclean.application.function.clean.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.clean.scan.ScanViewAnimatorListener;
import app.clean.scan.ScanViewUpdateListener;
import app.clean.util.SystemUtils;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class ScanView extends View {

    public float height;
    public float width;
    public Paint paint;
    public LinearGradient gradient;
    public int[] colors;
    public float[] positions;
    public RectF rect;
    /**
     * Length of one sweep, in milliseconds.
     */
    public int duration = 2 * 1000;
    public ValueAnimator animator;
    /**
     * Vertical shift that onDraw applies to the band; no shown code in this class assigns it.
     */
    public int offsetY;
    public float cornerRadius;
    public ScanFinishListener finishListener;
    public Path clipPath;

    public interface ScanFinishListener {
        void onFinished();
    }

    public final void initDefaults() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Three stops at 0, 0.08 and 1: the solid colour, its 30 variant, and its 0 variant.
        colors = new int[]{getResources().getColor(R.color.color_22D0D1), getResources().getColor(R.color.color_22D0D1_al30), getResources().getColor(R.color.color_22D0D1_al0)};
        positions = new float[]{0f, 0.08f, 1f};
        rect = new RectF();
        cornerRadius = SystemUtils.dpToPx(24.0F);
    }

    public ScanView(Context context) {
        super(context);
        initDefaults();
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public ScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rect != null) {
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.translate(0, offsetY);
            canvas.drawRect(rect, paint);
            canvas.restore();
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The gradient spans only the band's height, so each band is solid at its top and fades
        // toward its bottom.
        gradient = new LinearGradient(0, 0, 0, height / 2f, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // The band is half the view tall. For example, with a height of 400 the animator goes from
        // 400 (band at y 400 to 600, below the clip) to -200 (band at -200 to 0, above it), so
        // each sweep starts and ends out of sight.
        rect.set(0, 0, width, height / 2f);
        clipPath = new Path();
        clipPath.addRoundRect(0, 0, width, height, cornerRadius, cornerRadius, Path.Direction.CCW);
        // The animator is started only once, but stopAnim sets it to null, so a later size change
        // starts a new one.
        if (animator == null) {
            animator = ValueAnimator.ofInt(((int) height), ((int) (-height / 2f)));
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ScanViewUpdateListener(this));
            animator.addListener(new ScanViewAnimatorListener(this));
            animator.start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stopAnim();
        }
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that the next onSizeChanged can create and start a fresh animator.
            animator = null;
        }
    }

    public void stopAnim(ScanFinishListener finishListener) {
        // Only records the listener; the animator keeps running.
        this.finishListener = finishListener;
    }
}
