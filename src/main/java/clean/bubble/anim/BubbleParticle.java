package clean.bubble.anim;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

/**
 * Particle of background. Bubbles in this case.
 */
public class BubbleParticle {
  public float speedX, speedY;

  public Random random = new Random();

  // screen center
  public int centerX, centerY;

  // position in the screen.
  public float posX, posY;

  public Bitmap bitmap;

  public int minSpeed, maxSpeed;

  public Paint paint;

  public float alpha;

  public BubbleParticle(Bitmap rawBitmap,
                        int canvasWidth,
                        int canvasHeight,
                        int minSize, int maxSize,
                        int minSpeed, int maxSpeed,
                        float alpha) {
    centerX = canvasWidth / 2;
    centerY = canvasHeight / 2;

    posX = random.nextInt(canvasWidth);
    posY = random.nextInt(canvasHeight) - canvasHeight;
    bitmap = rawBitmap;
    // randomize bubble size.
    int minPercent = minSize * 100 / rawBitmap.getWidth();
    int maxPercent = maxSize * 100 / rawBitmap.getWidth();
    // Needs maxSize at least one percent of the bitmap width above minSize, or nextInt throws.
    // With a 100 px bitmap, sizes 20 and 60 give a scale from 0.20 to 0.59.
    int randomPercent = random.nextInt(maxPercent - minPercent) + minPercent;

    float scale = randomPercent / 100f;
    Bitmap scaled;
    if (rawBitmap == null) {
      scaled = null;
    } else {
      Matrix matrix = new Matrix();
      matrix.preScale(scale, scale);
      scaled = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, false);
      // the source is released once a new bitmap was created
      if (!scaled.equals(rawBitmap)) {
        // Unless the scale left the source as it was, the caller's bitmap is recycled here and
        // must not be given to another particle.
        rawBitmap.recycle();
      }
    }
    bitmap = scaled;

    // random position of the bubble, outside the safe rectangle
    randomizePosition();

    this.minSpeed = minSpeed;
    this.maxSpeed = maxSpeed;

    // and calculate the velocity of it.
    computeVelocity();

    paint = new Paint();
    this.alpha = alpha;
    updateAlpha();
  }

  public final void updateAlpha() {
    // alpha is the least opacity: 0.5 yields a paint alpha from 127 to 254. At 1 or above the
    // paint keeps its default.
    if (alpha < 1f) {
      int randomAlpha = random.nextInt(255 - (int) (alpha * 255));
      paint.setAlpha((int) (alpha * 255) + randomAlpha);
    }
  }

  // Choose a position outside the safe rectangle.
  public final void randomizePosition() {
    // Even draws count from the left or top edge, odd ones mirror to the right or bottom edge.
    // With centerX 300, 40 gives x 40 and 41 gives x 559. Needs a canvas at least 6 wide and 4
    // high.
    int randomX = random.nextInt(centerX / 3);
    posX = (randomX % 2 == 0 ? randomX : centerX * 2 - randomX);

    int randomY = random.nextInt(centerY / 2);
    posY = (randomY % 2 == 0 ? randomY : centerY * 2 - randomY);
  }

  /**
   * Calculate the velocity vector: speedX, speedY
   */
  public final void computeVelocity() {
    // After randomizePosition neither distance is zero, so the divisions below stay finite.
    float distX = (posX > centerX ? posX - centerX : centerX - posX);
    float distY = (posY > centerY ? posY - centerY : centerY - posY);

    // The longer axis gets a random speed and the other is scaled to keep the line toward the
    // center: distX 200, distY 100 and speedX 4 give speedY 2. Both speeds stay non-negative.
    if (distX > distY) {
      speedX = random.nextInt(maxSpeed - minSpeed) + minSpeed;
      speedY = distY / (distX / speedX);
    } else {
      speedY = random.nextInt(maxSpeed - minSpeed) + minSpeed;
      speedX = distX / (distY / speedY);
    }
  }
}
