/*
 * setBitmap records the bitmap, its size and an upload flag under the object's lock. onBind runs
 * inside GlTexture.bindTexture while this texture is bound. It copies the pixels once per flag and
 * calls notifyChanged, which stamps the change and rebuilds mipmaps. initTexture raises the flag
 * again for every new handle.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Texture holding a bitmap. The bitmap may be set from any thread; it is uploaded the next time the
 * texture is bound on the GL thread, and again after the GL context was lost.
 */
public class GlImageTexture extends GlTexture {
    /**
     * Lets Java callers write GlImageTexture.Companion.LINEAR().
     */
    public static final Textures Companion = Textures.INSTANCE;

    private Bitmap bitmap;
    private boolean needsUpload;
    /**
     * The size reads 1 by 1 until the first bitmap is set.
     */
    private int width = 1;
    private int height = 1;

    public GlImageTexture() {
        super(GLES20.GL_TEXTURE_2D);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Requires a non-null bitmap, whose size is read at once.
     */
    public final synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.needsUpload = true;
    }

    @Override
    protected synchronized void onBind(int textureSlot) {
        Bitmap bitmap = this.bitmap;
        // A missing or recycled bitmap leaves the flag set, so the upload is tried again on the
        // next bind.
        if (needsUpload && bitmap != null && !bitmap.isRecycled()) {
            needsUpload = false;
            GLUtils.texImage2D(getTarget(), 0, bitmap, 0);
            notifyChanged();
        }
    }

    /**
     * A new handle, after a release or a lost context, has no pixels yet.
     */
    @Override
    public synchronized void initTexture(int textureId) {
        super.initTexture(textureId);
        needsUpload = bitmap != null;
    }

    public static final class Textures {
        public static final Textures INSTANCE = new Textures();

        private Textures() {
        }

        /**
         * A texture that samples with linear filtering.
         */
        public GlImageTexture LINEAR() {
            GlImageTexture texture = new GlImageTexture();
            texture.setFilter(GLES20.GL_LINEAR);
            return texture;
        }
    }
}
