/*
 * Base for layers that draw an optional texture as a full-screen quad and then let the subclass
 * draw. glDrawLayer follows the same flag cycle as DrawLayer. On its first call it creates a
 * GlResource whose callbacks reset the flags, and it initializes the setup blocks. It then retries
 * glSetup until that returns true. The default glSetup builds the rect program and the shape-draw
 * binder that the texture pass uses.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.opengl.canvas.GlRectMode;
import ly.img.android.opengl.canvas.GlResource;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;

/**
 * Base layer class if you just want to port some OpenGL content into the editors rendering pipline.
 */
public abstract class TextureQuadLayer extends RenderableLayer {
    private GlRectMode shaderProgram;
    private GlProgramShapeDraw textureBinder;

    public TextureQuadLayer(@NonNull StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * Cleared at the start of each draw, and the draw returns its negation.
     */
    private boolean incomplete;
    private boolean needBlocksInit = true;
    private boolean needSetup = true;

    @SuppressWarnings("unused")
    public final boolean glDrawLayer(@NonNull OperationSettingsReader requested, @Nullable GlTexture texture) {
        incomplete = false;
        if (needBlocksInit) {
            needBlocksInit = false;
            needSetup = true;
            // The callbacks write this layer's flags, so a rebound or a release forces block
            // initialization and setup on the next draw.
            new GlResource() {
                @Override
                protected void onRebound() {
                    super.onRebound();
                    needBlocksInit = true;
                    needSetup = true;
                }

                @Override
                protected void onRelease() {
                    needBlocksInit = true;
                    needSetup = true;
                }
            };

            for (SetupBlock layerSetupBlock : getSetupBlocks()) {
                layerSetupBlock.initialize();
            }
        }
        if (needSetup) {
            // A false result skips drawing and retries setup on the next call.
            needSetup = !glSetup();
        }
        if (!needSetup) {
            // The texture pass runs only when the show state reports canvas mode 16 and a texture
            // is given. onDrawLayer runs in every case once setup is done.
            if (getShowState().hasCanvasMode(16) && texture != null) {
                shaderProgram.enable(textureBinder);
                textureBinder.setTexture(texture);
                // Four vertices as a triangle strip fill the quad set up by GlRectMode.FULL_QUAD.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                shaderProgram.disable();
            }
            onDrawLayer(requested, texture);
            return !incomplete;
        }
        return false;
    }

    @Override
    public boolean glSetup() {
        // An override of glSetup must still create both fields, because the texture pass reads
        // them.
        shaderProgram = new GlRectMode(GlRectMode.FULL_QUAD, true);
        textureBinder = new GlProgramShapeDraw();
        // Always succeeds, so the default setup completes on its first attempt.
        return true;
    }

    protected abstract void onDrawLayer(@NonNull OperationSettingsReader requested, @Nullable GlTexture texture);


    abstract public boolean isReadyToDraw();
}
