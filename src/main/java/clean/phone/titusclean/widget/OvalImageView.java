/*
 * Draws the image as a circle. It turns the drawable into a bitmap, wraps it in a BitmapShader
 * scaled to the circle's diameter, and paints a circle with it, optionally inside a solid ring.
 * Bitmap and color drawables take this path; any other drawable falls back to the normal ImageView
 * drawing. The shader is cached with the bitmap it was built from and rebuilt when a different
 * bitmap appears.
 */
package clean.phone.titusclean.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class OvalImageView extends AppCompatImageView {

    public Paint paint;
    public Matrix shaderMatrix;
    public Bitmap lastBitmap;
    public BitmapShader shader;
    public int strokeColor = Color.WHITE;
    public float strokeWidth = 0;

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        shaderMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable mDrawable = getDrawable();
        Bitmap mBitmap = null;
        if (mDrawable instanceof BitmapDrawable) {
            BitmapDrawable oDrawable = (BitmapDrawable) mDrawable;
            mBitmap = oDrawable.getBitmap();
        } else if (mDrawable instanceof ColorDrawable) {
            Rect oDrawableRect = mDrawable.getBounds();
            int oWidth = oDrawableRect.right - oDrawableRect.left;
            int oHeight = oDrawableRect.bottom - oDrawableRect.top;
            ColorDrawable oColorDrawable = (ColorDrawable) mDrawable;
            int oColor = oColorDrawable.getColor();
            mBitmap = Bitmap.createBitmap(oWidth, oHeight, Bitmap.Config.ARGB_8888);
            Canvas colorCanvas = new Canvas(mBitmap);
            colorCanvas.drawARGB(Color.alpha(oColor), Color.red(oColor), Color.green(oColor), Color.blue(oColor));
        }

        if (mBitmap != null) {
            // The circle sits at the top-left. In a 200×100 view the diameter is 100 and the
            // center is (50, 50).
            float mDiameter = Math.min(getWidth(), getHeight());
            if (shader == null || !mBitmap.equals(lastBitmap)) {
                lastBitmap = mBitmap;
                shader = new BitmapShader(lastBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            if (shader != null) {
                // X and Y scale separately, so a non-square bitmap is stretched: a 400×200 bitmap
                // fitted to a diameter of 100 scales by 0.25 and 0.5.
                shaderMatrix.setScale(mDiameter / mBitmap.getWidth(), mDiameter / mBitmap.getHeight());
                shader.setLocalMatrix(shaderMatrix);
            }
            paint.setShader(shader);
            float half = mDiameter / 2;
            // With a stroke, a full circle in strokeColor is drawn first, then the image circle,
            // shrunk by strokeWidth, on top. This leaves a ring strokeWidth wide. The image is not
            // rescaled for the smaller circle.
            if (strokeWidth != 0) {
                Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                strokePaint.setColor(strokeColor);
                canvas.drawCircle(half, half, half, strokePaint);
                canvas.drawCircle(half, half, half - strokeWidth, paint);
            } else {
                canvas.drawCircle(half, half, half, paint);
            }

        } else {
            super.onDraw(canvas);
        }
    }

    public void setStrokeColot(int color) {
        this.strokeColor = color;
    }

    /**
     * Takes whole pixels; 0 turns the ring off.
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

}
