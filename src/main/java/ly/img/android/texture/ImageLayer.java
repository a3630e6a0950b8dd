/*
 * Draws an image into chunk framebuffers at two levels of detail. A low resolution layer texture
 * covering the whole image is filled by FullBitmapTask, and a sharper texture holding only the
 * region last asked for is filled by PartBitmapTask. setImageSource resets state under the lock
 * and starts the full load, and drawChunk draws nothing until bitmapReady is set. The lock guards
 * imageRect, lastChunkRect and bufferSize, which drawChunk writes and the part task reads. Each
 * task posts callbackTask to the main thread after loading, so the owner's update callback can
 * trigger a redraw.
 */
package ly.img.android.texture;

import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.R;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.canvas.GlResource;
import ly.img.android.opengl.programs.ChunkShader;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ImageLayer extends GlResource {
    /**
     * Fair lock, shared with PartBitmapTask through getLock, around the sharp-area fields used by
     * both the drawing thread and the loader threads.
     */
    private final ReentrantLock lock = new ReentrantLock(true);

    /**
     * Bounds in image pixels of the region currently held in fullTexture; empty after a new source
     * is set or after a failed part load.
     */
    private final MultiRect imageRect;
    private final float[] bufferSize; // texture size of the buffer used by the last detailed chunk draw
    /**
     * Base texture drawn under every chunk; setImageSource points it at imageTexture, and
     * FullBitmapTask fills it only when it is a GlImageTexture.
     */
    private GlTexture layer;
    private int imageWidth;
    private int imageHeight;
    private ImageSource imageSource;
    private VideoSource videoSource;

    /**
     * Changing the rotation sets needsPartUpdate, so the part quad is rebuilt for the new angle on
     * the next detailed draw.
     */
    private int rotation;

    private Function0<Unit> updateCallback;
    /**
     * Cleared by setImageSource and set by FullBitmapTask once the base bitmap is in place;
     * drawChunk returns false while it is false.
     */
    private final AtomicBoolean bitmapReady;

    /**
     * Receives the sharp area bitmap from PartBitmapTask; it is a separate instance from
     * imageTexture, which holds the base bitmap.
     */
    private final GlImageTexture fullTexture;
    private final GlImageTexture imageTexture;
    private final VideoSurfaceView linearTexture;

    private final GlRect chunkPass;
    private final GlRect partPass;

    private final ChunkShader shader;

    /**
     * The chunk of the last detailed draw, mapped into image pixels and clipped to the image;
     * PartBitmapTask decodes this region.
     */
    private final MultiRect lastChunkRect;

    private boolean needsPartUpdate;

    private final ThreadUtils.MainThreadRunnable callbackTask;
    private final ThreadUtils.NamedThread fullLoadTask;
    private final ThreadUtils.NamedThread partLoadTask;

    public ImageLayer() {
        lastChunkRect = MultiRect.permanent();
        lastChunkRect.setEmpty();
        imageRect = MultiRect.permanent();
        imageRect.setEmpty();
        bufferSize = new float[]{0f, 0f};
        fullTexture = new GlImageTexture();
        GlTexture.setFilter$default(fullTexture, GLES20.GL_LINEAR_MIPMAP_LINEAR, 0, 2, null);
        imageTexture = new GlImageTexture();
        GlTexture.setFilter$default(imageTexture, GLES20.GL_LINEAR_MIPMAP_LINEAR, 0, 2, null);
        linearTexture = new VideoSurfaceView();
        GlTexture.setFilter$default(linearTexture, GLES20.GL_LINEAR, 0, 2, null);
        bitmapReady = new AtomicBoolean(false);
        chunkPass = new GlRect();
        partPass = new GlRect();
        shader = new ChunkShader();
        shader.setWholeImage(false);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        needsPartUpdate = true;
        callbackTask = new ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
                Function0<Unit> callback = ImageLayer.this.getUpdateCallback();
                if (callback != null) {
                    callback.invoke();
                }
            }
        };
        // Identity hashes make each layer's loader thread names distinct.
        String fullName = ImageLayer.class.getName() + "Full" + System.identityHashCode(this);
        fullLoadTask = new FullBitmapTask(fullName, null, fullName + System.identityHashCode(null), this);
        String partName = ImageLayer.class.getName() + "Part" + System.identityHashCode(this);
        partLoadTask = new PartBitmapTask(partName, null, partName + System.identityHashCode(null), this);
    }

    public static final ImageSource getImageSource(ImageLayer imageLayer) {
        return imageLayer.getSourceOrPlaceholder();
    }

    public static final int getMaxSize(ImageLayer imageLayer) {
        return imageLayer.getMaxSize();
    }

    public static final GlTexture getLayer(ImageLayer imageLayer) {
        return imageLayer.layer;
    }

    public static final int getRotation(ImageLayer imageLayer) {
        return imageLayer.rotation;
    }

    public static final GlImageTexture getFullTexture(ImageLayer imageLayer) {
        return imageLayer.fullTexture;
    }

    public static final MultiRect getImageRect(ImageLayer imageLayer) {
        return imageLayer.imageRect;
    }

    public static final MultiRect getLastChunkRect(ImageLayer imageLayer) {
        return imageLayer.lastChunkRect;
    }

    public static final float[] getBufferSize(ImageLayer imageLayer) {
        return imageLayer.bufferSize;
    }

    public static final AtomicBoolean getBitmapReady(ImageLayer imageLayer) {
        return imageLayer.bitmapReady;
    }

    public static final ReentrantLock getLock(ImageLayer imageLayer) {
        return imageLayer.lock;
    }

    private void setRotation(int rotation) {
        this.rotation = rotation;
        this.needsPartUpdate = true;
    }

    /**
     * Compares how many base texture pixels fall across the chunk with how many the buffer can
     * show, capped at the image size. For example, a 4000-wide image with a 2000-wide base, a
     * 1000-wide chunk and a 1000-wide buffer gives 1000 - 2000 * (1000 / 4000) = 500, which is
     * above 0.5, so a detailed draw is needed. A video source or a null layer gives false.
     */
    private boolean needsRedraw(MultiRect chunkRect, int bufferWidth, int bufferHeight) {
        VideoSource videoSource = this.videoSource;
        boolean result = false;
        if (videoSource != null) {
            return false;
        }
        GlTexture layer = this.layer;
        if (layer != null) {
            float diffW = Math.min(bufferWidth, imageWidth) - layer.getTextureWidth() * (chunkRect.width() / imageWidth);
            float diffH = Math.min(bufferHeight, imageHeight) - layer.getTextureHeight() * (chunkRect.height() / imageHeight);
            if (diffW > 0.5 || diffH > 0.5) {
                result = true;
            }
        }
        return result;
    }

    private ImageSource getSourceOrPlaceholder() {
        ImageSource source = this.imageSource;
        if (source == null) {
            source = ImageSource.create(R.drawable.imgly_broken_or_missing_file);
        }
        return source;
    }

    /**
     * Two thirds of the GL maximum texture size, truncated; for example, 4096 gives 2730.
     */
    private int getMaxSize() {
        double maxSize = GlTexture.Companion.getMaxTextureSize();
        return (int) (maxSize / 1.5);
    }

    public final void setUpdateCallback(Function0<Unit> updateCallback) {
        this.updateCallback = updateCallback;
    }

    /**
     * The source, its size and its rotation are swapped in under the lock, with readiness and the
     * sharp area cleared so old bitmaps are not drawn with the new size. The full load is
     * requested only after unlocking.
     */
    public final void setImageSource(ImageSource source, boolean toGpu) {
        Lock lock = this.lock;
        lock.lock();
        try {
            imageSource = source;
            bitmapReady.set(false);
            imageRect.setEmpty();
            setRotation(source.getRotation());
            ImageSize size = source.getSize();

            imageWidth = size.width;
            imageHeight = size.height;

            // On API 16 and up, a video texture that was the layer is released before the layer
            // switches to the image texture.
            if (Build.VERSION.SDK_INT >= 16) {
                GlTexture layer = this.layer;
                VideoSurfaceView videoTexture = layer instanceof VideoSurfaceView ? (VideoSurfaceView) layer : null;
                if (videoTexture != null) {
                    videoTexture.releaseSources();
                }
            }
            this.layer = imageTexture;
        } finally {
            lock.unlock();
        }
        fullLoadTask.requestStart();
    }

    /**
     * Draws the low resolution layer into the chunk buffer and, where loaded, the sharp area on top of it.
     * The chunk is in the space that the transformation maps the image into.
     */
    public final boolean drawChunk(MultiRect chunkRect, Transformation transformation, FrameBufferTexture buffer, boolean toGpu) {

        // Without a base bitmap, the else branch only begins and ends the buffer, and false is
        // returned.
        boolean success = bitmapReady.get();
        if (success) {
            Transformation toImage = transformation.invertedCopy();

            // The inverted transformation maps the chunk back into the image, so the base quad
            // samples the matching part of the image, turned by the negative rotation.
            GlRect.updateVertices$default(chunkPass, chunkRect, toImage, imageWidth, imageHeight, 0, -(float) rotation, 16, null);

            // On the non-GPU path a detailed draw also needs the buffer to be as wide as the
            // chunk, within one pixel. On the GPU path a base that is too coarse is enough.
            boolean widthSame = Math.abs(chunkRect.width() - buffer.getTextureWidth()) <= 1;
            boolean needsDetailedDraw = needsRedraw(chunkRect, buffer.getTextureWidth(), buffer.getTextureHeight()) && (toGpu || widthSame);

            if (needsDetailedDraw) {
                Lock lock = this.lock;
                lock.lock();
                try {
                    bufferSize[0] = buffer.getTextureWidth();
                    bufferSize[1] = buffer.getTextureHeight();
                    lastChunkRect.set(chunkRect);
                    // The sharp area is loaded from the image, so the chunk's bounds within it are
                    // kept; a turned chunk can reach past the image.
                    toImage.mapRect(lastChunkRect);
                    lastChunkRect.intersect(0, 0, imageWidth, imageHeight);
                } finally {
                    lock.unlock();
                }

                // On the GPU path the part load runs on this thread, so the sharp area is ready
                // for the draw below. Otherwise a background load is requested only when the lock
                // is free and the loaded region does not already cover the new one, so drawing
                // never waits on a busy loader.
                if (toGpu) {
                    partLoadTask.run();
                } else if (this.lock.tryLock()) {
                    if (!imageRect.contains(lastChunkRect)) {
                        partLoadTask.requestStart();
                    }
                    this.lock.unlock();
                }
            }
            // toImage is not used past this point.
            toImage.recycle();

            try {
                buffer.begin(true, 0);

                // Source-alpha blending lets the sharp area draw over the base layer in the same
                // buffer.
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                /* RENDER LOWER PART */

                GlTexture lowerPartTexture = layer;
                if (lowerPartTexture != null) {
                    shader.setWholeImage(lowerPartTexture.isWholeImage());
                    chunkPass.setShader(shader);
                    shader.setFlipped(false);
                    shader.setTexture(lowerPartTexture);
                    chunkPass.draw();
                    chunkPass.unbind();
                }

                // The sharp area is drawn only when it is loaded and overlaps the chunk. On the
                // non-GPU path the lock must also be free, so a loader still writing fullTexture
                // and imageRect is skipped rather than waited for; the lock taken here is released
                // after drawing.
                if (needsDetailedDraw
                        && imageRect.isNotEmpty()
                        && RectF.intersects(lastChunkRect, imageRect)
                        && (toGpu || lock.tryLock())) {
                    shader.setWholeImage(fullTexture.isWholeImage());
                    // The part quad is a unit square turned by the negative rotation, built once
                    // per rotation change; only its texture coordinates change per chunk.
                    if (needsPartUpdate) {
                        needsPartUpdate = false;
                        GlRect.updateVertices$default(partPass, MultiRect.obtain(0, 0, 1, 1), null, 1, 1, 0, -(float) rotation, 18, null);
                    }
                    // The sharp area, in image pixels, is placed by the transformation into the chunk.
                    GlRect.updateTexCoords$default(partPass, imageRect, transformation, chunkRect, false, 8, null);
                    partPass.setShader(shader);
                    shader.setTexture(fullTexture);
                    shader.setFlipped(false);
                    partPass.draw();
                    partPass.unbind();

                    if (!toGpu) {
                        lock.unlock();
                    }
                }
                // After drawing, the blend function is left set for premultiplied alpha, with
                // blending still enabled.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                buffer.endRecord();
            }
        } else {
            try {
                buffer.begin(true, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                buffer.endRecord();
            }
        }
        return success;
    }

    public final ThreadUtils.MainThreadRunnable getCallbackTask() {
        return callbackTask;
    }

    public final int getImageHeight() {
        return imageHeight;
    }

    public final ThreadUtils.NamedThread getPartLoadTask() {
        return partLoadTask;
    }

    public final Function0<Unit> getUpdateCallback() {
        return updateCallback;
    }

    public final int getImageWidth() {
        return imageWidth;
    }

    public final boolean hasSource() {
        return imageSource != null || videoSource != null;
    }

    /**
     * Both attach and detach act on linearTexture only on API 16 and up, and do nothing below
     * that.
     */
    public final void attachTexture() {
        if (Build.VERSION.SDK_INT >= 16) {
            linearTexture.requestFrameRender();
        }
    }

    public final void detachTexture() {
        if (Build.VERSION.SDK_INT >= 16) {
            linearTexture.stopVideoAndAudioDecoding(true);
        }
    }

    /**
     * Zeroes the image size and releases fullTexture and the current layer; imageTexture is
     * released here only while it is the layer.
     */
    @Override
    protected void onRelease() {
        imageWidth = 0;
        imageHeight = 0;

        fullTexture.releaseGlContext();

        GlTexture layer = this.layer;
        if (layer != null) {
            layer.releaseGlContext();
        }
    }
}
