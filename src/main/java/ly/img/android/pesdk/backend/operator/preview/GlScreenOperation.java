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
            // One framebuffer is kept and resized to the view instead of a new one per render.
            if (screenBuffer == null) {
                screenBuffer = new FrameBufferTexture(viewWidth, viewHeight);
                screenBuffer.setTextureParameters(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            } else {
                screenBuffer.setSize(viewWidth, viewHeight);
            }
            drawBuffer = screenBuffer;
        }

        return applyToScreen(sourceTexture, newBuffer, drawBuffer);
    }

    /**
     * @param sourceTexture the Open GL texture to draw
     * @param newBuffer     true if drawing goes into {@code screenBuffer}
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
