/*
 * Sharpens the texture coming from the previous operation with a GL shader program, taking its
 * strength from the color adjustment settings. doOperation fetches the source through a pooled
 * request and returns it unchanged when sharpness is zero. Otherwise it draws the source through
 * GlProgramSharpness into a lazily created framebuffer texture sized to the source. The program
 * and framebuffer are built once through LazySetup factories and reused on later calls.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramSharpness;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.operator.rox.request.Request;

public final class RoxSharpnessOperation extends RoxGlOperation {
    static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoxSharpnessOperation.class, "sharpnessProgram", "getSharpnessProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramSharpness;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoxSharpnessOperation.class, "frameBufferTexture", "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0))};
    private final float estimatedMemoryFactor = 1.0f;
    private final RoxOperation.LazySetup sharpnessProgram = new RoxOperation.LazySetup<>(SharpnessProgramFactory.INSTANCE);
    private final RoxOperation.LazySetup frameBufferTexture = new RoxOperation.LazySetup<>(SharpnessTextureFactory.INSTANCE);
    /**
     * Settings are fetched through the state handler once, on first access.
     */
    private final Lazy colorAdjustmentSettings = LazyKt.lazy(new ColorAdjustmentSettingsProvider(this));

    private final ColorAdjustmentSettings getColorAdjustmentSettings() {
        return (ColorAdjustmentSettings) this.colorAdjustmentSettings.getValue();
    }

    @Override
    protected float getEstimatedMemoryConsumptionFactor() {
        return this.estimatedMemoryFactor;
    }

    @Override
    protected GlTexture doOperation(OperationSettingsReader requested) {
        Intrinsics.checkParameterIsNotNull(requested, "requested");
        // A pooled request obtained from the incoming one; it is recycled right after the source
        // texture is fetched, since only the texture is used afterwards.
        Request sourceRequest = Request.RequestPool.obtain(requested);
        GlTexture requestSourceAsTexture = requestSourceAsTexture(sourceRequest);
        sourceRequest.recycle();
        // At zero the shader pass and framebuffer are skipped and the source texture is passed on.
        if (getColorAdjustmentSettings().getSharpness() == 0.0f) {
            return requestSourceAsTexture;
        }
        FrameBufferTexture glFrameBufferTexture = (FrameBufferTexture) this.frameBufferTexture.getValue(this, delegatedProperties[1]);
        // Matches the output size to the source texture before recording.
        glFrameBufferTexture.resizeToTexture(requestSourceAsTexture);
        try {
            glFrameBufferTexture.begin(true, 0);
            GlProgramSharpness program = (GlProgramSharpness) this.sharpnessProgram.getValue(this, delegatedProperties[0]);
            program.use();
            program.uploadImage(requestSourceAsTexture);
            // One pixel step in normalized texture coordinates; a width of 1000 gives 0.001.
            program.uploadPixelDimension(1.0f / requested.getWidth(), 1.0f / requested.getHeight());
            program.uploadSharpness(getColorAdjustmentSettings().getSharpness());
            program.draw();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            glFrameBufferTexture.endRecord();
        }
        return (FrameBufferTexture) this.frameBufferTexture.getValue(this, delegatedProperties[1]);
    }

    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
    }
}
