/*
 * Animates a set of bubble bitmaps that drift toward a target point and then jump to a new one.
 * startAnim raises the running flag, and spawnParticles consumes it to build particleCount
 * particles sized to the current width and height. Particles are therefore created only once a
 * size is known, either at once or from onSizeChanged. Each onDraw moves every particle one step,
 * draws it and reposts frameTask, which keeps the frame loop going until onDestroy empties the
 * list and removes the pending task.
 */
package clean.phone.titusclean.application.function.clean.widget.clearing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import channel.core.CustomStyleables;

import clean.bubble.anim.BubbleParticle;
import clean.bubble.anim.BubbleRedrawTask;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :扫描用动画气泡view
 */
public class BubbleView extends View {

    /**
     * Filled by spawnParticles and emptied by onDestroy; onDraw walks it by index each frame.
     */
    public List<BubbleParticle> particles;

    /**
     * Request flag, set by startAnim and cleared by spawnParticles, so one startAnim adds one
     * batch even when both startAnim and onSizeChanged try to spawn.
     */
    public boolean running = false;
    public int particleCount;
    public int minRadius;
    public int maxRadius;
    public int stepX;
    public int stepY;
    public float alpha;
    public int bitmapResId;

    public Context context;
    /**
     * Zero until the first onSizeChanged; startAnim reads zero as size not yet known.
     */
    public int width;
    public int height;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by index within the styleable array, and each second argument is the
        // default used when the layout leaves that attribute out.
        TypedArray ta = context.obtainStyledAttributes(attrs, CustomStyleables.BubbleView);
        bitmapResId = ta.getResourceId(1, R.mipmap.ic_launcher);//气泡图片资源
        particleCount = ta.getInteger(0, 6);//气泡个数
        minRadius = ta.getDimensionPixelSize(5, 20);//minRadius 气泡最小直径
        maxRadius = ta.getDimensionPixelSize(2, 40);//气泡最大直径
        stepX = ta.getInteger(6, 8);//x轴方向运动距离
        stepY = ta.getInteger(3, 20);//y轴方向运动距离
        alpha = ta.getFloat(4, 0.8f);//气泡透明度
        ta.recycle();

        particles = new ArrayList<>();
    }

    /**
     * Synchronized so the check and reset of running cannot interleave and add two batches.
     */
    public final synchronized void spawnParticles(){
        if (!running){
            return;
        }
        running = false;
        Bitmap bitmap;
        BubbleParticle particle;
        for (int i = 0; i < particleCount; i++){
            // Each particle gets its own decoded bitmap, which onDestroy later recycles one by
            // one.
            bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapResId);
            particle = new BubbleParticle(bitmap, width, height, minRadius, maxRadius, stepX, stepY, alpha);
            particles.add(particle);
        }
    }

    /**
     * Recycles each bitmap, drops each particle's random and paint, then empties the list so later
     * frames draw nothing; the pending frameTask is removed only while the view still has a
     * handler.
     */
    public void onDestroy(){
        if (particles != null){
            for (BubbleParticle particle : particles){
                particle.bitmap.recycle();
                particle.bitmap = null;
                particle.random = null;
                particle.paint = null;
            }
            particles.clear();
            if (frameTask != null && getHandler() != null){
                getHandler().removeCallbacks(frameTask);
            }
        }

    }

    /**
     * While width is still zero, spawning is left to onSizeChanged, which finds running still
     * true.
     */
    public void startAnim(){
        running = true;
        if (width != 0){
            spawnParticles();
            invalidate();
        }
    }

    /**
     * When either coordinate of a particle has reached its centre, the particle is re-randomised.
     * Otherwise each axis steps toward the centre by its speed and snaps onto it rather than
     * overshoot. For example, posX 10 with centerX 50 and speedX 8 gives 18, and from 46 the step
     * would reach 54, so posX becomes 50 and the next frame picks a new target.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BubbleParticle particle;
        for (int i = 0; i < particles.size(); i++){
            particle = particles.get(i);
            if (particle.posX == particle.centerX || particle.posY == particle.centerY){
                particle.randomizePosition();
                particle.computeVelocity();
                particle.updateAlpha();
            }else {
                if (particle.posX < particle.centerX && particle.posX + particle.speedX < particle.centerX){
                    particle.posX += particle.speedX;
                }else if (particle.posX < particle.centerX && particle.posX + particle.speedX > particle.centerX){
                    particle.posX = particle.centerX;
                }else if (particle.posX > particle.centerX && particle.posX - particle.speedX > particle.centerX){
                    particle.posX -= particle.speedX;
                }else if (particle.posX > particle.centerX && particle.posX - particle.speedX < particle.centerX ){
                    particle.posX = particle.centerX;
                }else {
                    // Reached when a step lands exactly on the centre.
                    particle.posX = particle.centerX;
                }

                if (particle.posY < particle.centerY && particle.posY + particle.speedY < particle.centerY){
                    particle.posY += particle.speedY;
                }else if (particle.posY < particle.centerY && particle.posY + particle.speedY > particle.centerY){
                    particle.posY = particle.centerY;
                }else if (particle.posY > particle.centerY && particle.posY - particle.speedY > particle.centerY){
                    particle.posY -= particle.speedY;
                }else if (particle.posY > particle.centerY && particle.posY - particle.speedY < particle.centerY ){
                    particle.posY = particle.centerY;
                }else {
                    particle.posY = particle.centerY;
                }
            }

            canvas.drawBitmap(particle.bitmap, particle.posX, particle.posY, particle.paint);

        }
        // Schedules the next frame 8 ms out; with no handler attached, the loop stops after this
        // draw.
        if (getHandler() != null){
            getHandler().postDelayed(frameTask, 8);
        }
    }

    /**
     * 绘制任务
     */
    public Runnable frameTask = new BubbleRedrawTask(this);

    /**
     * The size is stored before spawning so that a pending spawn uses the new bounds.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        if (running){
            spawnParticles();
        }
    }

}
