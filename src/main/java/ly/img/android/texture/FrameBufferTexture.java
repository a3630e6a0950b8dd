/*
 * Renders into an off-screen OpenGL texture that is attached as the colour target of its own
 * framebuffer object, and reads the result back as pixels or a Bitmap. Drawing runs between begin
 * and endRecord: begin stores whichever instance the shared current-frame-buffer slot names, binds
 * this framebuffer, sets the viewport to the texture size and clears; endRecord unbinds, resets
 * the viewport, calls notifyChanged and rebinds the stored instance without clearing, so
 * recordings can nest across instances. The draw methods wrap that pair around a lazily built
 * shape program or chunk renderer. Sizes are capped at the maximum texture size, and a size change
 * reallocates storage.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.opengl.GlCheck;
import ly.img.android.opengl.PixelBuffer;
import ly.img.android.opengl.canvas.ClipCanvas;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.canvas.GlResource;
import ly.img.android.opengl.canvas.Viewport;
import ly.img.android.opengl.programs.ChunkShader;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.thread.RenderThread;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pool.MultiRect;
import ly.img.android.util.MathKt;

public class FrameBufferTexture extends GlTexture {
    /**
     * Single holder for the current-frame-buffer slot; every instance reads and writes the same
     * slot through it.
     */
    public static final FrameBufferHolder Companion = new FrameBufferHolder(null);
    /**
     * Backing store for that slot, keyed by the holder's property reference; its first value comes
     * from NullFrameBufferFactory, which returns null.
     */
    private static final GlResource.PropertyDelegate frameBufferStore =
            new GlResource.PropertyDelegate<>(NullFrameBufferFactory.INSTANCE);

    /**
     * Storage size in pixels; setSize and the constructor both cap it at the maximum texture size.
     */
    private int width;
    private int height;
    private boolean flipped;

    @Override
    public int getHeight() {
        return this.height;
    }

    protected void setHeight(int i) {
        this.height = i;
    }

    protected void setWidth(int i) {
        this.width = i;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public boolean isFlipped() {
        return this.flipped;
    }

    /**
     * Each is built on first access by its factory and then kept for this instance; the shape
     * program serves drawTexture, the renderer and chunk shader serve drawChunk.
     */
    private final Lazy shaderProgram;
    private final Lazy chunkRenderer;
    private final Lazy chunkShader;
    /**
     * -1 while no framebuffer object exists; attachToFramebuffer sets it and onRelease deletes it
     * and restores -1.
     */
    private int framebufferId;
    /**
     * Whatever was current when begin ran, rebound by endRecord; null when none was.
     */
    private FrameBufferTexture previousFrameBuffer;
    private final Viewport viewport;
    /**
     * Starts true so the first bind clears even when the caller asks not to; set false after that
     * clear.
     */
    private boolean needsClear;
    /**
     * True between begin and endRecord; makes repeated begin or endRecord calls do nothing.
     */
    private boolean recording;


    /**
     * Caps the requested size at the maximum texture size, e.g. 8000×600 with a 4096 limit gives
     * 4096×600; no storage is allocated here.
     */
    public FrameBufferTexture(int width, int height) {
        super(GLES20.GL_TEXTURE_2D);
        this.viewport = new Viewport(null, 1, null);
        this.framebufferId = -1;
        this.needsClear = true;
        this.shaderProgram = LazyKt.lazy(ShaderProgramFactory.INSTANCE);
        this.chunkRenderer = LazyKt.lazy(ChunkRendererFactory.INSTANCE);
        this.chunkShader = LazyKt.lazy(ChunkDrawerFactory.INSTANCE);
        int maxSize = GlTexture.Companion.getMaxTextureSize();
        setWidth(MathKt.minInt(width, maxSize));
        setHeight(MathKt.minInt(height, maxSize));
    }

    /**
     * Makes a 1×1 target, as mask 3 replaces both sizes with 1.
     */
    public FrameBufferTexture() {
        this(0, 0, 3, null);
    }

    /**
     * Bit 1 of mask replaces width and bit 2 replaces height with 1; the marker is ignored.
     */
    public FrameBufferTexture(int width, int height, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 1 : width, (mask & 2) != 0 ? 1 : height);
    }

    @Override
    protected void onRelease() {
        // Shrinks storage to 64×64 with nearest filtering and clears it in a begin/endRecord pair
        // (mask 2 sets the colour to 0) while the texture and framebuffer still exist; only after
        // that are the base resources released and the framebuffer deleted.
        setSize(64, 64);
        minFilter = GLES20.GL_NEAREST;
        magFilter = GLES20.GL_NEAREST;
        begin$default(this, true, 0, 2, null);
        endRecord();

        super.onRelease();

        // The -1 check keeps a second release from deleting the same id again.
        if (framebufferId != -1) {
            GlTexture.Companion.deleteFramebuffer(framebufferId);
            framebufferId = -1;
        }

        // Clears the shared slot only if it still names this instance, so it does not keep
        // pointing at a released target.
        if (Companion.getCurrentFrameBuffer() == this) {
            Companion.setCurrentFrameBuffer(null);
        }
    }

    public final Viewport getViewport() {
        return this.viewport;
    }

    public final void startRecord() {
        // Mask 3 turns this into begin(true, 0), so recording always starts with a clear.
        begin$default(this, false, 0, 3, null);
    }

    /**
     * Mask bit 1 forces clear to true and bit 2 forces the colour to 0; a non-null last argument
     * is rejected.
     */
    public static void begin$default(FrameBufferTexture texture, boolean clear, int colorToClear, int mask, Object e) {
        if (e != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startRecord");
        } else {
            texture.begin(
                    (mask & 1) != 0 ? true : clear,
                    (mask & 2) != 0 ? 0 : colorToClear);
        }
    }

    /**
     * A null texture leaves the size unchanged; otherwise setSize applies, so non-positive or
     * equal sizes change nothing either.
     */
    public final void resizeToTexture(GlTexture glTexture) {
        if (glTexture != null) {
            setSize(glTexture.getWidth(), glTexture.getHeight());
        }
    }

    public final void drawTexture(GlTexture starTexture, int targetWidth, int targetHeight) {
        // Resizes to the target, then draws the whole source through the shape program inside its
        // own begin(true, 0)/endRecord pair, replacing earlier content. The first flag is true for
        // flipped sources and for any CanvasTexture; mask 6 keeps the program's other two
        // arguments at their defaults.
        GlProgram.use$default(getShaderProgram(),
                starTexture.isFlipped() || (starTexture instanceof CanvasTexture),
                null, 0, 6, null);
        setSize(targetWidth, targetHeight);
        try {
            begin(true, 0);
            GlProgramShapeDraw program = getShaderProgramOf(this);
            program.start();

            // A CanvasTexture is bound by its own bindTexture to unit 0 at the u_image uniform;
            // other textures go through the program's setTexture.
            if (starTexture instanceof CanvasTexture) {
                starTexture.bindTexture(program.getLocation("u_image"), GLES20.GL_TEXTURE0);
            } else {
                program.setTexture(starTexture);
            }

            program.finish();

        } catch (Exception e) {
            // Failures are printed, not rethrown; the finally block still ends recording, so the
            // previous framebuffer is rebound either way.
            e.printStackTrace();
        } finally {
            endRecord();
        }
    }

    /**
     * Mask bits 2 and 4 replace the target width and height with the source's own size.
     */
    public static void drawTexture$default(FrameBufferTexture superCopyFrom, GlTexture starTexture, int targetWidth, int targetHeight, int mask, Object e) {
        if (e != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyFrom");
        } else {
            superCopyFrom.drawTexture(starTexture,
                    (mask & 2) != 0 ? starTexture.getSourceWidth() : targetWidth,
                    (mask & 4) != 0 ? starTexture.getSourceHeight() : targetHeight);
        }
    }

    private final GlRect getChunkRenderer() {
        return (GlRect) this.chunkRenderer.getValue();
    }

    private final ChunkShader getChunkShader() {
        return (ChunkShader) this.chunkShader.getValue();
    }

    /**
     * Draws part of a texture with alpha blending after clearing to clearColor; rotation is passed
     * negated to the chunk setup. The transformation, null for none, maps the chunk bounds into
     * texture pixels.
     */
    public final void drawChunk(GlTexture starTexture, MultiRect chunkBounds, Matrix transformation, int targetWidth, int targetHeight, int rotation /* = 0 */, boolean flipped /* = true */, int clearColor /* = 0 */) {
        // Sets up the chunk rectangle before recording starts; mask 16 leaves the argument given
        // as 0 at its default. The shader learns whether the source is stored flipped, separately
        // from the flipped argument applied later.
        GlRect.setChunk$default(getChunkRenderer(),
                chunkBounds, transformation, targetWidth, targetHeight, 0, -((float) rotation), 16, null);
        getChunkShader().setTextureFlipped(starTexture.isFlipped());
        try {
            // Clears to clearColor, so each call replaces the whole target content.
            begin(true, clearColor);

            // Blends the chunk over the cleared colour by its alpha, so transparent parts of the
            // source show clearColor.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GlRect rend = getChunkRenderer();
            ChunkShader prog = getChunkShader();

            rend.setProgram(prog);
            prog.setTexture(starTexture);
            prog.setFlipped(flipped);
            rend.draw();

            rend.finish();

            // Leaves blending enabled with the factor pair ONE, ONE_MINUS_SRC_ALPHA for whatever
            // draws next.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.endRecord();
        }
    }

    /**
     * Always passes a null transformation. Bits 4 and 8 take the source size as target size, 0x10
     * sets rotation 0, 0x20 sets flipped true and 0x40 sets clearColor 0.
     */
    public static void drawChunk$default(FrameBufferTexture superCopyChunkOf, GlTexture starTexture, MultiRect chunkBounds, int targetWidth, int targetHeight, int rotation /* = 0 */, boolean flipped /* = true */, int clearColor /* = 0 */, int mask, Object e) {
        if (e != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyChunkOf");
        } else {
            superCopyChunkOf.drawChunk(
                    starTexture,
                    chunkBounds,
                    null,
                    (mask & 4) != 0 ? starTexture.getSourceWidth() : targetWidth,
                    (mask & 8) != 0 ? starTexture.getSourceHeight() : targetHeight,
                    (mask & 0x10) != 0 ? 0 : rotation,
                    (mask & 0x20) != 0 ? true : flipped,
                    (mask & 0x40) != 0 ? 0 : clearColor);
        }
    }

    public final void drawRotatedChunk(VideoSurfaceView starView, MultiRect chunkBounds, Matrix transformation, int targetWidth, int targetHeight, boolean flipped /* = true */, int clearColor /* = 0 */) {
        // True when the rotation is a multiple of 180, which covers 0 and 180; width and
        // height are swapped otherwise.
        boolean verticalVideo = (starView.getVideoRotation() % 180 == 0);
        // With a 1920×1080 target, rotation 90 calls drawChunk with 1080×1920, while 180 keeps
        // 1920×1080; -90 also swaps, since -90 % 180 is -90.
        drawChunk(
                starView,
                chunkBounds,
                transformation,
                verticalVideo ? targetWidth : targetHeight,
                verticalVideo ? targetHeight : targetWidth,
                starView.getVideoRotation(),
                flipped, clearColor);
    }

    /**
     * Bits 4 and 8 take the view's source size, 0x10 sets flipped true and 0x20 sets clearColor 0;
     * the size defaults are applied before drawRotatedChunk swaps them.
     */
    public static void drawRotatedChunk$default(FrameBufferTexture superCopyChunkOf, VideoSurfaceView starView, MultiRect chunkBounds, Matrix transformation, int targetWidth, int targetHeight, boolean flipped /* = true */, int clearColor /* = 0 */, int mask, Object e) {
        if (e != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyChunkOf");
        } else {
            superCopyChunkOf.drawRotatedChunk(
                    starView,
                    chunkBounds,
                    transformation,
                    (mask & 4) != 0 ? starView.getSourceWidth() : targetWidth,
                    (mask & 8) != 0 ? starView.getSourceHeight() : targetHeight,
                    (mask & 0x10) != 0 ? true : flipped,
                    (mask & 0x20) != 0 ? 0 : clearColor);
        }
    }

    public final void begin(boolean clear /* = true */, int colorToClear /* = 0 */) {
        // A repeated begin neither clears nor overwrites the stored previous target. The previous
        // value must be read before bindAndClear, which puts this instance into the shared slot.
        if (!this.recording) {
            this.previousFrameBuffer = Companion.getCurrentFrameBuffer();
            this.recording = true;

            this.viewport.set(this.getWidth(), this.getHeight());

            this.bindAndClear(clear, colorToClear);
        }
    }

    /**
     * Makes this instance current, makes sure the texture and framebuffer exist, then binds it;
     * endRecord also uses it to rebind an outer target without clearing.
     */
    private final void bindAndClear(boolean clear, int colorToClear) {
        Companion.setCurrentFrameBuffer(this);
        this.ensureTexture();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);

        // A clear happens when asked for or when the target has not been cleared yet.
        if (clear || needsClear) {
            needsClear = false;
            // Colour 0 uses ClipCanvas's default clear values, since mask 15 replaces all four
            // arguments; any other colour is split into channels scaled to 0..1, e.g. 0x80FF0000
            // gives red 1.0, green 0, blue 0 and alpha 128/255, about 0.5.
            if (colorToClear == 0) {
                ClipCanvas.Companion.clear$default(
                        ClipCanvas.Companion, 0f, 0f, 0f, 0f, 15, null);
            } else {
                ClipCanvas.Companion.clear(
                        Color.red(colorToClear) / 255f,
                        Color.green(colorToClear) / 255f,
                        Color.blue(colorToClear) / 255f,
                        Color.alpha(colorToClear) / 255f);
            }
        }
        GlCheck.check();
    }

    public final void endRecord() {
        // Binds the default framebuffer, resets the viewport and calls notifyChanged, then rebinds
        // the target stored by begin, which also puts it back in the shared slot; with no stored
        // target the slot stays null.
        if (this.recording) {
            this.recording = false;
            Companion.setCurrentFrameBuffer(null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            viewport.reset();
            notifyChanged();

            FrameBufferTexture prev = previousFrameBuffer;
            if (prev != null) {
                prev.bindAndClear(false, 0);
            }
        }
    }

    public final PixelBuffer copyToRaw(PixelBuffer buffer, int x, int y, int bitmapWidth, int bitmapHeight) {
        // A given buffer is reused only if its size equals the request exactly; otherwise a new
        // one is trimmed to what remains of the texture from x and y, e.g. a 100×80 texture with x
        // 30, y 10 and a 100×100 request gives 70×70.
        if (buffer == null || !(buffer.getWidth() == bitmapWidth && buffer.getHeight() == bitmapHeight)) {
            buffer = null;
        }

        if (buffer == null) {
            buffer = new PixelBuffer(
                    MathKt.minInt(bitmapWidth, getWidth() - x),
                    MathKt.minInt(bitmapHeight, getHeight() - y));
        }

        // Binds this framebuffer directly, without touching the shared slot, and sets the viewport
        // to the texture size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        viewport.set(getWidth(), getHeight());
        // Waits for all queued GL commands, so the read sees finished drawing.
        GLES20.glFinish();

        // Negative x or y read from 0; mask 60 leaves the last four arguments at their defaults.
        PixelBuffer.readPixels$default(buffer,
                MathKt.maxInt(x, 0),
                MathKt.maxInt(y, 0), 0, 0, 0, 0, 60, null);
        GlCheck.check();

        // Leaves the default framebuffer bound afterwards, whatever was bound before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        viewport.reset();

        return buffer;
    }

    /**
     * Bit 1 drops the buffer, bits 2 and 4 set x and y to 0, and bits 8 and 16 take this texture's
     * width and height.
     */
    public static PixelBuffer copyToRaw$default(FrameBufferTexture superCopyToRaw, PixelBuffer buffer, int x, int y, int bitmapWidth, int bitmapHeight, int mask, Object e) {
        if (e != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyToRaw");
        } else {
            return superCopyToRaw.copyToRaw(
                    (mask & 1) != 0 ? null : buffer,
                    (mask & 2) != 0 ? 0 : x,
                    (mask & 4) != 0 ? 0 : y,
                    (mask & 8) != 0 ? superCopyToRaw.getWidth() : bitmapWidth,
                    (mask & 0x10) != 0 ? superCopyToRaw.getHeight() : bitmapHeight);
        }
    }

    @Override
    public void bindTexture(int uniformIndex, int textureId) {
        // Makes sure the texture exists before binding. The sampler uniform takes the unit's
        // index, not its enum: GL_TEXTURE2 gives 2.
        ensureTexture();

        GLES20.glUniform1i(uniformIndex, textureId - GLES20.GL_TEXTURE0);
        GLES20.glActiveTexture(textureId);
        GLES20.glBindTexture(getTarget(), getTextureId());

        GlCheck.check();
    }

    @Override
    public void allocate(int filterMin, int filterMag, int wrapS, int wrapT) {
        try {
            super.allocate(filterMin, filterMag, wrapS, wrapT);

            GlResource.TaskQueue q = GlResource.Companion;
            // Retries the upload, letting the render thread process pending tasks between attempts.
            for (int i = 5; (i--) > 0; ) {
                for (int ii = 10; (ii--) > 0; ) {
                    // Up to 5 rounds of 10 uploads; the method returns as soon as the GlResource
                    // queue reports not runnable, and after 50 uploads it falls through without an
                    // error.
                    GLES20.glTexImage2D(
                            GLES20.GL_TEXTURE_2D, 0,
                            GLES20.GL_RGBA,
                            getWidth(),
                            getHeight(),
                            0,
                            GLES20.GL_RGBA,
                            GLES20.GL_UNSIGNED_BYTE,
                            null);

                    if (!q.isRunnable()) {
                        return;
                    }

                    RenderThread r = ThreadUtils.Companion.getRenderThread();
                    if (r != null) {
                        r.processTasks();
                    }
                }
                // Sleeps 1 ms after each round of 10; an InterruptedException from it is passed on
                // unchanged by sneakyThrow.
                Thread.sleep(1);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void attachToFramebuffer(int textureHandle) {
        // Creates the framebuffer object, allocates storage while it is bound and attaches the
        // texture as colour attachment 0; texture, renderbuffer and framebuffer bindings are then
        // reset to 0 so later GL calls do not act on them.
        framebufferId = GlTexture.Companion.createFramebuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        allocate(minFilter, magFilter, wrapS, wrapT);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, getTarget(), getTextureId(), 0);
        GLES20.glBindTexture(getTarget(), 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlCheck.check();
    }

    public final void setSize(int width, int height) {
        // Reallocates only when both capped sides are positive and one differs: with a 4096 limit,
        // setSize(5000, 300) on a 4096×300 target does nothing, and setSize(0, 300) never changes
        // the size.
        int maxSize = GlTexture.Companion.getMaxTextureSize();
        width = MathKt.minInt(width, maxSize);
        height = MathKt.minInt(height, maxSize);
        if (width > 0 && height > 0 && (getWidth() != width || getHeight() != height)) {
            setWidth(width);
            setHeight(height);
            allocate(minFilter, magFilter, wrapS, wrapT);
        }
    }

    public final Bitmap toBitmap() {
        // Mask 30 reads the full texture from the origin into a new buffer; mask 1 replaces the
        // false flag with its default.
        return PixelBuffer.toBitmap$default(
                copyToRaw$default(this, null, 0, 0, 0, 0, 30, null), false, 1, null);
    }

    public final Bitmap toBitmap(int x, int y, int bitmapWidth, int bitmapHeight) {
        // A new buffer is always made, since null is passed.
        return PixelBuffer.toBitmap$default(
                this.copyToRaw(null, x, y, bitmapWidth, bitmapHeight), false, 1, null);
    }

    private GlProgramShapeDraw getShaderProgram() {
        return (GlProgramShapeDraw) this.shaderProgram.getValue();
    }

    /**
     * Gives the shape program, building it on the first call for this instance.
     */
    public static final GlProgramShapeDraw getShaderProgramOf(FrameBufferTexture frameBufferTexture) {
        GlProgramShapeDraw prog;
        prog = frameBufferTexture.getShaderProgram();
        return prog;
    }

    /**
     * -1 until attachToFramebuffer has run, and again after onRelease.
     */
    public final int getFramebufferId() {
        return this.framebufferId;
    }

    /**
     * Throws any Throwable, checked or not, without wrapping; the unchecked cast lets callers
     * declare no checked exceptions, and the return type lets them write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exposes the shared currentFrameBuffer slot; getter and setter go to frameBufferStore with
     * the single property reference built below as the key.
     */
    public static final class FrameBufferHolder {
        static final KProperty[] properties;

        static {
            KProperty[] props = new KProperty[1];
            MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(FrameBufferHolder.class, "currentFrameBuffer",
                    "getCurrentFrameBuffer()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0);
            Reflection.mutableProperty1(reference);
            props[0] = reference;
            properties = props;
        }

        private FrameBufferHolder() {

        }

        /**
         * The marker argument is ignored.
         */
        public FrameBufferHolder(DefaultConstructorMarker marker) {
            this();
        }

        public final FrameBufferTexture getCurrentFrameBuffer() {
            return (FrameBufferTexture) FrameBufferTexture.frameBufferStore
                    .getValue(FrameBufferTexture.Companion, properties[0]);
        }

        public final void setCurrentFrameBuffer(FrameBufferTexture frameBuffer) {
            FrameBufferTexture.frameBufferStore
                    .setValue(FrameBufferTexture.Companion, properties[0], frameBuffer);
        }
    }

}
