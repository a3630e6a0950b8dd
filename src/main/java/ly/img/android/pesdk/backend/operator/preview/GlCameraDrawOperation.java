/*
 * Draws an input texture as a full-screen quad and respects the texture's flip flag. When it runs
 * with its own buffer, it records into that buffer and returns it. When the chain asks it to reuse
 * an external buffer, it draws into whatever framebuffer is currently bound and returns null.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlRectMode;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class GlCameraDrawOperation extends GlScreenOperation {
    private GlProgramShapeDraw drawProgram;
    private float[] vertexCoords = new float[8];
    /**
     * Each vertex is stored as x, y, u, v in triangle-strip order, so positions sit at offsets 0,
     * 4, 8 and 12 and each is followed by its texture coordinates.
     */
    private float[] texCoords = new float[]{
        -1, 1, 0, 0,
        -1, -1, 0, 1,
        1, 1, 1, 0,
        1, -1, 1, 1,
    };
    private GlRectMode vertexBuffer;

    @Override
    public GlTexture applyToScreen(GlTexture texture, boolean newBuffer, FrameBufferTexture screenBuffer) {
        if (newBuffer) {
            screenBuffer.startRecord();
        }

        drawProgram.setFlipped(texture.isFlipped());

        vertexCoords[0] = -1;
        vertexCoords[1] = 1;
        vertexCoords[2] = -1;
        vertexCoords[3] = -1;
        vertexCoords[4] = 1;
        vertexCoords[5] = 1;
        vertexCoords[6] = 1;
        vertexCoords[7] = -1;

        // Copies the full-screen corners into the position slots of the interleaved array and
        // leaves the texture coordinates as they were set at construction.
        texCoords[0] = vertexCoords[0];
        texCoords[1] = vertexCoords[1];
        texCoords[4] = vertexCoords[2];
        texCoords[5] = vertexCoords[3];
        texCoords[8] = vertexCoords[4];
        texCoords[9] = vertexCoords[5];
        texCoords[12] = vertexCoords[6];
        texCoords[13] = vertexCoords[7];

        vertexBuffer.setCoords(texCoords);

        vertexBuffer.useProgram(drawProgram);
        drawProgram.setTexture(texture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        vertexBuffer.unbind();

        if (newBuffer) {
            screenBuffer.endRecord();
            return screenBuffer;
        }
        return null;
    }

    @Override
    protected void glSetup() {
        vertexBuffer = new GlRectMode(texCoords, false);
        drawProgram = new GlProgramShapeDraw();
    }

    @Override
    public void bindStateHandler(StateHandler stateHandler) {

    }
}
