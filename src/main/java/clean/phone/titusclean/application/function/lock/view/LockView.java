/*
 * A single dot of a gesture lock, implementing GestureDot so gesture code can move it between four
 * states through the finger callbacks. Each callback sets state and calls postInvalidate, and
 * onDraw redraws from state. State 0 is a plain white dot, states 1 and 2 are a primary-coloured
 * dot with a translucent halo, and state 3 is the same in the error colours. With secret set,
 * every state draws only a white dot with no halo, hiding progress and errors.
 */
package clean.phone.titusclean.application.function.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.clean.util.GestureDot;
import app.clean.util.SystemUtils;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class LockView extends View implements GestureDot {

    /**
     * Shared by every draw; style and colour are set again before each circle, so no draw relies
     * on what the previous one left.
     */
    public Paint paint;
    //半径
    public float radius;
    //状态
    public int state = 0;

    //扫描锁图标颜色 22D0D1
    public int primaryColor;
    //22D0D1 30% 透明度
    public int primaryAlphaColor;
    //红 F55F5F
    public int errorColor;
    public int whiteColor;
    // 30% 透明度
    public int errorAlphaColor;
    //是否保密
    public boolean secret;

    public LockView(Context context) {
        super(context, null);
        init(context);
    }

    /**
     * Colours are read once here from resources; the 30% variants are used only for the halos.
     */
    public void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        whiteColor = context.getResources().getColor(R.color.white);

        primaryColor = context.getResources().getColor(R.color.color_22D0D1);
        primaryAlphaColor = context.getResources().getColor(R.color.color_22D0D1_al30);

        errorColor = context.getResources().getColor(R.color.color_F55F5F);
        errorAlphaColor = context.getResources().getColor(R.color.color_F55F5F_30);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void isSecret(boolean secret) {
        this.secret = secret;
    }

    public final void drawLockIcon(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (!secret) {
            paint.setColor(primaryColor);
        } else {
            paint.setColor(whiteColor);
        }

        // onDraw has already translated the canvas to the view centre, so (0, 0) is the middle.
        canvas.drawCircle(0, 0, radius, paint);

        if (!secret) {
            paint.setColor(primaryAlphaColor);
            // The halo is 6dp wider than the dot: with a 6dp radius, the outer circle has a 12dp
            // radius and is drawn over the dot in the translucent colour.
            canvas.drawCircle(0, 0, radius + SystemUtils.dpToPx(6), paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SystemUtils.dpToPx(1));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Keeps the view square by using the smaller side; e.g. 120 by 80 px measures as 80 by 80.
        int size = width > height ? height : width;
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.translate(getWidth() / 2, getHeight() / 2);
        // The radius is set to 6dp on every draw, before drawLockIcon reads it.
        radius = SystemUtils.dpToPx(6);
        switch (state) {
            case 0:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(whiteColor);
                canvas.drawCircle(0, 0, radius, paint);
                break;
            case 1:
            case 2:
                drawLockIcon(canvas);
                break;
            case 3:
                paint.setStyle(Paint.Style.FILL);
                if (!secret) {
                    paint.setColor(errorColor);
                } else {
                    paint.setColor(whiteColor);
                }
                canvas.drawCircle(0, 0, radius, paint);

                if (!secret) {
                    paint.setColor(errorAlphaColor);
                    canvas.drawCircle(0, 0, radius + SystemUtils.dpToPx(6), paint);
                }

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(SystemUtils.dpToPx(1));
                break;
        }
    }

    @Override
    public void onFingerTouch() {
        //正在扫描
        state = 1;
        postInvalidate();
    }

    @Override
    public void onNoFinger() {
        //默认
        state = 0;
        postInvalidate();
    }

    @Override
    public void onFingerUpMatched() {
        //结束
        state = 2;
        postInvalidate();
    }

    @Override
    public void onFingerUpUnmatched() {
        //失败
        state = 3;
        postInvalidate();
    }
}
