/*
 * Texture parameters set before a handle exists are held and applied when the handle is made.
 * bindTexture and allocate call ensureTexture, which generates the handle and runs initTexture,
 * where allocate binds it and applies the filter and wrap fields. Content changes go through
 * notifyChanged, which takes a stamp from a counter shared by all textures and rebuilds mipmaps
 * where needed. onRelease and onRebound drop the handle, so the next use starts the whole sequence
 * again.
 */
package ly.img.android.texture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.util.concurrent.atomic.AtomicLong;

import ly.img.android.opengl.canvas.GlResource;

/**
 * Base of all GL textures: owns the texture handle, its filter and wrap parameters and binds it to
 * a texture unit. The handle is made on first use on the GL thread and deleted on release.
 */
public abstract class GlTexture extends GlResource {
    /**
     * Lets Java callers write GlTexture.Companion.getMaxTextureSize().
     */
    public static final Helper Companion = new Helper();

    /**
     * Each change takes the next stamp, so an id and a stamp together tell apart every content
     * state of every texture.
     */
    private static final AtomicLong changeStamps = new AtomicLong();

    private final int target;
    /**
     * -1 means no handle exists yet or it was dropped; isInitialized and every GL path test
     * against it.
     */
    private int textureId = -1;
    /**
     * Set whenever parameters change while no handle exists, so a later bind applies them.
     */
    private boolean parametersChanged = true;
    /**
     * The last stamp taken from changeStamps, or 0 before any change. A caller can keep a value
     * and compare it with getTimestamp to see whether the content changed since.
     */
    private long timestamp;
    private long updateCounter;

    protected int minFilter = GLES20.GL_LINEAR;
    protected int magFilter = GLES20.GL_LINEAR;
    protected int wrapS = GLES20.GL_CLAMP_TO_EDGE;
    protected int wrapT = GLES20.GL_CLAMP_TO_EDGE;

    /**
     * A width or height of 0 stands for the whole texture; see getSourceWidth.
     */
    protected int sourceX;
    protected int sourceY;
    protected int sourceWidth;
    protected int sourceHeight;

    public GlTexture(int target) {
        this.target = target;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public boolean isFlipped() {
        return false;
    }

    public boolean isExternalTexture() {
        return target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    public final int getTarget() {
        return target;
    }

    public final int getTextureId() {
        return textureId;
    }

    public final boolean isInitialized() {
        return textureId != -1;
    }

    public int getTextureWidth() {
        return getWidth();
    }

    public int getTextureHeight() {
        return getHeight();
    }

    /**
     * Size of the source area; the whole texture until a source rect or buffer size is set.
     */
    public int getSourceWidth() {
        // Any value of 0 or less falls back, so setBufferSize(0, 0) returns to the full size.
        return sourceWidth > 0 ? sourceWidth : getWidth();
    }

    public int getSourceHeight() {
        return sourceHeight > 0 ? sourceHeight : getHeight();
    }

    public void setSourceRect(int sourceX, int sourceY, int sourceWidth, int sourceHeight) {
        this.sourceX = sourceX;
        this.sourceY = sourceY;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    /**
     * Changes only the size; the offset stays as the last setSourceRect left it.
     */
    public void setBufferSize(int width, int height) {
        this.sourceWidth = width;
        this.sourceHeight = height;
    }

    /**
     * False when the content is drawn through a tile buffer instead of sampled whole.
     */
    public boolean isWholeImage() {
        return true;
    }

    /**
     * Copies a new frame into the tile buffer; a whole image has none.
     */
    protected void applyTiles() {
    }

    public final long getUpdateCounter() {
        return updateCounter;
    }

    public final void setUpdateCounter(long updateCounter) {
        this.updateCounter = updateCounter;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Marks the content as changed. A 2D texture with a mipmap filter rebuilds its mipmaps here, so
     * this runs on the GL thread unless the texture is external or not made yet.
     */
    protected final void notifyChanged() {
        // The counter is shared and only grows, so no two changes of any textures get the same
        // stamp. It advances even when no GL work follows.
        timestamp = changeStamps.incrementAndGet();
        // Only a made 2D texture with a mipmap minification filter, such as
        // GL_LINEAR_MIPMAP_LINEAR, rebuilds its levels. The bind replaces whatever the active unit
        // had bound to this target.
        if (target == GLES20.GL_TEXTURE_2D && textureId != -1 && isMipMapFilter(minFilter)) {
            GLES20.glBindTexture(target, textureId);
            GLES20.glGenerateMipmap(target);
        }
    }

    /**
     * Called on the GL thread after a new frame reached the texture.
     */
    protected void onFrameUpdated() {
        // The stamp and mipmaps come first, then the tile copy.
        notifyChanged();
        applyTiles();
    }

    /**
     * Makes the texture handle on first use; needs the GL thread.
     */
    public final void ensureTexture() {
        // The id is stored before initTexture runs, so the ensureTexture call inside allocate
        // returns at once instead of making a second handle.
        if (textureId == -1) {
            int[] handles = new int[1];
            GLES20.glGenTextures(1, handles, 0);
            textureId = handles[0];
            initTexture(textureId);
        }
    }

    /**
     * Sets up a new handle: applies the parameters and attaches the texture's storage.
     */
    public void initTexture(int textureId) {
        // Uses the current parameter fields, so values set before the handle existed take effect
        // here.
        allocate(minFilter, magFilter, wrapS, wrapT);
        attachToFramebuffer(textureId);
    }

    /**
     * Hook for textures that render into a framebuffer; others get their data when bound or loaded.
     */
    public void attachToFramebuffer(int textureHandle) {
    }

    /**
     * Binds the texture to its target and applies the given parameters.
     */
    public void allocate(int minFilter, int magFilter, int wrapS, int wrapT) {
        // Without a handle, ensureTexture first runs initTexture with the old fields; the new
        // values are then written and applied over them.
        ensureTexture();
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.wrapS = wrapS;
        this.wrapT = wrapT;
        // applyParameters acts on whatever is bound to the target of the active unit, so this bind
        // must come first.
        GLES20.glBindTexture(target, textureId);
        applyParameters();
    }

    /**
     * Binds the texture to the unit and points the sampler uniform at it.
     */
    public void bindTexture(int uniformLocation, int textureUnit) {
        // glUniform1i takes the unit index that the other overload returns, not the GL_TEXTUREn
        // constant.
        GLES20.glUniform1i(uniformLocation, bindTexture(textureUnit));
    }

    /**
     * Binds the texture to the unit, e.g. GL_TEXTURE2, and returns the unit's index, 2, as a
     * sampler uniform takes it.
     */
    public int bindTexture(int textureUnit) {
        // The unit is activated first because glBindTexture, including the bind inside
        // ensureTexture, acts on the active unit.
        GLES20.glActiveTexture(textureUnit);
        ensureTexture();
        GLES20.glBindTexture(target, textureId);
        // onBind gets the unit constant, such as GL_TEXTURE2, and runs while this texture is
        // bound, so uploads in subclasses land in it.
        onBind(textureUnit);
        if (parametersChanged) {
            applyParameters();
        }
        return textureUnit - GLES20.GL_TEXTURE0;
    }

    /**
     * Called while the texture is bound to the given unit.
     */
    protected void onBind(int textureSlot) {
    }

    /**
     * Applies the parameters at once to a texture that is made, so on the GL thread; otherwise
     * when it is made or first bound.
     */
    public final void setTextureParameters(int minFilter, int magFilter, int wrapS, int wrapT) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.wrapS = wrapS;
        this.wrapT = wrapT;
        // With a handle, the texture is rebound on the active unit, which needs the GL thread.
        // Without one, no GL call is made and only the flag is set.
        if (textureId != -1) {
            GLES20.glBindTexture(target, textureId);
            applyParameters();
        } else {
            parametersChanged = true;
        }
    }

    public final void setTextureParameters(int minFilter, int magFilter, int wrap) {
        setTextureParameters(minFilter, magFilter, wrap, wrap);
    }

    public final void setTextureParameters(int filter, int wrap) {
        setTextureParameters(filter, filter, wrap, wrap);
    }

    public final void setFilter(int minFilter, int magFilter) {
        setTextureParameters(minFilter, magFilter, wrapS, wrapT);
    }

    /**
     * The magnification filter follows the minification filter without its mipmap part, since
     * magnification has no mipmaps: GL_LINEAR_MIPMAP_NEAREST gives GL_LINEAR.
     */
    public final void setFilter(int minFilter) {
        // For example GL_NEAREST_MIPMAP_LINEAR gives GL_NEAREST, and every other value gives
        // GL_LINEAR.
        boolean nearest = minFilter == GLES20.GL_NEAREST
                || minFilter == GLES20.GL_NEAREST_MIPMAP_NEAREST
                || minFilter == GLES20.GL_NEAREST_MIPMAP_LINEAR;
        setFilter(minFilter, nearest ? GLES20.GL_NEAREST : GLES20.GL_LINEAR);
    }

    /**
     * Bit 2 of the mask leaves the magnification filter to follow the minification filter.
     */
    public static void setFilter$default(GlTexture texture, int minFilter, int magFilter, int mask, Object e) {
        // A non-null last argument throws; magFilter is read only when bit 2 is clear.
        if (e != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setFilter");
        } else if ((mask & 2) != 0) {
            texture.setFilter(minFilter);
        } else {
            texture.setFilter(minFilter, magFilter);
        }
    }

    /**
     * The flag is cleared first; the caller must already have bound the texture to its target.
     */
    private void applyParameters() {
        parametersChanged = false;
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapT);
    }

    private static boolean isMipMapFilter(int filter) {
        return filter == GLES20.GL_NEAREST_MIPMAP_NEAREST
                || filter == GLES20.GL_LINEAR_MIPMAP_NEAREST
                || filter == GLES20.GL_NEAREST_MIPMAP_LINEAR
                || filter == GLES20.GL_LINEAR_MIPMAP_LINEAR;
    }

    @Override
    protected void onRelease() {
        // Runs GL calls, so it needs the owning context; without a handle there is nothing to
        // delete.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        parametersChanged = true;
    }

    /**
     * The handle died with the old GL context; the next use makes a new one.
     */
    @Override
    protected void onRebound() {
        // The old id is not deleted, since it belonged to the lost context; the next ensureTexture
        // makes a new one.
        textureId = -1;
        parametersChanged = true;
    }

    /**
     * Texture size limit of the GL and the framebuffer handles textures render into.
     */
    public static final class Helper {
        /**
         * Assumed until a GL context has told the real limit; the sizes in this tree are worked out
         * against it.
         */
        private static final int ASSUMED_MAX_TEXTURE_SIZE = 4096;
        /**
         * Volatile because the GL thread writes it and other threads may read it; 0 or less means
         * no answer yet.
         */
        private volatile int maxTextureSize;

        private Helper() {
        }

        /**
         * Asks GL once a context is current and keeps its answer.
         */
        public int getMaxTextureSize() {
            // The array starts at 0. If the query leaves it there, the cache stays empty, 4096 is
            // returned and the next call asks again.
            if (maxTextureSize <= 0) {
                int[] size = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                maxTextureSize = size[0];
            }
            return maxTextureSize > 0 ? maxTextureSize : ASSUMED_MAX_TEXTURE_SIZE;
        }

        /**
         * Under a limit of 4096, 5000 gives 4096 and 3000 stays 3000.
         */
        public int fitSize(int size) {
            return Math.min(size, getMaxTextureSize());
        }

        /**
         * Under a 4096 limit, 4097 needs tiling and exactly 4096 does not.
         */
        public boolean needsTiling(int size) {
            return size > getMaxTextureSize();
        }

        /**
         * Needs a current GL context; the caller owns the handle and frees it with
         * deleteFramebuffer.
         */
        public int createFramebuffer() {
            int[] handles = new int[1];
            GLES20.glGenFramebuffers(1, handles, 0);
            return handles[0];
        }

        public void deleteFramebuffer(int framebufferId) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
        }
    }
}
