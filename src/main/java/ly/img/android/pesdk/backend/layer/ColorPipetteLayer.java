/*
 * Draws a round color pipette over the image and moves its sample point in response to touch. When
 * the pipette state is active, onDrawUI fills an outer disc with the smoothed sampled color. It
 * then clips the read bitmap to an inner disc, and draws rings and a crosshair whose contrast
 * follows the target color's brightness. onMotionEvent turns taps into jumps and drags into
 * smoothed, clamped moves, then requests a state update and a redraw. The point is kept inside the
 * display rect, which the show state maps through the layer transformation.
 */
package ly.img.android.pesdk.backend.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.layer.base.TransformLayer;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.TouchGesture;

public final class ColorPipetteLayer extends TransformLayer {

  /**
   * Radii are in dp and are scaled by uiDensity where used, so the outer ring sits 8 dp beyond the
   * inner one.
   */
  public static final int INNER_RADIUS_DP = 45;
  public static final int OUTER_RADIUS_DP = 53;
  private final ColorPipetteState colorPipetteState;

  private final MultiRect displayRect;

  private final Paint layerPaint;
  private final Paint bitmapPaint;
  private final Paint whitePaint;
  private final Paint fillPaint;
  private final Paint crosshairPaint;
  private final Paint ringPaint;

  /**
   * Remembered between calls so isLightBackground can apply hysteresis.
   */
  private boolean lightBackground;
  /**
   * Touch baseline, set on each checkpoint event and read by the tap and drag branches of
   * onMotionEvent.
   */
  private long touchDownTime;
  private float touchStartX;
  private float touchStartY;


  public ColorPipetteLayer(StateHandler stateHandler) {
    super(stateHandler);

    colorPipetteState = stateHandler.getStateModel(ColorPipetteState.class);

    displayRect = MultiRect.permanent();

    layerPaint = new Paint();
    layerPaint.setAntiAlias(true);
    layerPaint.setFilterBitmap(true);


    bitmapPaint = new Paint();
    // SRC_IN keeps bitmap pixels only where the white inner disc was already drawn in the saved
    // layer, which cuts the square bitmap to a circle; without filtering, scaled pixels stay
    // sharp.
    bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setFilterBitmap(false);


    whitePaint = new Paint();
    whitePaint.setAntiAlias(true);
    whitePaint.setFilterBitmap(true);


    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(0x66ffffff);
    fillPaint.setAntiAlias(true);
    fillPaint.setFilterBitmap(true);


    crosshairPaint = new Paint();
    crosshairPaint.setStyle(Paint.Style.STROKE);
    crosshairPaint.setStrokeWidth(2 * uiDensity);
    crosshairPaint.setAntiAlias(true);
    crosshairPaint.setFilterBitmap(true);


    ringPaint = new Paint();
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(1 * uiDensity);
    ringPaint.setAntiAlias(true);
    ringPaint.setFilterBitmap(true);

  }

  private Paint getCrosshairPaint() {
    Paint paint = crosshairPaint;
    // The alpha byte is 0x66; dark strokes are used on light targets and white strokes on dark
    // ones.
    paint.setColor(isLightBackground() ? 0x66000000 : 0x66ffffff);
    return paint;
  }

  /**
   * Reuses the single displayRect, so each call overwrites the previous result. Trimming one from
   * right and bottom keeps clamped points inside the last pixel row and column.
   */
  private MultiRect updateDisplayRect() {
    MultiRect pipetteRect = displayRect;
    getShowState().transformRectWith(transformation, pipetteRect);
    pipetteRect.setBottom(pipetteRect.getBottom() - 1);
    pipetteRect.setRight(pipetteRect.getRight() - 1);
    pipetteRect.normalize();
    return pipetteRect;
  }

  private Paint getRingPaint() {
    Paint paint = ringPaint;
    paint.setColor(isLightBackground() ? 0x29000000 : 0x29ffffff);
    return paint;
  }

  // Luminance check with hysteresis, so the contrast color does not flicker near the threshold
  private boolean isLightBackground() {
    float ired   = Color.red(colorPipetteState.getTargetColor()) * 0.2126F;
    float igreen = Color.green(colorPipetteState.getTargetColor()) * 0.7152F;
    float iblue  = Color.blue(colorPipetteState.getTargetColor()) * 0.0722F;
    // Weighted sum scaled to 0..1; for example yellow (255,255,0) gives 54.2 + 182.4 = 236.6,
    // which rounds to 237, and 237/255 ≈ 0.93 > 0.7, so the background counts as light. Values
    // between 0.3 and 0.7 keep the previous answer.
    float color = (float)Math.rint(ired + igreen + iblue) / 255;
    if (! lightBackground && color > 0.7) {
      lightBackground = true;
    } else if (lightBackground && color < 0.3) {
      lightBackground = false;
    }
    return  lightBackground;

  }

  /**
   * A square 2*45 dp wide centered on the pipette point, e.g. 180×180 px at density 2; it comes
   * from a pool and the caller must recycle it.
   */
  private MultiRect createPipetteRect() {
    MultiRect pipetteRect = MultiRect.obtain(
        -INNER_RADIUS_DP * uiDensity,
        -INNER_RADIUS_DP * uiDensity,
        INNER_RADIUS_DP * uiDensity,
        INNER_RADIUS_DP * uiDensity
    );
    pipetteRect.translate(
        colorPipetteState.getPointX(),
        colorPipetteState.getPointY()
    );
    return pipetteRect;
  }


  @Override
  public boolean doRespondOnClick(TouchGesture event) {
    return false;
  }

  @Override
  public boolean isRelativeToCrop() {
    return false;
  }


  @Override
  public void onActivated() {
    super.onActivated();
    // Pulls a stored point back inside the current display rect, since the transformation may have
    // changed while the layer was inactive.
    MultiRect imageRect = updateDisplayRect();
    if (colorPipetteState.hasPoint()) {
      colorPipetteState.setPoint(
          MathUtils.clamp(colorPipetteState.getPointX(), imageRect.getLeft(), imageRect.getRight()),
          MathUtils.clamp(colorPipetteState.getPointY(), imageRect.getTop(), imageRect.getBottom())
      );
    }
  }

  @Override
  public void onDrawUI(Canvas canvas) {
    if (colorPipetteState.isActive()) {
      MultiRect pipetteRect = createPipetteRect();

      {
        float targetCenterX = pipetteRect.centerX();
        float targetCenterY = pipetteRect.centerY();
        float radius = OUTER_RADIUS_DP * uiDensity;
        Paint paint = fillPaint;
        paint.setColor(colorPipetteState.getSmoothColor());
        canvas.drawCircle(targetCenterX, targetCenterY, radius, paint);
      }


      // The offscreen layer isolates the white disc and bitmap so SRC_IN composites only against
      // them, not the image beneath; restore at the end merges the layer back.
      canvas.saveLayer(pipetteRect, layerPaint, Canvas.ALL_SAVE_FLAG);


      {
        float targetCenterX = pipetteRect.centerX();
        float targetCenterY = pipetteRect.centerY();
        float radius = INNER_RADIUS_DP * uiDensity;
        Paint paint = whitePaint;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(targetCenterX, targetCenterY, radius, paint);
      }

      // Unlock runs even when the bitmap is null, keeping every lock paired with an unlock.
      Bitmap readBitmap = colorPipetteState.lockReadBitmap();
      if (readBitmap != null) {
        // A null source rect scales the whole bitmap into the pipette square.
        canvas.drawBitmap(readBitmap, null, pipetteRect, bitmapPaint);
      }
      colorPipetteState.unlockReadBitmap();

      canvas.restore();


      canvas.drawCircle(
          pipetteRect.centerX(), pipetteRect.centerY(),
          INNER_RADIUS_DP * uiDensity,
          getRingPaint()
      );

      canvas.drawCircle(
          pipetteRect.centerX(), pipetteRect.centerY(),
          OUTER_RADIUS_DP * uiDensity,
          getRingPaint()
      );

      // Each crosshair arm runs from 2 dp to 5 dp off center, e.g. 4 px to 10 px at density 2,
      // leaving the center itself uncovered.
      float gap = 2 * uiDensity;
      float end = gap + 3 * uiDensity;
      canvas.drawLine(
          pipetteRect.centerX(), pipetteRect.centerY() - gap,
          pipetteRect.centerX(), pipetteRect.centerY() - end,
          getCrosshairPaint()
      );
      canvas.drawLine(
          pipetteRect.centerX(), pipetteRect.centerY() + gap,
          pipetteRect.centerX(), pipetteRect.centerY() + end,
          getCrosshairPaint()
      );
      canvas.drawLine(
          pipetteRect.centerX() - gap, pipetteRect.centerY(),
          pipetteRect.centerX() - end, pipetteRect.centerY(),
          getCrosshairPaint()
      );
      canvas.drawLine(
          pipetteRect.centerX() + gap, pipetteRect.centerY(),
          pipetteRect.centerX() + end, pipetteRect.centerY(),
          getCrosshairPaint()
      );

      // Returns the pooled rect obtained in createPipetteRect.
      pipetteRect.recycle();
    }
  }

  @Override
  public void onMotionEvent(TouchGesture event) {
    super.onMotionEvent(event);
    TouchGesture screenEvent = event.getParent();
    final TouchGesture.TransformDiff transformDiff = screenEvent.obtainDiff();
    MultiRect imageRect = updateDisplayRect();

    // A short release with little movement counts as a tap and jumps the pipette to the touch point
    if (
        event.isActionUp() &&
            150 > System.currentTimeMillis() - touchDownTime &&
            20 * uiDensity > GeometryUtils.distance(
                0, 0, transformDiff.xDiff, transformDiff.yDiff)
        ) {
      // Subtracting the accumulated diff from the current pointer position gives the point the tap
      // targets, clamped into the display rect.
      float[] points = screenEvent.getPointerPosition(0);
      colorPipetteState.setPoint(
          MathUtils.clamp(points[0] - transformDiff.xDiff, imageRect.getLeft(), imageRect.getRight()),
          MathUtils.clamp(points[1] - transformDiff.yDiff, imageRect.getTop(), imageRect.getBottom())
      );
    } else if (event.isCheckpoint()) {
      // Starts a new gesture baseline from the current pipette point, so drags move it relatively
      // rather than snapping to the finger.
      touchDownTime = System.currentTimeMillis();
      touchStartX = colorPipetteState.getPointX();
      touchStartY = colorPipetteState.getPointY();
    } else {
      float newX = touchStartX + transformDiff.xDiff;
      float newY = touchStartY + transformDiff.yDiff;
      // On overshoot the baseline shifts by the excess, so reversing moves the point at once. E.g.
      // left 0, start 10, xDiff −30 gives newX −20; start becomes 30 and newX 0, and xDiff −20
      // then gives 10.
      if (imageRect.getLeft() > newX) {
        touchStartX += imageRect.getLeft() - newX;
        newX = imageRect.getLeft();
      }
      if (imageRect.getRight() < newX) {
        touchStartX += imageRect.getRight() - newX;
        newX = imageRect.getRight();
      }
      if (imageRect.getTop() > newY) {
        touchStartY += imageRect.getTop() - newY;
        newY = imageRect.getTop();
      }
      if (imageRect.getBottom() < newY) {
        touchStartY += imageRect.getBottom() - newY;
        newY = imageRect.getBottom();
      }

      // Moves halfway to the target on each event to smooth motion, e.g. point 100 and newX 140
      // give 120.
      colorPipetteState.setPoint(
        colorPipetteState.getPointX() * 0.5F + newX * 0.5F,
        colorPipetteState.getPointY() * 0.5F + newY * 0.5F
      );
    }

    // Runs after every branch; the diff and parent event are pooled and released here once read.
    colorPipetteState.requestUpdate();
    transformDiff.recycle();
    screenEvent.recycle();

    postInvalidateUi();
  }

  @Override
  public void setImageRect(Rect rect) {
    // Seeds the point at the image center only when none exists, so an existing choice survives
    // new image rects.
    if (!colorPipetteState.hasPoint()) {
      colorPipetteState.setPoint(rect.exactCenterX(), rect.exactCenterY());
    }
  }
}
