package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;

public abstract class GlScreenOperation extends GlOperation {
    private FrameBufferTexture screenBuffer;
    private boolean useExternalBuffer;

    @Override
    protected final GlTexture render(GlTexture sourceTexture) {
        FrameBufferTexture drawBuffer = null;
        boolean newBuffer = true;
        if (useExternalBuffer) {
            newBuffer = false;
        } else {
            // A new framebuffer is allocated on every render that does not reuse an external
            // buffer.
            screenBuffer = new FrameBufferTexture(viewWidth, viewHeight);
            screenBuffer.setTextureParameters(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            drawBuffer = screenBuffer;
        }

        return applyToScreen(sourceTexture, newBuffer, drawBuffer);
    }

    /**
     * @param sourceTexture the Open GL texture to draw
     * @param newBuffer     true if {@code screenBuffer} was created for this call
     * @param screenBuffer  the buffer to draw into, or null if an external buffer is used
     * @return the resulting texture
     */
    protected abstract GlTexture applyToScreen(GlTexture sourceTexture, boolean newBuffer, FrameBufferTexture screenBuffer);


    public GlTexture executeReusingBuffer(GlTexture sourceTexture, boolean reuseBuffer) {
        // The flag is read inside render, so it must be set before execute runs.
        useExternalBuffer = reuseBuffer;
        return super.execute(sourceTexture);
    }
}
