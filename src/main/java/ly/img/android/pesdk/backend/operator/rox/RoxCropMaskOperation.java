/*
 * Masks the source texture of a render request with a circular crop by drawing it through a crop
 * mask program into an off-screen frame buffer. doOperation fetches the upstream texture with a
 * pooled Request. It then decides whether to draw: the crop asset must be movable and either
 * locked or rendered in preview mode, and the transform settings must hold non-default values.
 * When it draws, it derives a circle from the crop rectangle for the requested transformation and
 * passes crop region, image bounds, texture size, transformation, radius and centre to the
 * program. It returns the frame buffer; otherwise it returns the source unchanged.
 * TransformSettings and EditorShowState are looked up lazily, and the program and frame buffer
 * come from lazy holders.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.opengl.programs.CropMaskProgram;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.asset.model.CropAsset;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.operator.rox.request.Request;

public final class RoxCropMaskOperation extends RoxGlOperation {
  /**
   * TransformSettings model, looked up on first access by TransformSettingsFactory.
   */
  private final Lazy transformSettingsLazy;
  /**
   * EditorShowState model, looked up on first access by EditorShowStateFactory; used here only for
   * the image bounds.
   */
  private final Lazy showStateLazy;
  private final RoxOperation.LazySetup cropMaskProgramLazy = new RoxOperation.LazySetup<>(CropMaskProgramFactory.INSTANCE);
  private final RoxOperation.LazySetup frameBufferTextureLazy = new RoxOperation.LazySetup<>(RoxCropMaskOperation.CropMaskTextureFactory.INSTANCE);
  private final float memoryConsumptionFactor = 1f;
  /**
   * Index 0 is the crop mask program property and index 1 the frame buffer property, matching the
   * getters below.
   */
  static final KProperty[] delegates;

  // Property references handed to the lazy delegates
  static {
    PropertyReference1Impl cropMaskProgramProperty = new PropertyReference1Impl(RoxCropMaskOperation.class, "cropMaskProgram", "getCropMaskProgram()Lly/img/android/opengl/programs/GlProgramCropMask;", 0);
    Reflection.property1(cropMaskProgramProperty);
    PropertyReference1Impl frameBufferTextureProperty = new PropertyReference1Impl(RoxCropMaskOperation.class, "frameBufferTexture", "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0);
    Reflection.property1(frameBufferTextureProperty);
    delegates = new KProperty[] {cropMaskProgramProperty, frameBufferTextureProperty};
  }

  
public RoxCropMaskOperation() {
  transformSettingsLazy = LazyKt.lazy(new TransformSettingsFactory(this));
  showStateLazy = LazyKt.lazy(new EditorShowStateFactory(this));
}

private final TransformSettings getTransformSettings() {
  return (TransformSettings) transformSettingsLazy.getValue();
}

private final EditorShowState getShowState() {
  return (EditorShowState) showStateLazy.getValue();
}

  @Override protected GlTexture doOperation(OperationSettingsReader requested) {
    GlTexture texture;

      // The pooled request is recycled as soon as the source texture is fetched.
      Request holdRequest = Request.RequestPool.obtain(requested);
      texture = requestSourceAsTexture(holdRequest);
      holdRequest.recycle();

      boolean needCrop;
      boolean needCrop5;

      CropAsset cropAsset = getTransformSettings().getCropAsset();

      // A movable crop asset is masked only when it is locked or the request is a preview; a
      // non-movable asset never is.
      if (cropAsset.isMovable() && (cropAsset.isLocked() || requested.isPreviewMode())) {
        needCrop = true;
      } else {
        needCrop = false;
      }

      // Even a qualifying asset is skipped when the transform settings are all at defaults,
      // leaving the source untouched.
      if ((needCrop) && getTransformSettings().hasNonDefaults()) {
        needCrop5 = true;
      } else {
        needCrop5 = false;
      }
      if (needCrop5) {
        // The crop rectangle is taken for the request's own transformation, so the circle lines up
        // with this render's coordinates.
        MultiRect rect = getTransformSettings().getCropRect(requested.getTransformation());
        // A pooled copy of the image bounds; it is recycled after drawing, further down.
        MultiRect mat = MultiRect.obtain(getShowState().getImageBounds());

        float circleCenterX = rect.centerX();
        float circleCenterY = rect.centerY();
        // Radius is half the shorter side minus half a pixel; a 400 by 300 crop gives 150 - 0.5 =
        // 149.5.
        float rad = (Math.min(rect.getWidth(), rect.getHeight()) / 2f) - 0.5f;

        FrameBufferTexture outerBuffer = getFrameBufferTexture();
        // Sizes the output to match the source texture.
        outerBuffer.resizeToTexture(texture);
        try {
          outerBuffer.begin(true, 0);
          // The program's flip state follows the source texture.
          getCropMaskProgram().setFlipped(texture.isFlipped());
          // Obtained from the same lazy holder as outerBuffer, so both names refer to the frame
          // buffer that getFrameBufferTexture returns.
          FrameBufferTexture innerBuffer = getFrameBufferTexture();
          try {
            innerBuffer.begin(true, 0);
            CropMaskProgram cropMaskProgram = getCropMaskProgram();
            cropMaskProgram.activate();
            // Crop setup uses the requested region, the image bounds and the frame buffer's
            // current texture size, which resizeToTexture has just set.
            cropMaskProgram.setCrop(
                    requested.getRegion(),
                    mat,
                    getFrameBufferTexture().getTextureWidth(),
                    getFrameBufferTexture().getTextureHeight());
            cropMaskProgram.setTransformation(getTransformSettings().getTransformation());
            cropMaskProgram.setSize(
                    getFrameBufferTexture().getTextureWidth(),
                    getFrameBufferTexture().getTextureHeight());
            cropMaskProgram.setRadius(rad);
            // Scale is fixed at 1 for every render.
            cropMaskProgram.setScale(1f);
            cropMaskProgram.setCenter(circleCenterX, circleCenterY);
            // The image is bound after all uniforms are set.
            cropMaskProgram.bindImage(texture);
            cropMaskProgram.deactivate();

          } catch (Exception exp) {
            // Drawing errors at either level are printed, not rethrown, and the frame buffer is
            // still returned.
            exp.printStackTrace();
          } finally {
            // Each endRecord is in its own finally, so both begin calls are closed even when a
            // setter throws.
            innerBuffer.endRecord();
          }

        } catch (Exception exp) {
          exp.printStackTrace();
        } finally {
          outerBuffer.endRecord();
        }

        // Hands the bounds copy back to its pool once drawing is done.
        mat.recycle();

        // The masked frame buffer replaces the source as the result.
        texture = getFrameBufferTexture();
      }
    return texture;
  }

  @Override protected float getEstimatedMemoryConsumptionFactor() {
    return memoryConsumptionFactor;
  }

  static final class CropMaskProgramFactory extends Lambda<CropMaskProgram> implements Function0<CropMaskProgram> {
    public static final CropMaskProgramFactory INSTANCE;

    @Override
    public final CropMaskProgram invoke() {
      // Builds a new CropMaskProgram each time it is invoked; the single INSTANCE is shared.
      return new CropMaskProgram();
    }

    static {
      RoxCropMaskOperation.CropMaskProgramFactory factory = new RoxCropMaskOperation.CropMaskProgramFactory();
      INSTANCE = factory;
    }

    CropMaskProgramFactory() {
      super(0);
    }
  }

  static final class CropMaskTextureFactory extends Lambda<FrameBufferTexture> implements Function0<FrameBufferTexture> {
    public static final CropMaskTextureFactory INSTANCE;

    @Override
    public final FrameBufferTexture invoke() {
      FrameBufferTexture texture = new FrameBufferTexture(0, 0, 3, null);
      // Linear filtering with clamp-to-edge wrapping, so samples at the borders never wrap around
      // to the opposite side.
      texture.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
      return texture;
    }

    static {
      RoxCropMaskOperation.CropMaskTextureFactory factory = new RoxCropMaskOperation.CropMaskTextureFactory();
      INSTANCE = factory;
    }

    CropMaskTextureFactory() {
      super(0);
    }
  }

  public static final class TransformSettingsFactory extends Lambda implements Function0 {
    public TransformSettingsFactory(StateHandlerOwner owner) {
      super(0);
      this.owner = owner;
    }

    @Override
    public final StateModel invoke() {
      // Called once by Lazy, so TransformSettings is looked up through the owner's state handler a
      // single time.
      return owner.getStateHandler().getStateModel(TransformSettings.class);
    }

    final StateHandlerOwner owner;
  }

  public static final class EditorShowStateFactory extends Lambda implements Function0 {
    public EditorShowStateFactory(StateHandlerOwner owner) {
      super(0);
      this.owner = owner;
    }

    @Override
    public final StateModel invoke() {
      // Called once by Lazy, so EditorShowState is looked up through the owner's state handler a
      // single time.
      return owner.getStateHandler().getStateModel(EditorShowState.class);
    }

    final StateHandlerOwner owner;
  }


  private final CropMaskProgram getCropMaskProgram() {
    return (CropMaskProgram)this.cropMaskProgramLazy.getValue(this, delegates[0]);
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
