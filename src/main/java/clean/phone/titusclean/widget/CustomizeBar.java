/*
 * Horizontal progress bar drawn as two rounded rectangles: a full-size background and a progress
 * fill. The fill's width is the view width times progress/100. Colors come from the CustomizeBar
 * styleable (index 0 for progress, index 1 for background) or from setColor. setProgress and
 * onSizeChanged both recompute the fill rectangle, so it matches whichever ran last.
 */
package clean.phone.titusclean.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import channel.core.CustomStyleables;

public class CustomizeBar extends View {

    public Paint progressPaint;
    public RectF progressRect;
    public int progressColor = 0x69BC70;

    public Paint backgroundPaint;
    public RectF backgroundRect;
    public int backgroundColor = 0x69BC70;

    /**
     * Percent value; nothing here clamps it to 0–100.
     */
    public int progress;


    public CustomizeBar(Context context) {
        this(context, null);
    }

    public CustomizeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CustomStyleables.CustomizeBar);
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressColor = typedArray.getColor(0, progressColor);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);

        progressRect = new RectF();

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundColor = typedArray.getColor(1, backgroundColor);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        backgroundRect = new RectF();

        typedArray.recycle();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so the progress fill is painted over it; both use a 20 px
        // corner radius.
        canvas.drawRoundRect(backgroundRect, 20, 20, backgroundPaint);
        canvas.drawRoundRect(progressRect, 20, 20, progressPaint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        backgroundRect.set(0, 0, w, h);
        // Progress set before layout, or before a resize, is drawn at the new size.
        progressRect.set(0, 0, w * (this.progress / 100f), h);

    }

    /**
     * Needs at least one color. The first sets the progress fill, an optional second sets the
     * background, and any further colors are ignored. No invalidate is called here, so the change
     * shows on the next redraw.
     */
    public void setColor(int... colors) {
        int length = colors.length;
        progressColor = colors[0];
        progressPaint.setColor(progressColor);
        if (length > 1) {
            backgroundColor = colors[1];
            backgroundPaint.setColor(backgroundColor);
        }
    }

    /**
     * Expects 0 to 100. 45 on a 200 px wide view fills 90 px. Width is 0 before layout, and
     * onSizeChanged then recomputes progressRect.
     */
    public void setProgress(int progress) {
        int width = getWidth();
        int height = getHeight();
        this.progress = progress;
        progressRect.set(0, 0, width * (this.progress / 100f), height);
        invalidate();
    }
}
