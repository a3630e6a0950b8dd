/*
 * Applies a clarity effect to the source texture of a render request by drawing it into an
 * off-screen frame buffer with a colour matrix program. doOperation fetches the upstream texture
 * with a pooled Request and reads the clarity value once. If clarity is zero, it returns the
 * source untouched. Otherwise it sizes the frame buffer to the source and sets the one-pixel step
 * and clarity on the program. It then sets a matrix that lowers saturation and raises contrast in
 * proportion to clarity, and returns the frame buffer. The settings model, program and frame
 * buffer come from lazy holders, and one ColorMatrix field is reused on every render.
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
import ly.img.android.gl.shader.ColorMatrixProgram2;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.operator.rox.request.Request;
import ly.img.android.pesdk.utils.ColorMatrixFactory;

public final class RoxClarityOperation extends RoxGlOperation {
  /**
   * Holds the ColorAdjustmentSettings model, looked up on first access by
   * ClarityColorSettingsFactory.
   */
  private final Lazy colorSettingsLazy;

  private final RoxOperation.LazySetup clarityProgramLazy = new RoxOperation.LazySetup<>(ClarityProgramFactory.INSTANCE);
  private final RoxOperation.LazySetup frameBufferTextureLazy = new RoxOperation.LazySetup<>(ClarityTextureFactory.INSTANCE);
  /**
   * Scratch matrix reused on each render; it is reset before use.
   */
  private final ColorMatrix colorMatrix = new ColorMatrix();
  private final float memoryConsumptionFactor = 1f;
  /**
   * Index 0 is the clarity program property and index 1 the frame buffer property, matching the
   * getters below.
   */
  static final KProperty[] delegates;

  // Property references handed to the lazy delegates
  static {
    PropertyReference1Impl clarityProgramProperty = new PropertyReference1Impl(RoxClarityOperation.class, "clarityProgram", "getClarityProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramClarity;", 0);
    Reflection.property1(clarityProgramProperty);
    PropertyReference1Impl frameBufferTextureProperty = new PropertyReference1Impl(RoxClarityOperation.class, "frameBufferTexture", "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0);
    Reflection.property1(frameBufferTextureProperty);
    delegates = new KProperty[] {clarityProgramProperty, frameBufferTextureProperty};
  }

  
public RoxClarityOperation() {
  colorSettingsLazy = LazyKt.lazy(new ClarityColorSettingsFactory(this));
}

private final ColorAdjustmentSettings getColorSettings() {
  return (ColorAdjustmentSettings) colorSettingsLazy.getValue();
}

  @Override protected GlTexture doOperation(OperationSettingsReader requested) {
    GlTexture texture;

      // The pooled request is recycled as soon as the source texture is fetched.
      Request holdRequest = Request.RequestPool.obtain(requested);
      texture = requestSourceAsTexture(holdRequest);
      holdRequest.recycle();

      // Read once, so the zero check and the values sent to the shader all use the same number.
      float clarity = getColorSettings().getClarity();

      // A clarity of exactly zero skips the draw and returns the source texture unchanged.
      if (clarity != 0f) {
        FrameBufferTexture frameBufferTexture = getFrameBufferTexture();
        frameBufferTexture.resizeToTexture(texture);

        try {
          frameBufferTexture.begin(true, 0);
          ColorMatrixProgram2 clarityProgram = getClarityProgram();
          clarityProgram.activate();
          clarityProgram.bindImage(texture);
          // Gives the shader the size of one pixel in texture coordinates; for example, a
          // requested width of 1000 yields 0.001. These are float divisions, so a zero width or
          // height yields infinity rather than an exception.
          clarityProgram.setPixelDimension(
                  1f / requested.getWidth(),
                  1f / requested.getHeight());

          clarityProgram.setClarity(clarity);

          ColorMatrix colorMatrix = this.colorMatrix;
          colorMatrix.reset();
          // Saturation scales as -0.3 times clarity and contrast as 0.1 times clarity. For clarity
          // 0.5 that gives -0.15 and 0.05. A negative clarity flips both signs, raising saturation
          // and lowering contrast.
          colorMatrix.postConcat(ColorMatrixFactory.saturationMatrix(-0.3F * clarity));
          colorMatrix.postConcat(ColorMatrixFactory.contrastMatrix(0.1F * clarity));
          clarityProgram.setColorMatrix(colorMatrix);
          clarityProgram.deactivate();
        } catch (Exception exp) {
          // Drawing errors are printed, not rethrown, and the frame buffer is still returned.
          exp.printStackTrace();
        } finally {
          // In finally, so recording is closed even if a setter throws.
          frameBufferTexture.endRecord();
        }
        texture = getFrameBufferTexture();
      }
    return texture;
  }

  @Override protected float getEstimatedMemoryConsumptionFactor() {
    return memoryConsumptionFactor;
  }

  public static final class ClarityColorSettingsFactory extends Lambda implements Function0 {
    public ClarityColorSettingsFactory(StateHandlerOwner owner) {
      super(0);
      this.owner = owner;
    }

    @Override
    public final StateModel invoke() {
      return owner.getStateHandler().getStateModel(ColorAdjustmentSettings.class);
    }

    final StateHandlerOwner owner;
  }

  static final class ClarityProgramFactory extends Lambda<ColorMatrixProgram2> implements Function0<ColorMatrixProgram2> {
    public static final ClarityProgramFactory INSTANCE;

    @Override
    public final ColorMatrixProgram2 invoke() {
      // Builds a new ColorMatrixProgram2 each time it is invoked; the single INSTANCE is shared.
      return new ColorMatrixProgram2();
    }

    static {
      RoxClarityOperation.ClarityProgramFactory factory = new RoxClarityOperation.ClarityProgramFactory();
      INSTANCE = factory;
    }

    ClarityProgramFactory() {
      super(0);
    }
  }

  static final class ClarityTextureFactory extends Lambda<FrameBufferTexture> implements Function0<FrameBufferTexture> {
    public static final ClarityTextureFactory INSTANCE;

    @Override
    public final FrameBufferTexture invoke() {
      // Whatever size is given here, doOperation resizes the texture to the source before each
      // draw.
      FrameBufferTexture texture = new FrameBufferTexture(0, 0, 3, null);
      // Linear filtering, wrap mode left at its default
      GlTexture.setFilter$default(texture, GLES20.GL_LINEAR, 0, 2, null);
      return texture;
    }

    static {
      RoxClarityOperation.ClarityTextureFactory factory = new RoxClarityOperation.ClarityTextureFactory();
      INSTANCE = factory;
    }

    ClarityTextureFactory() {
      super(0);
    }
  }


  private final ColorMatrixProgram2 getClarityProgram() {
    return (ColorMatrixProgram2)this.clarityProgramLazy.getValue(this, delegates[0]);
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
