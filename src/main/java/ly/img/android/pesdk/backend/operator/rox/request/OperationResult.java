package ly.img.android.pesdk.backend.operator.rox.request;

import android.graphics.Bitmap;

import ly.img.android.pool.Cacheable;
import ly.img.android.texture.GlTexture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Result of an operation request.
 */
public interface OperationResult extends Cacheable {

    /**
     * Tells which getter holds the output: None means neither, Bitmap means getBitmap, GlTexture
     * means getSourceTexture.
     */
    @NotNull
    OutputType getOutputType();

    /**
     * @return the source texture of the render chain.
     */
    @Nullable
    GlTexture getSourceTexture();

    /**
     * @return the result bitmap.
     */
    @Nullable
    Bitmap getBitmap();

    /**
     * Whether the result can be read yet.
     */
    boolean isReady();

    enum OutputType {
        /**
         * Return result will be nothing
         */
        None,
        /**
         * Return result will be a bitmap
         */
        Bitmap,
        /**
         * Return result will be a texture
         * see {@link OperationResult#getSourceTexture()}
         */
        GlTexture
    }

}
