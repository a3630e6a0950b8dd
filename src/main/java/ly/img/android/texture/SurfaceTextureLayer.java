/*
 * Wraps a SurfaceTexture as an external OES GL texture that producers write frames into through
 * its Surface. requestUpdate marks a frame as available and notifies listeners, and the next load
 * latches that frame with updateTexImage. Sizes are capped at the GL maximum texture size. When
 * the source width needs tiling, a framebuffer tile buffer is kept and filled by applyTiles, which
 * also makes isWholeImage false. initTexture creates the SurfaceTexture and Surface for a texture
 * id once, and onRelease frees both.
 */
package ly.img.android.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.util.MathKt;

public class SurfaceTextureLayer extends GlTexture implements ly.img.android.texture.Loadable {

    /**
     * Set by requestUpdate and consumed by load with compareAndSet, so several requests before one
     * load lead to a single updateTexImage.
     */
    private volatile AtomicBoolean frameAvailable = new AtomicBoolean(false);
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int width;
    private int height;
    private FrameBufferTexture tileBuffer;

    public SurfaceTextureLayer(int width, int height) {
        super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void setBufferSize(int width, int height) {
        // Any pending frame is latched first. The size then goes to the tile buffer when tiling is
        // active, and otherwise to the base texture's buffer.
        load();
        FrameBufferTexture tileBuffer = this.tileBuffer;
        if (tileBuffer != null) {
            tileBuffer.setSize(width, height);
        } else {
            super.setBufferSize(width, height);
        }
    }

    @Override
    public void setSourceRect(int sourceX, int sourceY, int sourceWidth, int sourceHeight) {
        // The width is clamped to the GL limit, and a tile buffer is kept only when tiling is
        // needed. Otherwise it is set to null, which makes isWholeImage true.
        super.setSourceRect(sourceX, sourceY, GlTexture.Companion.fitSize(sourceWidth), sourceHeight);
        FrameBufferTexture tileBuffer = null;
        if (GlTexture.Companion.needsTiling(sourceWidth)) {
            tileBuffer = this.tileBuffer != null ? this.tileBuffer : new FrameBufferTexture(0, 0, 3, null);
            tileBuffer.setSize(sourceWidth, sourceHeight);
        }

        this.tileBuffer = tileBuffer;
    }

    @Override
    public boolean load() {
        // With no announced frame, or no SurfaceTexture yet, load reports success without touching
        // GL. If updateTexImage throws, load returns false with the flag already cleared, so that
        // frame is not retried until the next requestUpdate.
        if (frameAvailable.compareAndSet(true, false)) {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture != null) {
                try {
                    surfaceTexture.updateTexImage();
                } catch (IllegalStateException e) {
                    return false;
                }
                onFrameUpdated();
                return true;
            }
        }
        return true;
    }


    @Override
    public void initTexture(int textureID) {
        // Re-applies the stored source rect, so the tile buffer matches the current source width.
        setSourceRect(sourceX, sourceY, sourceWidth, sourceHeight);

        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(textureID);
        }

        // Zeroing the size before setSize forces it to see a change and push the default buffer
        // size into the new SurfaceTexture; a size set before creation would otherwise never reach
        // it.
        int w = getWidth();
        int h = getHeight();
        setWidth(0);
        setHeight(0);
        setSize(w, h);

        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
    }

    /**
     * Each side is capped at the GL maximum texture size; for example, 8000x3000 with a 4096 limit
     * becomes 4096x3000. The SurfaceTexture is updated only when the capped size differs from the
     * stored size.
     */
    public void setSize(int width, int height) {
        width = MathKt.minInt(width, GlTexture.Companion.getMaxTextureSize());
        height = MathKt.minInt(height, GlTexture.Companion.getMaxTextureSize());
        if (getWidth() != width || getHeight() != height) {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.setDefaultBufferSize(width, height);
            }
            setWidth(width);
            setHeight(height);
        }
    }

    @Override
    public int getHeight() {
        return height;
    }

    protected void setHeight(int height) {
        this.height = height;
    }

    protected void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public boolean isWholeImage() {
        return tileBuffer == null;
    }

    /**
     * Draws this external texture into the tile buffer when tiling is active; without a tile
     * buffer nothing is drawn.
     */
    @Override
    protected void applyTiles() {
        FrameBufferTexture tileBuffer = this.tileBuffer;
        if (tileBuffer != null) {
            FrameBufferTexture.drawTexture$default(tileBuffer, this, 0, 0, 6, null);
        }
    }

    @Override
    protected void onRelease() {
        // The Surface is released before the SurfaceTexture it wraps, and both are nulled so a
        // later initTexture creates them again.
        super.onRelease();

        Surface surface = this.surface;
        if (surface != null) {
            surface.release();
        }
        this.surface = null;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = null;
    }

    public void requestUpdate() {
        // Only marks a frame as pending and bumps the update counter so listeners reload; the
        // frame itself is latched in load.
        frameAvailable.set(true);
        setUpdateCounter(getUpdateCounter() + 1L);
        notifyChanged();
    }


    /**
     * Returns the useable underlying surface to the SurfaceTexture
     * null if the surface was not yet created
     */
    protected final Surface getSurface() {
        return surface;
    }

    /**
     * Returns the SurfaceTexture instance,
     * null if the texture was not created yet
     */
    public final SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }


}
