/*
 * Renders a focus blur over a requested region, or passes the source through unchanged when the
 * focus mode is NO_FOCUS. doOperation reads the focus settings and copies the image rect into
 * sourceRect. createMipMapTexture then fills the source stepper with padded, progressively halved
 * copies of the source and sizes the frame buffer. doOperation then maps the focus geometry into a
 * pooled PositionVector, derives the blur intensity and calls one of four draw methods. Each draw
 * method copies the source stepper's layout into the pre-step stepper and renders two passes:
 * source steps into pre-step textures, then pre-step textures into the frame buffer, which
 * doOperation returns. createMipMapTexture must run before any draw method, because the draw
 * methods read the padding and size it leaves on the source stepper.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.MultiTextureUniform;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramGaussianBlur;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramLinearBlur;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramMirroredBlur;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramRadialBlur;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.operator.rox.request.Request;
import ly.img.android.util.MathKt;
import ly.img.android.pesdk.utils.PositionVector;

/**
 * doOperation is the entry point; each blurred call returns the texture held by
 * frameBufferTexture, and every draw method writes its final pass there.
 */
public class RoxFocusOperation extends RoxGlOperation {

  /**
   * Resolved from the state handler on first use through the instance initializer. Read for the
   * mode, center, both radii, the angle and the intensity.
   */
  private final Lazy focusSettings;

  /**
   * Supplies the image rect that every blurred doOperation copies into sourceRect before anything
   * else reads it.
   */
  private final Lazy showState;

  /**
   * Supplies the transformation that scaleContext uses to place the relative focus values in
   * destination space.
   */
  private final Lazy transformSettings;

  /**
   * Scratch pair of points (x0, y0, x1, y1) shared by drawLinearBlur and drawMirroredBlur. Each
   * call writes all four values before reading them, so nothing carries over between calls.
   */
  private final float[] points;

  /**
   * Pooled rect obtained once in the initializer and overwritten by each blurred doOperation. Each
   * program's setRegion receives it as the full-image bounds, and doOperation uses it for the blur
   * radius.
   */
  private final MultiRect sourceRect;

  /**
   * The seven LazySetup fields are read through getValue with the KProperty at a fixed index of
   * delegatedProperties: 0 radial, 1 linear, 2 mirrored, 3 gaussian, 4 source stepper, 5 pre-step
   * stepper, 6 frame buffer. Each getter must pass its own index.
   */
  private final RoxOperation.LazySetup radialBlurProgram;

  private final RoxOperation.LazySetup linearBlurProgram;

  private final RoxOperation.LazySetup mirroredBlurProgram;

  private final RoxOperation.LazySetup gaussianBlurProgram;

  /**
   * Holds the padded, downscaled source copies built by createMipMapTexture. Its cursor and layer
   * count carry the requested width and height. Its texture unit and layer offset carry the
   * padding and the padding exponent, which the draw methods copy.
   */
  private final RoxOperation.LazySetup sourceVirtualMipMapTexture;

  /**
   * Receives the first blur pass, one texture per step; the second pass reads it back into the
   * frame buffer.
   */
  private final RoxOperation.LazySetup preStepVirtualMipMapTexture;

  /**
   * Target of every final blur pass and the value doOperation returns when a blur runs.
   * createMipMapTexture sizes it to the requested output.
   */
  private final RoxOperation.LazySetup frameBufferTexture;

  /**
   * Reported unchanged by getEstimatedMemoryConsumptionFactor.
   */
  private final float memoryConsumptionFactor = 2.0F;

  @Override
  protected float getEstimatedMemoryConsumptionFactor() {
    return memoryConsumptionFactor;
  }

  /**
   * Only delegates; no local state is reset when the operation is flagged dirty.
   */
  @Override
  public void flagAsDirty() {
    super.flagAsDirty();
  }

  @Override
  protected GlTexture doOperation(OperationSettingsReader requested) {
    // getFocusMode is read once, so the whole call uses a single mode even if settings change
    // meanwhile.
    FocusSettings.FocusMode focusMode = getFocusSettings().getFocusMode();


    // NO_FOCUS short-circuits: the source is fetched with a pooled copy of the request and
    // returned directly. No stepper, program or frame buffer is touched, and the request is
    // recycled once the texture is obtained.
    if (focusMode == FocusSettings.FocusMode.NO_FOCUS) {
      Request request = Request.RequestPool.obtain(requested);
      GlTexture result = requestSourceAsTexture(request);
      request.recycle();
      return result;
    }

    // Must come before createMipMapTexture and the blur setup, both of which read sourceRect.
    sourceRect.set(getShowState().getImageRect());

    // Fills the source stepper and sizes the frame buffer; the draw methods read the layout this
    // call leaves behind. The returned stepper is not needed here.
    createMipMapTexture(requested);

    // Pooled vector, recycled after the chosen draw method returns, so the draw methods only read
    // it during the call.
    PositionVector scaleContext = PositionVector.POOL.obtain();


    // t is recycled directly after setTransformation, before setRelativeSource and the draw
    // methods run.
    Transformation t = getTransformSettings().getTransformation();
    scaleContext.setTransformation(t, sourceRect.width(), sourceRect.height());
    t.recycle();

    // The focus values are relative. The draw methods read them back in destination space through
    // getDestinationX/Y, getDestinationSize, getOuterRadius and getDestinationRotation.
    scaleContext.setRelativeSource(
        getFocusSettings().getFocusX(),
        getFocusSettings().getFocusY(),
        getFocusSettings().getFocusInnerRadius(),
        getFocusSettings().getFocusOuterRadius(),
        getFocusSettings().getFocusAngle()
    );

    // Example: an 1200 x 800 image rect gives blurRadius 800 / 20 = 40, and an intensity of 0.5
    // becomes 40 * 0.5 + 1 = 21; an intensity of 0 gives 1. Unlike the radius in
    // createMipMapTexture, this one is not divided by quality.
    float blurRadius = Math.min(sourceRect.width(), sourceRect.height()) / 20;
    float intensity = getFocusSettings().getIntensity();
    intensity = blurRadius * intensity + 1;

    // Radial, linear and mirrored need scaleContext for their geometry; gaussian needs only the
    // intensity and the region.
    switch (focusMode) {
      case RADIAL:
        drawRadialBlur(intensity, requested.getRegion(), scaleContext);
        break;
      case LINEAR:
        drawLinearBlur(intensity, requested.getRegion(), scaleContext);
        break;
      case MIRRORED:
        drawMirroredBlur(intensity, requested.getRegion(), scaleContext);
        break;
      case GAUSSIAN:
        drawGaussianBlur(intensity, requested.getRegion());
        break;
      // Reaching this case is impossible because NO_FOCUS returned earlier; the throw keeps every
      // mode covered by the switch.
      case NO_FOCUS:
        throw new IllegalStateException();
    }

    scaleContext.recycle();

    // Whichever draw method ran has written its final pass into this texture.
    return getFrameBufferTexture();
  }


  /**
   * Chooses the padding and a padding exponent, decides how many halved steps the texture size
   * limit requires, and renders each step from a source request padded on all sides. Ends by
   * sizing the frame buffer and returns the source stepper.
   */
  private final MultiTextureUniform createMipMapTexture(OperationSettingsReader requested) {
    Request request = Request.RequestPool.obtain(requested);

    float blurRadius = Math.min(sourceRect.getWidth(), sourceRect.getHeight()) / requested.getQuality() / 20;
    int padding = 5;
    // Example: a shortest side of 800 at quality 1 gives 800 / 1 / 20 = 40; 40 / 5 = 8, log2 of 8
    // is 3, so paddingScale is 3. A radius of 10 gives log2 of 2, which is 1.
    int paddingScale = (int) (float) Math.ceil(kotlin.math.MathKt.log2(blurRadius / 5));

    MultiTextureUniform stepper = getSourceVirtualMipMapTexture();
    // Reset to 1 here; both values are overwritten with crop-to-output ratios before the step loop
    // reads them.
    stepper.setScale(1.0f);
    stepper.setOpacity(1.0f);

    int width = requested.getWidth();
    int height = requested.getHeight();
    MultiRect cropRect = requested.getRegion();

    // Preview mode drops the border. Padding 0 makes every step exactly the scaled output size,
    // and paddingScale 1 replaces the computed exponent.
    if (requested.isPreviewMode()) {
      paddingScale = 1;
      padding = 0;
    }

    // Padding and exponent are stored under these names; the draw methods read them back through
    // getTextureUnit and getLayerOffset.
    stepper.setTextureUnit(padding);
    stepper.setLayerOffset(paddingScale);

    // Example: a 4000 x 3000 request with padding 5 and paddingScale 3 gives sx = 4000 + 5 * 8 =
    // 4040. If the maximum texture size were 4096, sxNeeded = 4040 / 2048 ≈ 1.97, and log2 ≈ 0.98
    // rounds up to 1, so with the +1 the stepper gets 2 textures.
    double sx = (Math.max(width, height) + (padding * (1 << paddingScale)));
    double sxNeeded = sx / (GlTexture.Companion.getMaxTextureSize() / 2.0);
    // The count is capped at 8, matching the eight four-int slots filled below. It is at least 1,
    // since the log2 argument is clamped to 1 or more.
    stepper.setTextureCount(MathKt.minInt(8, (int) Math.ceil(kotlin.math.MathKt.log2(MathKt.maxDouble(sxNeeded, 1.0))) + 1));
    // Cursor and layer count carry the requested width and height; the draw methods and the frame
    // buffer size read them back.
    stepper.setCursor(width);
    stepper.setLayerCount(height);

    // True when the exponent asks for more halvings than there are steps; the last step then takes
    // the remaining border. Example: paddingScale 3 with 2 active steps enables it.
    boolean enablePadding = paddingScale > stepper.getActiveCount();

    // Crop units per output pixel in x and y, stored under these names and used to grow the crop
    // region by pixel offsets. Example: a crop 2000 wide rendered at width 1000 gives 2.
    stepper.setScale(cropRect.width() / width);
    stepper.setOpacity(cropRect.height() / height);

    int activeCount = stepper.getActiveCount();

    // Each step halves the resolution: step 0 is full size, step 1 is half, step 2 is a quarter.
    for (int step = 0; step < activeCount; step++) {
      int scale = 1 << step;
      boolean forceFullStepExpand = enablePadding && step == stepper.getActiveCount() - 1;
      // Subtraction binds tighter than the shift, so this is padding * 2^(paddingScale - step).
      // Example: padding 5, paddingScale 3, last step 1 gives 5 * 4 = 20 per side, a 40-pixel
      // total border instead of 10.
      int scalePadding = forceFullStepExpand ? padding * (1 << paddingScale - step) : padding;
      int scalePaddingFull = scalePadding * 2;
      // Step size is the output size divided by scale, plus the border on both sides, and never
      // below 1. Example: width 1000 at step 1 with scalePadding 20 gives 500 + 40 = 540; width 3
      // at step 2 with padding 0 gives 0, raised to 1.
      int scalePaddingFullWidth = MathKt.maxInt(scalePaddingFull + width / scale, 1);
      int scalePaddingFullHeight = MathKt.maxInt(scalePaddingFull + height / scale, 1);

      // Four ints per step: padded width, padded height, one-side padding, two-side padding. Every
      // method that fills a stepper uses this same layout.
      stepper.getUnitIndices()[step * 4 + 0] = scalePaddingFullWidth;
      stepper.getUnitIndices()[step * 4 + 1] = scalePaddingFullHeight;
      stepper.getUnitIndices()[step * 4 + 2] = scalePadding;
      stepper.getUnitIndices()[step * 4 + 3] = scalePaddingFull;

      FrameBufferTexture texture = stepper.getTextures().get(step);
      // A single step gets trilinear mipmap filtering. With several steps, the padded last step
      // gets GL_LINEAR_MIPMAP_NEAREST and the others plain GL_LINEAR.
      if (stepper.getActiveCount() == 1) {
        GlTexture.setFilter$default(texture, GLES20.GL_LINEAR_MIPMAP_LINEAR, 0, 2, null);
      } else {
        GlTexture.setFilter$default(texture, forceFullStepExpand ? GLES20.GL_LINEAR_MIPMAP_NEAREST : GLES20.GL_LINEAR, 0, 2, null);
      }

      FrameBufferTexture nextTexture = stepper.getTextures().get(step);
      // The step texture is sized to the padded step dimensions before recording starts.
      nextTexture.setSize(scalePaddingFullWidth, scalePaddingFullHeight);
      try {
        // Recording starts here; endRecord in the finally block closes it even if the step throws.
        // The exception is only printed, so later steps still run.
        nextTexture.begin(true, 0);

        MultiTextureUniform.StepInfo step1 = (MultiTextureUniform.StepInfo) MultiTextureUniform.StepInfo.POOL.obtain();
        step1.setXResolution(scalePaddingFullWidth);
        step1.setYResolution(scalePaddingFullHeight);
        // Padding in source pixels, that is, step pixels times scale. Example: scalePadding 5 at
        // step 2 (scale 4) is 20 source pixels on each side.
        int scalePaddingCenter = scalePadding * scale;
        step1.setOffsetTop(scalePaddingCenter);
        step1.setOffsetLeft(scalePaddingCenter);
        step1.setOffsetRight(scalePaddingCenter);
        step1.setOffsetBottom(scalePaddingCenter);
        step1.setSourceSample((float) scale);
        // Relative offsets are the one-side padding over the padded size. Example: 20 / 540 ≈
        // 0.037 of the width.
        step1.setRelativeOffsetTop(scalePadding / (float) scalePaddingFullHeight);
        step1.setRelativeOffsetLeft(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetRight(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetBottom(scalePadding / (float) scalePaddingFullHeight);

        if (cropRect != null) {
          MultiRect cropStepRect = step1.getRegion();
          cropStepRect.copyFrom(cropRect);
          // The region is the crop rect grown by the padding offsets scaled into crop space, so
          // the source request includes the border area.
          cropStepRect.set(
              cropStepRect.left - step1.getOffsetLeft() * stepper.getScale(),
              cropStepRect.top - step1.getOffsetTop() * stepper.getOpacity(),
              cropStepRect.right + step1.getOffsetRight() * stepper.getScale(),
              cropStepRect.bottom + step1.getOffsetBottom() * stepper.getOpacity()
          );
        }

        // One pooled request serves every step; its region and sample factor are overwritten each
        // iteration before the source is fetched.
        request.setRegion(step1.getRegion());
        request.setScale(step1.getSourceSample());

        GlTexture newSource = requestSourceAsTexture(request);
        // The holder shape gets the stepper's draw program, textured with the fetched source,
        // while this step's texture is recording.
        GlRect glRect = stepper.getHolder();
        GlProgramShapeDraw glProgram = stepper.getTransformState();
        glRect.setDrawProgram(glProgram);
        glProgram.setTexture(newSource);
        glRect.bind();
        glRect.unbind();

        step1.recycle();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        nextTexture.endRecord();
      }
    }

    // Slots past the active count copy the last active step. All eight slots then hold current
    // values, not leftovers from an earlier call that used more steps.
    for (int step = stepper.getActiveCount(); step < 8; step++) {
      stepper.getUnitIndices()[step * 4 + 0] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 0];
      stepper.getUnitIndices()[step * 4 + 1] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 1];
      stepper.getUnitIndices()[step * 4 + 2] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 2];
      stepper.getUnitIndices()[step * 4 + 3] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 3];
    }

    // Recycled once, after the loop, because every step reused it.
    request.recycle();


    // The frame buffer takes the unpadded requested width and height, which the final blur pass
    // fills.
    getFrameBufferTexture().setSize(getSourceVirtualMipMapTexture().getCursor(), getSourceVirtualMipMapTexture().getLayerCount());

    return getSourceVirtualMipMapTexture();
  }

  /**
   * Sets a start point at the focus center and an end point offset along the focus angle, then
   * renders two passes through the linear program. Expects createMipMapTexture to have filled the
   * source stepper for this request.
   */
  protected final void drawLinearBlur(
      float intensity, MultiRect regionRect, PositionVector scaleContext) {
    float offsetFactorX = scaleContext.getDestinationX();
    float offsetFactorY = scaleContext.getDestinationY();
    float angle = scaleContext.getDestinationRotation();

    // The end point sits this far from the center. Example: outer radius 80 and size 30 give 50.
    float centerDistance = scaleContext.getOuterRadius() - scaleContext.getDestinationSize();

    float[] p = points;
    // Before rotation the segment points straight up from the center (y decreases). Example:
    // center (100, 100) and distance 50 give the end point (100, 50).
    p[0] = offsetFactorX;
    p[1] = offsetFactorY;
    p[2] = offsetFactorX;
    p[3] = offsetFactorY - centerDistance;

    // Both points rotate about the center by the focus angle, so the start point stays at the
    // center.
    Transformation matrix = Transformation.obtain();
    matrix.setRotate(angle, offsetFactorX, offsetFactorY);
    matrix.mapPoints(p);
    matrix.recycle();

    // Bound with the source stepper's active texture count, so this must follow
    // createMipMapTexture.
    GlProgram.bindProgram(getLinearBlurProgram(), false, MultiTextureUniform.SamplingMode.TEXTURE_CHOICE, getSourceVirtualMipMapTexture().getActiveCount(), 1, null);

    GlProgramLinearBlur blurProgram = getLinearBlurProgram();
    // Cached uniform locations are cleared before the setters below run for this binding.
    blurProgram.resetUniformLocations();
    // Maps the requested region inside the full image rect onto a texture of the requested output
    // size.
    blurProgram.setRegion(regionRect, sourceRect, getSourceVirtualMipMapTexture().getCursor(), getSourceVirtualMipMapTexture().getLayerCount());
    blurProgram.setTexSize(getSourceVirtualMipMapTexture().getCursor(), getSourceVirtualMipMapTexture().getLayerCount());
    blurProgram.setBlurRadiusRelative(intensity);

    blurProgram.setStartPosition(p[0], p[1]);
    blurProgram.setEndPosition(p[2], p[3]);

    int width = getSourceVirtualMipMapTexture().getCursor();
    int height = getSourceVirtualMipMapTexture().getLayerCount();

    // The pre-step stepper takes the source stepper's size, padding and exponent. It repeats the
    // same layout computation on the same inputs, so both steppers get matching steps.
    MultiTextureUniform stepper = getPreStepVirtualMipMapTexture();

    int padding = getSourceVirtualMipMapTexture().getTextureUnit();
    // This read takes the padding exponent from getLayerOffset, as the other blur methods do.
    int paddingScale = getSourceVirtualMipMapTexture().getLayerOffset();

    stepper.setTextureUnit(padding);
    stepper.setLayerOffset(paddingScale);

    double sx = (Math.max(width, height) + (padding * (1 << paddingScale)));
    double sxNeeded = sx / (GlTexture.Companion.getMaxTextureSize() / 2.0);
    // Same texture count formula as createMipMapTexture, fed the same width, height, padding and
    // exponent.
    stepper.setTextureCount(MathKt.minInt(8, (int) Math.ceil(kotlin.math.MathKt.log2(MathKt.maxDouble(sxNeeded, 1.0))) + 1));
    stepper.setCursor(width);
    stepper.setLayerCount(height);


    boolean enablePadding = paddingScale > stepper.getActiveCount();
    int activeCount = stepper.getActiveCount();

    // First pass: each pre-step texture receives the blurred source stepper. The relative offsets
    // locate that step's border for the program.
    for (int step = 0; step < activeCount; step++) {
      int scale = 1 << step;
      boolean forceFullStepExpand = enablePadding && step == stepper.getActiveCount() - 1;
      int scalePadding = forceFullStepExpand ? padding * (1 << paddingScale - step) : padding;
      int scalePaddingFull = scalePadding * 2;
      int scalePaddingFullWidth = MathKt.maxInt(scalePaddingFull + width / scale, 1);
      int scalePaddingFullHeight = MathKt.maxInt(scalePaddingFull + height / scale, 1);

      stepper.getUnitIndices()[step * 4 + 0] = scalePaddingFullWidth;
      stepper.getUnitIndices()[step * 4 + 1] = scalePaddingFullHeight;
      stepper.getUnitIndices()[step * 4 + 2] = scalePadding;
      stepper.getUnitIndices()[step * 4 + 3] = scalePaddingFull;

      FrameBufferTexture texture = stepper.getTextures().get(step);
      GlTexture.setFilter$default(texture, (stepper.getActiveCount() == 1) ? GLES20.GL_LINEAR_MIPMAP_LINEAR : (forceFullStepExpand ? GLES20.GL_LINEAR_MIPMAP_NEAREST : GLES20.GL_LINEAR), 0, 2, null);

      FrameBufferTexture nextTexture = stepper.getTextures().get(step);
      nextTexture.setSize(scalePaddingFullWidth, scalePaddingFullHeight);
      try {
        nextTexture.begin(true, 0);

        MultiTextureUniform.StepInfo step1 = (MultiTextureUniform.StepInfo) MultiTextureUniform.StepInfo.POOL.obtain();
        step1.setXResolution(scalePaddingFullWidth);
        step1.setYResolution(scalePaddingFullHeight);

        int scalePaddingCenter = scalePadding * scale;
        step1.setOffsetTop(scalePaddingCenter);
        step1.setOffsetLeft(scalePaddingCenter);
        step1.setOffsetRight(scalePaddingCenter);
        step1.setOffsetBottom(scalePaddingCenter);
        step1.setSourceSample((float) scale);
        step1.setRelativeOffsetTop(scalePadding / (float) scalePaddingFullHeight);
        step1.setRelativeOffsetLeft(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetRight(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetBottom(scalePadding / (float) scalePaddingFullHeight);


        blurProgram.setOffset(
            step1.getRelativeOffsetLeft(),
            step1.getRelativeOffsetTop(),
            step1.getRelativeOffsetRight(),
            step1.getRelativeOffsetBottom()
        );
        // The first pass uses delta (0.5, 0.5); the final pass switches to (-0.5, 0.5).
        blurProgram.setDelta(0.5f, 0.5f);
        blurProgram.bindImage(getSourceVirtualMipMapTexture());
        blurProgram.draw();

        step1.recycle();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        nextTexture.endRecord();
      }
    }

    // Same tail fill as createMipMapTexture, applied to the pre-step stepper.
    for (int step = stepper.getActiveCount(); step < 8; step++) {
      stepper.getUnitIndices()[step * 4 + 0] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 0];
      stepper.getUnitIndices()[step * 4 + 1] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 1];
      stepper.getUnitIndices()[step * 4 + 2] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 2];
      stepper.getUnitIndices()[step * 4 + 3] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 3];
    }


    // Second pass into the frame buffer: offsets are zero because the frame buffer has no border,
    // and the input is now the pre-step stepper.
    FrameBufferTexture nextTexture = getFrameBufferTexture();
    try {
      nextTexture.begin(true, 0);
      blurProgram.setOffset(0, 0, 0, 0);
      blurProgram.setDelta(-0.5f, 0.5f);
      blurProgram.bindImage(getPreStepVirtualMipMapTexture());
      blurProgram.draw();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      nextTexture.endRecord();
    }

  }

  /**
   * Follows the same two-pass structure as drawLinearBlur. The program also receives a line
   * through the focus center at the focus angle, a band size and a gradient width.
   */
  protected final void drawMirroredBlur(
      float intensity, MultiRect regionRect, PositionVector scaleContext) {
    float offsetFactorX = scaleContext.getDestinationX();
    float offsetFactorY = scaleContext.getDestinationY();
    float angle = scaleContext.getDestinationRotation();

    // radius becomes the band size and centerDistance the gradient width. Example: size 30 and
    // outer radius 80 give a gradient of 50.
    float radius = scaleContext.getDestinationSize();
    float centerDistance = scaleContext.getOuterRadius() - scaleContext.getDestinationSize();

    float[] p = points;
    // Two points 1000 units left and right of the center; after rotation they span a line through
    // the center along the focus angle.
    p[0] = offsetFactorX - 1000;
    p[1] = offsetFactorY;
    p[2] = offsetFactorX + 1000;
    p[3] = offsetFactorY;

    Transformation matrix = Transformation.obtain();
    matrix.setRotate(angle, offsetFactorX, offsetFactorY);
    matrix.mapPoints(p);
    matrix.recycle();


    // Like the linear pass, this binding needs the source stepper's active count from
    // createMipMapTexture.
    GlProgram.bindProgram(getMirroredBlurProgram(), false, MultiTextureUniform.SamplingMode.TEXTURE_CHOICE, getSourceVirtualMipMapTexture().getActiveCount(), 1, null);

    GlProgramMirroredBlur blurProgram = getMirroredBlurProgram();
    blurProgram.resetUniformLocations();
    blurProgram.setRegion(regionRect, sourceRect, getSourceVirtualMipMapTexture().getCursor(), getSourceVirtualMipMapTexture().getLayerCount());
    blurProgram.setTexSize(getSourceVirtualMipMapTexture().getCursor(), getSourceVirtualMipMapTexture().getLayerCount());
    blurProgram.setBlurRadiusRelative(intensity);
    blurProgram.setSizeRelative(radius);
    blurProgram.setGradientSizeRelative(centerDistance);

    blurProgram.setStartPosition(p[0], p[1]);
    blurProgram.setEndPosition(p[2], p[3]);


    int width = getSourceVirtualMipMapTexture().getCursor();
    int height = getSourceVirtualMipMapTexture().getLayerCount();

    // The pre-step layout is copied from the source stepper, exactly as in drawLinearBlur.
    MultiTextureUniform stepper = getPreStepVirtualMipMapTexture();

    int padding = getSourceVirtualMipMapTexture().getTextureUnit();
    int paddingScale = getSourceVirtualMipMapTexture().getLayerOffset();

    stepper.setTextureUnit(padding);
    stepper.setLayerOffset(paddingScale);

    double sx = (Math.max(width, height) + (padding * (1 << paddingScale)));
    double sxNeeded = sx / (GlTexture.Companion.getMaxTextureSize() / 2.0);
    stepper.setTextureCount(MathKt.minInt(8, (int) Math.ceil(kotlin.math.MathKt.log2(MathKt.maxDouble(sxNeeded, 1.0))) + 1));
    stepper.setCursor(width);
    stepper.setLayerCount(height);


    boolean enablePadding = paddingScale > stepper.getActiveCount();
    int activeCount = stepper.getActiveCount();

    // First pass, one draw per step, reading the source stepper into the pre-step texture for that
    // step.
    for (int step = 0; step < activeCount; step++) {
      int scale = 1 << step;
      boolean forceFullStepExpand = enablePadding && step == stepper.getActiveCount() - 1;
      int scalePadding = forceFullStepExpand ? padding * (1 << paddingScale - step) : padding;
      int scalePaddingFull = scalePadding * 2;
      int scalePaddingFullWidth = MathKt.maxInt(scalePaddingFull + width / scale, 1);
      int scalePaddingFullHeight = MathKt.maxInt(scalePaddingFull + height / scale, 1);

      stepper.getUnitIndices()[step * 4 + 0] = scalePaddingFullWidth;
      stepper.getUnitIndices()[step * 4 + 1] = scalePaddingFullHeight;
      stepper.getUnitIndices()[step * 4 + 2] = scalePadding;
      stepper.getUnitIndices()[step * 4 + 3] = scalePaddingFull;

      FrameBufferTexture texture = stepper.getTextures().get(step);
      GlTexture.setFilter$default(texture, (stepper.getActiveCount() == 1) ? GLES20.GL_LINEAR_MIPMAP_LINEAR : (forceFullStepExpand ? GLES20.GL_LINEAR_MIPMAP_NEAREST : GLES20.GL_LINEAR), 0, 2, null);

      FrameBufferTexture nextTexture = stepper.getTextures().get(step);
      nextTexture.setSize(scalePaddingFullWidth, scalePaddingFullHeight);
      try {
        nextTexture.begin(true, 0);

        MultiTextureUniform.StepInfo step1 = (MultiTextureUniform.StepInfo) MultiTextureUniform.StepInfo.POOL.obtain();
        step1.setXResolution(scalePaddingFullWidth);
        step1.setYResolution(scalePaddingFullHeight);
        int scalePaddingCenter = scalePadding * scale;
        step1.setOffsetTop(scalePaddingCenter);
        step1.setOffsetLeft(scalePaddingCenter);
        step1.setOffsetRight(scalePaddingCenter);
        step1.setOffsetBottom(scalePaddingCenter);
        step1.setSourceSample((float) scale);
        step1.setRelativeOffsetTop(scalePadding / (float) scalePaddingFullHeight);
        step1.setRelativeOffsetLeft(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetRight(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetBottom(scalePadding / (float) scalePaddingFullHeight);

        blurProgram.setOffset(
            step1.getRelativeOffsetLeft(),
            step1.getRelativeOffsetTop(),
            step1.getRelativeOffsetRight(),
            step1.getRelativeOffsetBottom()
        );
        blurProgram.setDelta(0.5f, 0.5f);

        blurProgram.bindImage(getSourceVirtualMipMapTexture());
        blurProgram.draw();

        step1.recycle();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        nextTexture.endRecord();
      }
    }

    // Tail slots copy the last active step, so all eight slots stay current.
    for (int step = stepper.getActiveCount(); step < 8; step++) {
      stepper.getUnitIndices()[step * 4 + 0] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 0];
      stepper.getUnitIndices()[step * 4 + 1] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 1];
      stepper.getUnitIndices()[step * 4 + 2] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 2];
      stepper.getUnitIndices()[step * 4 + 3] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 3];
    }


    // Final pass into the frame buffer, with zero offsets, the pre-step stepper as input and delta
    // (-0.5, 0.5).
    FrameBufferTexture nextTexture = getFrameBufferTexture();
    try {
      nextTexture.begin(true, 0);
      blurProgram.setOffset(0, 0, 0, 0);
      blurProgram.setDelta(-0.5f, 0.5f);
      blurProgram.bindImage(getPreStepVirtualMipMapTexture());
      blurProgram.draw();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      nextTexture.endRecord();
    }

  }

  /**
   * Runs the same two passes as the other draw methods, with no focus geometry. Only the region,
   * the texture size and the intensity are set on the program.
   */
  protected final void drawGaussianBlur(float intensity, MultiRect regionRect) {

    GlProgram.bindProgram(getGaussianBlurProgram(), false, MultiTextureUniform.SamplingMode.TEXTURE_CHOICE, getSourceVirtualMipMapTexture().getActiveCount(), 1, null);

    GlProgramGaussianBlur blurProgram = getGaussianBlurProgram();
    blurProgram.resetUniformLocations();
    blurProgram.setRegion(regionRect, sourceRect, getSourceVirtualMipMapTexture().getCursor(), getSourceVirtualMipMapTexture().getLayerCount());
    blurProgram.setTexSize(getSourceVirtualMipMapTexture().getCursor(), getSourceVirtualMipMapTexture().getLayerCount());
    blurProgram.setBlurRadiusRelative(intensity);

    int width = getSourceVirtualMipMapTexture().getCursor();
    int height = getSourceVirtualMipMapTexture().getLayerCount();

    MultiTextureUniform stepper = getPreStepVirtualMipMapTexture();

    // Padding and exponent come from the source stepper, so createMipMapTexture must have run for
    // this request.
    int padding = getSourceVirtualMipMapTexture().getTextureUnit();
    int paddingScale = getSourceVirtualMipMapTexture().getLayerOffset();

    stepper.setTextureUnit(padding);
    stepper.setLayerOffset(paddingScale);

    double sx = (Math.max(width, height) + (padding * (1 << paddingScale)));
    double sxNeeded = sx / (GlTexture.Companion.getMaxTextureSize() / 2.0);
    stepper.setTextureCount(MathKt.minInt(8, (int) Math.ceil(kotlin.math.MathKt.log2(MathKt.maxDouble(sxNeeded, 1.0))) + 1));
    stepper.setCursor(width);
    stepper.setLayerCount(height);


    boolean enablePadding = paddingScale > stepper.getActiveCount();
    int activeCount = stepper.getActiveCount();

    // First pass: source stepper into each pre-step texture, one draw per step.
    for (int step = 0; step < activeCount; step++) {
      int scale = 1 << step;
      boolean forceFullStepExpand = enablePadding && step == stepper.getActiveCount() - 1;
      int scalePadding = forceFullStepExpand ? padding * (1 << paddingScale - step) : padding;
      int scalePaddingFull = scalePadding * 2;
      int scalePaddingFullWidth = MathKt.maxInt(scalePaddingFull + width / scale, 1);
      int scalePaddingFullHeight = MathKt.maxInt(scalePaddingFull + height / scale, 1);

      stepper.getUnitIndices()[step * 4 + 0] = scalePaddingFullWidth;
      stepper.getUnitIndices()[step * 4 + 1] = scalePaddingFullHeight;
      stepper.getUnitIndices()[step * 4 + 2] = scalePadding;
      stepper.getUnitIndices()[step * 4 + 3] = scalePaddingFull;

      FrameBufferTexture texture = stepper.getTextures().get(step);
      GlTexture.setFilter$default(texture, (stepper.getActiveCount() == 1) ? GLES20.GL_LINEAR_MIPMAP_LINEAR : (forceFullStepExpand ? GLES20.GL_LINEAR_MIPMAP_NEAREST : GLES20.GL_LINEAR), 0, 2, null);

      FrameBufferTexture nextTexture = stepper.getTextures().get(step);
      nextTexture.setSize(scalePaddingFullWidth, scalePaddingFullHeight);
      try {
        nextTexture.begin(true, 0);

        MultiTextureUniform.StepInfo step1 = (MultiTextureUniform.StepInfo) MultiTextureUniform.StepInfo.POOL.obtain();
        step1.setXResolution(scalePaddingFullWidth);
        step1.setYResolution(scalePaddingFullHeight);
        int scalePaddingCenter = scalePadding * scale;
        step1.setOffsetTop(scalePaddingCenter);
        step1.setOffsetLeft(scalePaddingCenter);
        step1.setOffsetRight(scalePaddingCenter);
        step1.setOffsetBottom(scalePaddingCenter);
        step1.setSourceSample((float) scale);
        step1.setRelativeOffsetTop(scalePadding / (float) scalePaddingFullHeight);
        step1.setRelativeOffsetLeft(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetRight(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetBottom(scalePadding / (float) scalePaddingFullHeight);

        blurProgram.setOffset(
            step1.getRelativeOffsetLeft(),
            step1.getRelativeOffsetTop(),
            step1.getRelativeOffsetRight(),
            step1.getRelativeOffsetBottom()
        );
        blurProgram.setDelta(0.5f, 0.5f);

        blurProgram.bindImage(getSourceVirtualMipMapTexture());
        blurProgram.draw();

        step1.recycle();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        nextTexture.endRecord();
      }
    }

    for (int step = stepper.getActiveCount(); step < 8; step++) {
      stepper.getUnitIndices()[step * 4 + 0] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 0];
      stepper.getUnitIndices()[step * 4 + 1] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 1];
      stepper.getUnitIndices()[step * 4 + 2] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 2];
      stepper.getUnitIndices()[step * 4 + 3] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 3];
    }


    // The final pass binds the image before setting the delta; both are set before draw.
    FrameBufferTexture nextTexture = getFrameBufferTexture();
    try {
      nextTexture.begin(true, 0);
      blurProgram.setOffset(0, 0, 0, 0);
      blurProgram.bindImage(getPreStepVirtualMipMapTexture());
      blurProgram.setDelta(-0.5f, 0.5f);

      blurProgram.draw();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      nextTexture.endRecord();
    }

  }

  /**
   * Runs the same two passes through the radial program, which has its own calls.
   * onHandlesInvalidated, uploadTexSize, uploadOffset, uploadImage and uploadDelta take the place
   * of resetUniformLocations and the set or bind calls used elsewhere.
   */
  protected final void drawRadialBlur(
      float intensity, MultiRect regionRect, PositionVector scaleContext) {
    float offsetFactorX = scaleContext.getDestinationX();
    float offsetFactorY = scaleContext.getDestinationY();

    float radius = scaleContext.getDestinationSize();
    // Gradient width between the outer radius and the size. Example: 80 - 30 = 50.
    float centerDistance = scaleContext.getOuterRadius() - scaleContext.getDestinationSize();

    GlProgram.bindProgram(getRadialBlurProgram(), false, MultiTextureUniform.SamplingMode.TEXTURE_CHOICE, getSourceVirtualMipMapTexture().getActiveCount(), 1, null);

    GlProgramRadialBlur blurProgram = getRadialBlurProgram();
    blurProgram.onHandlesInvalidated();
    blurProgram.setRegion(regionRect, sourceRect, getSourceVirtualMipMapTexture().getCursor(), getSourceVirtualMipMapTexture().getLayerCount());
    blurProgram.uploadTexSize(getSourceVirtualMipMapTexture().getCursor(), getSourceVirtualMipMapTexture().getLayerCount());
    blurProgram.setBlurRadius(intensity);
    blurProgram.setSize(radius);
    blurProgram.setGradientSize(centerDistance);
    // Only a start position is set; the radial shape takes no angle or end point.
    blurProgram.setStartPosition(offsetFactorX, offsetFactorY);

    int width = getSourceVirtualMipMapTexture().getCursor();
    int height = getSourceVirtualMipMapTexture().getLayerCount();

    MultiTextureUniform stepper = getPreStepVirtualMipMapTexture();

    int padding = getSourceVirtualMipMapTexture().getTextureUnit();
    int paddingScale = getSourceVirtualMipMapTexture().getLayerOffset();

    stepper.setTextureUnit(padding);
    stepper.setLayerOffset(paddingScale);

    double sx = (Math.max(width, height) + (padding * (1 << paddingScale)));
    double sxNeeded = sx / (GlTexture.Companion.getMaxTextureSize() / 2.0);
    stepper.setTextureCount(MathKt.minInt(8, (int) Math.ceil(kotlin.math.MathKt.log2(MathKt.maxDouble(sxNeeded, 1.0))) + 1));
    stepper.setCursor(width);
    stepper.setLayerCount(height);


    boolean enablePadding = paddingScale > stepper.getActiveCount();
    int activeCount = stepper.getActiveCount();

    // First pass: each step reads the source stepper and writes its pre-step texture, using that
    // step's relative border.
    for (int step = 0; step < activeCount; step++) {
      int scale = 1 << step;
      boolean forceFullStepExpand = enablePadding && step == stepper.getActiveCount() - 1;
      int scalePadding = forceFullStepExpand ? padding * (1 << paddingScale - step) : padding;
      int scalePaddingFull = scalePadding * 2;
      int scalePaddingFullWidth = MathKt.maxInt(scalePaddingFull + width / scale, 1);
      int scalePaddingFullHeight = MathKt.maxInt(scalePaddingFull + height / scale, 1);

      stepper.getUnitIndices()[step * 4 + 0] = scalePaddingFullWidth;
      stepper.getUnitIndices()[step * 4 + 1] = scalePaddingFullHeight;
      stepper.getUnitIndices()[step * 4 + 2] = scalePadding;
      stepper.getUnitIndices()[step * 4 + 3] = scalePaddingFull;

      FrameBufferTexture texture = stepper.getTextures().get(step);
      GlTexture.setFilter$default(texture, (stepper.getActiveCount() == 1) ? GLES20.GL_LINEAR_MIPMAP_LINEAR : (forceFullStepExpand ? GLES20.GL_LINEAR_MIPMAP_NEAREST : GLES20.GL_LINEAR), 0, 2, null);

      FrameBufferTexture nextTexture = stepper.getTextures().get(step);
      nextTexture.setSize(scalePaddingFullWidth, scalePaddingFullHeight);
      try {
        nextTexture.begin(true, 0);

        MultiTextureUniform.StepInfo step1 = (MultiTextureUniform.StepInfo) MultiTextureUniform.StepInfo.POOL.obtain();
        step1.setXResolution(scalePaddingFullWidth);
        step1.setYResolution(scalePaddingFullHeight);
        int scalePaddingCenter = scalePadding * scale;
        step1.setOffsetTop(scalePaddingCenter);
        step1.setOffsetLeft(scalePaddingCenter);
        step1.setOffsetRight(scalePaddingCenter);
        step1.setOffsetBottom(scalePaddingCenter);
        step1.setSourceSample((float) scale);
        step1.setRelativeOffsetTop(scalePadding / (float) scalePaddingFullHeight);
        step1.setRelativeOffsetLeft(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetRight(scalePadding / (float) scalePaddingFullWidth);
        step1.setRelativeOffsetBottom(scalePadding / (float) scalePaddingFullHeight);

        blurProgram.uploadOffset(
            step1.getRelativeOffsetLeft(),
            step1.getRelativeOffsetTop(),
            step1.getRelativeOffsetRight(),
            step1.getRelativeOffsetBottom()
        );
        blurProgram.uploadImage(getSourceVirtualMipMapTexture());
        blurProgram.uploadDelta(0.5f, 0.5f);

        blurProgram.draw();

        step1.recycle();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        nextTexture.endRecord();
      }
    }

    for (int step = stepper.getActiveCount(); step < 8; step++) {
      stepper.getUnitIndices()[step * 4 + 0] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 0];
      stepper.getUnitIndices()[step * 4 + 1] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 1];
      stepper.getUnitIndices()[step * 4 + 2] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 2];
      stepper.getUnitIndices()[step * 4 + 3] = stepper.getUnitIndices()[(stepper.getActiveCount() - 1) * 4 + 3];
    }


    // Final pass into the frame buffer with zero offsets, reading the pre-step stepper.
    FrameBufferTexture nextTexture = getFrameBufferTexture();
    try {
      nextTexture.begin(true, 0);
      blurProgram.uploadOffset(0, 0, 0, 0);
      blurProgram.uploadImage(getPreStepVirtualMipMapTexture());
      blurProgram.uploadDelta(-0.5f, 0.5f);
      blurProgram.draw();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      nextTexture.endRecord();
    }

  }

  /**
   * Forces the Lazy on first call, which queries the state handler, so the handler must be ready
   * before the first doOperation.
   */
  private final FocusSettings getFocusSettings() {
    return (FocusSettings) focusSettings.getValue();
  }

  private final EditorShowState getShowState() {
    return (EditorShowState) showState.getValue();
  }

  private final TransformSettings getTransformSettings() {
    return (TransformSettings) transformSettings.getValue();
  }

  /**
   * Index 1; every getter's index must match the order the static initializer builds.
   */
  private final GlProgramLinearBlur getLinearBlurProgram() {
    return (GlProgramLinearBlur) linearBlurProgram.getValue(this, delegatedProperties[1]);
  }

  private final GlProgramRadialBlur getRadialBlurProgram() {
    return (GlProgramRadialBlur) radialBlurProgram.getValue(this, delegatedProperties[0]);
  }

  private final GlProgramGaussianBlur getGaussianBlurProgram() {
    return (GlProgramGaussianBlur) gaussianBlurProgram.getValue(this, delegatedProperties[3]);
  }

  private final GlProgramMirroredBlur getMirroredBlurProgram() {
    return (GlProgramMirroredBlur) mirroredBlurProgram.getValue(this, delegatedProperties[2]);
  }

  private final MultiTextureUniform getPreStepVirtualMipMapTexture() {
    return (MultiTextureUniform) preStepVirtualMipMapTexture.getValue(this, delegatedProperties[5]);
  }

  private final MultiTextureUniform getSourceVirtualMipMapTexture() {
    return (MultiTextureUniform) sourceVirtualMipMapTexture.getValue(this, delegatedProperties[4]);
  }

  private final FrameBufferTexture getFrameBufferTexture() {
    return (FrameBufferTexture) frameBufferTexture.getValue(this, delegatedProperties[6]);
  }

  /**
   * Seven property references, one for each LazySetup field, passed as the property argument of
   * getValue.
   */
  static final KProperty[] delegatedProperties;


  {
    // Each factory builds the one program or texture owned by its LazySetup field.
    radialBlurProgram = new RoxOperation.LazySetup<>(() -> new GlProgramRadialBlur());
    linearBlurProgram = new RoxOperation.LazySetup<>(() -> new GlProgramLinearBlur());
    mirroredBlurProgram = new RoxOperation.LazySetup<>(() -> new GlProgramMirroredBlur());
    gaussianBlurProgram = new RoxOperation.LazySetup<>(() -> new GlProgramGaussianBlur());
    sourceVirtualMipMapTexture = new RoxOperation.LazySetup<>(() -> new MultiTextureUniform());
    preStepVirtualMipMapTexture = new RoxOperation.LazySetup<>(() -> new MultiTextureUniform());
    frameBufferTexture = new RoxOperation.LazySetup<>(() -> {
      // The frame buffer starts at 0 x 0 and gets its real size in createMipMapTexture. Its
      // GL_LINEAR filter is set once, at creation.
      FrameBufferTexture texture = new FrameBufferTexture(0, 0, 3, null);
      GlTexture.setFilter$default(texture, GLES20.GL_LINEAR, 0, 2, null);
      return texture;
    });


    // Kotlin lazy runs each lambda on first access, so the state handler is not queried during
    // construction.
    showState = LazyKt.lazy(() -> getStateHandler().getStateModel(EditorShowState.class));
    focusSettings = LazyKt.lazy(() -> getStateHandler().getStateModel(FocusSettings.class));
    transformSettings = LazyKt.lazy(() -> getStateHandler().getStateModel(TransformSettings.class));

    // Four floats: one start and one end point.
    points = new float[4];
    // Taken from the pool once and kept for the operation's lifetime; only its contents change.
    MultiRect obtain = MultiRect.obtain();
    sourceRect = obtain;
  }

  /**
   * Has no members; the static initializer constructs one through the marker constructor.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    // Each reference names a field and its getter and is registered through Reflection.property1
    // before being stored at its index.
    KProperty[] properties = new KProperty[7];
    PropertyReference1Impl radialBlurProperty = new PropertyReference1Impl(RoxFocusOperation.class, "radialBlurProgram", "getRadialBlurProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramRadialBlur;", 0);
    Reflection.property1(radialBlurProperty);
    properties[0] = radialBlurProperty;
    PropertyReference1Impl linearBlurProperty = new PropertyReference1Impl(RoxFocusOperation.class, "linearBlurProgram", "getLinearBlurProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramLinearBlur;", 0);
    Reflection.property1(linearBlurProperty);
    properties[1] = linearBlurProperty;
    PropertyReference1Impl mirroredBlurProperty = new PropertyReference1Impl(RoxFocusOperation.class, "mirroredBlurProgram", "getMirroredBlurProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramMirroredBlur;", 0);
    Reflection.property1(mirroredBlurProperty);
    properties[2] = mirroredBlurProperty;
    PropertyReference1Impl gaussianBlurProperty = new PropertyReference1Impl(RoxFocusOperation.class, "gaussianBlurProgram", "getGaussianBlurProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramGaussianBlur;", 0);
    Reflection.property1(gaussianBlurProperty);
    properties[3] = gaussianBlurProperty;
    PropertyReference1Impl sourceTextureProperty = new PropertyReference1Impl(RoxFocusOperation.class, "sourceVirtualMipMapTexture", "getSourceVirtualMipMapTexture()Lly/img/android/opengl/textures/GlVirtualMipMapTexture;", 0);
    Reflection.property1(sourceTextureProperty);
    properties[4] = sourceTextureProperty;
    PropertyReference1Impl preStepTextureProperty = new PropertyReference1Impl(RoxFocusOperation.class, "preStepVirtualMipMapTexture", "getPreStepVirtualMipMapTexture()Lly/img/android/opengl/textures/GlVirtualMipMapTexture;", 0);
    Reflection.property1(preStepTextureProperty);
    properties[5] = preStepTextureProperty;
    PropertyReference1Impl frameBufferProperty = new PropertyReference1Impl(RoxFocusOperation.class, "frameBufferTexture", "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0);
    Reflection.property1(frameBufferProperty);
    properties[6] = frameBufferProperty;
    delegatedProperties = properties;
    new Companion(null);
  }

}
