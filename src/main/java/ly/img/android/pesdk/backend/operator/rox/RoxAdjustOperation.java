/*
 * Applies colour adjustments to the source texture of a render request by drawing it through a
 * tint program into an off-screen frame buffer. doOperation fetches the upstream texture with a
 * pooled Request. If the ColorAdjustmentSettings report non-default values, it sizes the frame
 * buffer to the source and binds the image. It then pushes blacks, whites, temperature, gamma,
 * shadow and highlight values, plus a colour matrix from buildColorMatrix, and returns the frame
 * buffer. Otherwise it returns the source unchanged. The settings model, program and frame buffer
 * come from lazy holders, and one ColorMatrix field is rebuilt on every render.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.gl.shader.ColorMatrixTintProgram;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.operator.rox.request.Request;
import ly.img.android.pesdk.utils.ColorMatrixFactory;

public final class RoxAdjustOperation extends RoxGlOperation {
  /**
   * Holds the ColorAdjustmentSettings model, looked up from the state handler by
   * ColorSettingsFactory on first access.
   */
  private final Lazy colorSettingsLazy;

  /**
   * Backed by AdjustProgramFactory and read through getAdjustProgram with the property at
   * delegates[0].
   */
  private final RoxOperation.LazySetup adjustProgramLazy = new RoxOperation.LazySetup<>(AdjustProgramFactory.INSTANCE);
  private final RoxOperation.LazySetup frameBufferTextureLazy = new RoxOperation.LazySetup<>(AdjustTextureFactory.INSTANCE);
  /**
   * Scratch matrix shared across renders; buildColorMatrix resets it first, so no values carry
   * over from the previous call.
   */
  private final ColorMatrix colorMatrix = new ColorMatrix();
  /**
   * Reported by getEstimatedMemoryConsumptionFactor.
   */
  private final float memoryConsumptionFactor = 1f;
  /**
   * Index 0 is the program property and index 1 the frame buffer property; both getters index into
   * this array, so the order must stay as built below.
   */
  static final KProperty[] delegates;

  // Property references handed to the lazy delegates
  static {
    PropertyReference1Impl adjustProgramProperty = new PropertyReference1Impl(RoxAdjustOperation.class, "adjustProgram", "getAdjustProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramAdjust;", 0);
    Reflection.property1(adjustProgramProperty);
    PropertyReference1Impl frameBufferTextureProperty = new PropertyReference1Impl(RoxAdjustOperation.class, "frameBufferTexture", "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0);
    Reflection.property1(frameBufferTextureProperty);
    delegates = new KProperty[] {adjustProgramProperty, frameBufferTextureProperty};
  }

  
public RoxAdjustOperation() {
  // The operation itself is passed as the StateHandlerOwner, so the settings model is looked up on
  // the first getColorSettings call rather than during construction.
  colorSettingsLazy = LazyKt.lazy(new ColorSettingsFactory(this));
}

private final ColorAdjustmentSettings getColorSettings() {
  return (ColorAdjustmentSettings) colorSettingsLazy.getValue();
}

  @Override protected GlTexture doOperation(OperationSettingsReader requested) {
    GlTexture texture;

      // The request comes from a pool and is recycled right after the source texture is fetched,
      // so it must not be touched after recycle.
      Request holdRequest = Request.RequestPool.obtain(requested);
      texture = requestSourceAsTexture(holdRequest);
      holdRequest.recycle();

      // When every adjustment is at its default, the draw is skipped entirely and the source
      // texture is returned as is.
      if (getColorSettings().hasNonDefaults()) {

        FrameBufferTexture frameBufferTexture = getFrameBufferTexture();
        // Sizes the output to match the source, so the adjusted image keeps the input dimensions.
        frameBufferTexture.resizeToTexture(texture);

        try {
          // Starts recording into the frame buffer; the matching endRecord is in the finally
          // block.
          frameBufferTexture.begin(true, 0);
          ColorMatrixTintProgram adjustProgram = getAdjustProgram();
          adjustProgram.activate();
          adjustProgram.bindImage(texture);

            adjustProgram.setBlacks(getColorSettings().getBlacks());
            adjustProgram.setWhites(getColorSettings().getWhites());
            adjustProgram.setTemperature(getColorSettings().getTemperature());
            adjustProgram.setGamma(getColorSettings().getGamma());
            adjustProgram.setShadows(getColorSettings().getShadow());
            adjustProgram.setHighlights(getColorSettings().getHighlight());

            // The matrix is rebuilt from exposure, saturation, contrast and brightness on each
            // render, so it always reflects the current settings.
            buildColorMatrix(getColorSettings(), colorMatrix);
            adjustProgram.applyColorMatrix(colorMatrix);
          adjustProgram.deactivate();

        } catch (Exception exp) {
          // Exceptions while drawing are printed, not rethrown, and the frame buffer is still
          // returned below.
          exp.printStackTrace();
        } finally {
          // Runs even when a setter throws, so recording is always closed.
          frameBufferTexture.endRecord();
        }
        // The result handed downstream is the frame buffer, taken again from the same lazy holder.
        texture = getFrameBufferTexture();
      }
    return texture;
  }

  @Override protected float getEstimatedMemoryConsumptionFactor() {
    return memoryConsumptionFactor;
  }

  /**
   * Builds a new ColorMatrixTintProgram each time it is invoked; the single INSTANCE is shared by
   * all operations.
   */
  static final class AdjustProgramFactory extends Lambda<ColorMatrixTintProgram> implements Function0<ColorMatrixTintProgram> {
    public static final AdjustProgramFactory INSTANCE;

    @Override
    public final ColorMatrixTintProgram invoke() {
      return new ColorMatrixTintProgram();
    }

    static {
      RoxAdjustOperation.AdjustProgramFactory factory = new RoxAdjustOperation.AdjustProgramFactory();
      INSTANCE = factory;
    }

    AdjustProgramFactory() {
      // Arity 0, matching Function0.
      super(0);
    }
  }

  static final class AdjustTextureFactory extends Lambda<FrameBufferTexture> implements Function0<FrameBufferTexture> {
    public static final AdjustTextureFactory INSTANCE;

    @Override
    public final FrameBufferTexture invoke() {
      // The size given here does not matter for rendering, because doOperation calls
      // resizeToTexture before each draw.
      FrameBufferTexture texture = new FrameBufferTexture(0, 0, 3, null);
      // Linear filtering, wrap mode left at its default
      GlTexture.setFilter$default(texture, GLES20.GL_LINEAR, 0, 2, null);
      return texture;
    }

    static {
      RoxAdjustOperation.AdjustTextureFactory factory = new RoxAdjustOperation.AdjustTextureFactory();
      INSTANCE = factory;
    }

    AdjustTextureFactory() {
      super(0);
    }
  }

  public static final class ColorSettingsFactory extends Lambda implements Function0 {
    public ColorSettingsFactory(StateHandlerOwner owner) {
      super(0);
      this.owner = owner;
    }

    @Override
    public final StateModel invoke() {
      // Lazy calls this once, so the model is looked up through the owner's state handler a single
      // time per operation.
      return owner.getStateHandler().getStateModel(ColorAdjustmentSettings.class);
    }

    final StateHandlerOwner owner;
  }


  /**
   * Resets the given matrix, then postConcats exposure, saturation, contrast and brightness in
   * that order; each later matrix acts on the result of the earlier ones, so reordering changes
   * the output. Returns the same instance it was given.
   */
  public final ColorMatrix buildColorMatrix(ColorAdjustmentSettings settings, ColorMatrix colorMatrix) {
    
    colorMatrix.reset();

      float exposure = settings.getExposure();
      float contrast = settings.getContrast();
      float saturation = settings.getSaturation();
      float brightness = settings.getBrightness();

      colorMatrix.postConcat(ColorMatrixFactory.exposureMatrix(exposure));
      colorMatrix.postConcat(ColorMatrixFactory.saturationMatrix(saturation));
      colorMatrix.postConcat(ColorMatrixFactory.contrastMatrix(contrast));
      colorMatrix.postConcat(ColorMatrixFactory.brightnessMatrix(brightness));

    return colorMatrix;
  }

  private final ColorMatrixTintProgram getAdjustProgram() {
    return (ColorMatrixTintProgram)this.adjustProgramLazy.getValue(this, delegates[0]);
  }

  private final FrameBufferTexture getFrameBufferTexture() {
    return (FrameBufferTexture)this.frameBufferTextureLazy.getValue(this, delegates[1]);
  }

  @Override
  public void flagAsDirty() {
    // Only forwards to the base implementation.
    super.flagAsDirty();
  }
}
