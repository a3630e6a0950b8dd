package ly.img.android.pesdk.backend.operator.rox.request;

import ly.img.android.pool.Cacheable;
import ly.img.android.texture.GlTexture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds an operation request.
 */
public interface OperationBuilder extends Cacheable {
    /**
     * Set the texture that the render chain should work on.
     *
     * @param source the source texture
     */
    @NotNull
    OperationBuilder setSource(@Nullable GlTexture source);

    /**
     * @param headless whether to render in a headless mode.
     */
    void setHeadless(boolean headless);

    /**
     * @return the result of the request.
     */
    @NotNull
    OperationResult getResult();
}
