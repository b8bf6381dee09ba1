/*
 * Draws a square progress indicator with rounded corners: a stroked outline, then a pie of
 * progress colour sweeping clockwise from the top, then an inner filled rounded rectangle. The
 * inner rectangle covers the pie's centre, so only a band along the edge shows. onMeasure builds
 * every rect and the clip path, so it has to run before onDraw, and setProgress redraws with the
 * new value.
 */
package clean.phone.titusclean.application.function.clean.widget.clearing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import channel.core.CustomStyleables;

/**
 * Description :方形进度条view
 */
public class SquareProgressBar extends View {

    public RectF fullRect,arcRect, trackRect,innerRect;
    public Path clipPath;

    public int trackColor;

    public int progressColor;

    public int fillColor;

    public int strokeWidth;

    public int cornerRadius;

    /**
     * Read as a percentage: 0 draws no sweep and 100 draws a full turn.
     */
    public int progress;

    public Paint trackPaint,progressPaint,fillPaint;

    public int measuredWidth,measuredHeight,radius;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, CustomStyleables.SquareProgressBar);
        progressColor = ta.getColor(3, 0xFF706EB3);
        trackColor = ta.getColor(0, 0xFFDBDBDB);
        strokeWidth = ta.getDimensionPixelSize(5, 8);
        cornerRadius = ta.getDimensionPixelSize(4, 8);
        progress = ta.getInt(2, 0);
        fillColor = ta.getColor(1, 0xFFDBDBDB);
        ta.recycle();

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        fillPaint.setStrokeWidth(strokeWidth);

    }

    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(trackRect,cornerRadius,cornerRadius,trackPaint);
        // The pie is clipped to the view's rounded outline, so its oversized rect paints nothing
        // past the corners.
        clipPath.addRoundRect(fullRect,cornerRadius,cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // Reset after clipping so the next frame does not add a second rounded rect to the path.
        clipPath.reset();
        // Integer arithmetic, so progress 25 gives a 90 degree sweep and 33 gives 118. A start of
        // -90 puts the sweep's start at the top.
        canvas.drawArc(arcRect, -90, 360 * progress / 100, true, progressPaint);
        // Inset by the full stroke with corners shrunk by half the stroke, so a stroke of 8 and a
        // corner radius of 8 give inner corners of 4.
        canvas.drawRoundRect(innerRect,cornerRadius-strokeWidth/2,cornerRadius-strokeWidth/2,fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Half the view's diagonal, using integer halves: 200 by 200 gives sqrt(100*100 +
        // 100*100), truncated to 141.
        radius = (int) Math.sqrt(measuredWidth / 2 * (measuredWidth / 2) + (measuredHeight / 2) * (measuredHeight / 2));
        // Inset by half the stroke so that the outline, centred on this rect, stays inside the
        // view.
        trackRect = new RectF(strokeWidth/2,strokeWidth/2,measuredWidth-strokeWidth/2,measuredHeight-strokeWidth/2);
        fullRect = new RectF(0,0,measuredWidth,measuredHeight);

        // The rect is centred on the view and reaches past the corners, so the clipped pie fills
        // every corner. For example, 200x200 gives (-82, -82, 282, 282).
        arcRect = new RectF(measuredWidth - radius * 2, measuredHeight - radius * 2, radius * 2, radius * 2);
        innerRect = new RectF(strokeWidth,strokeWidth,measuredWidth-strokeWidth,measuredHeight-strokeWidth);

        clipPath = new Path();
    }
}
