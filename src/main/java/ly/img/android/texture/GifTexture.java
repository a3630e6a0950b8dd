/*
 * Shows frames of an animated GIF as a GL texture. loadStream decodes a stream, builds a table
 * from each frame's start time to its index, takes over the decoder's size and seeks to time 0;
 * seek picks the frame shown at a given time, wrapping around the total duration; load then
 * uploads the decoder's current frame into the texture. A fair read-write lock guards the decoder
 * and table: replacing them takes the write lock, while seeking, uploading and release take the
 * read lock.
 */
package ly.img.android.texture;

import android.opengl.GLES20;
import android.util.Log;

import java.io.InputStream;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.opengl.canvas.GlResource;
import ly.img.android.opengl.thread.RenderThread;
import ly.img.android.pesdk.utils.ThreadUtils;
import pl.droidsonroids.gif.GifOptions;
import pl.droidsonroids.gif.GifTexImage2D;
import pl.droidsonroids.gif.InputSource;

public class GifTexture extends GlTexture implements Loadable {
    /**
     * 1×1 until a stream is loaded, then the decoder's size.
     */
    private int width;
    private int height;

    public GifTexture() {
        super(GLES20.GL_TEXTURE_2D);
        this.width = 1;
        this.height = 1;
    }

    @Override
    public void bindTexture(int uniformIndex, int textureId) {
        // Adds nothing to the base binding.
        super.bindTexture(uniformIndex, textureId);

    }

    /**
     * Maps each frame's start time in milliseconds to its index; floorKey on it finds the frame
     * showing at a given time.
     */
    private final TreeMap<Long, Integer> frameTimes = new TreeMap<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
    /**
     * Null until the first stream loads; replaced on each later load, with the old one recycled.
     */
    private GifTexImage2D decoder;
    /**
     * Sum of all frame durations; seek wraps times by it.
     */
    private long totalDuration;

    public final void loadStream(InputStream stream) {
        try {
            ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
            int readUn;

            // A ReentrantReadWriteLock cannot upgrade a read hold to a write hold, so this
            // thread's read holds are counted and dropped first, or the write lock would wait on
            // this thread forever; a thread already holding the write lock drops nothing.
            if (lock.getWriteHoldCount() != 0) {
                readUn = 0;
            } else {
                readUn = lock.getReadHoldCount();
            }

            for (int i = 0; i < readUn; ++i) {
                readLock.unlock();
            }

            ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();
            writeLock.lock();

            try {
                GifTexImage2D newDecoder;
                GifOptions options = new GifOptions();
                options.setInIsOpaque(false);
                options.setInSampleSize(0);
                InputSource.InputStreamSource source = new InputSource.InputStreamSource(stream);
                newDecoder = new GifTexImage2D(source, options);
                newDecoder.setSpeed(0.00001F);

                this.totalDuration = 0;
                int count = newDecoder.getNumberOfFrames();

                // Frame times of an earlier stream are cleared before the new keys are added.
                this.frameTimes.clear();
                // Each key is the sum of the durations before it: durations 100, 50 and 200 give
                // keys 0, 100 and 150 for frames 0, 1 and 2, and a total of 350.
                for (int i = 0; i < count; ++i) {
                    this.frameTimes.put((long) (this.totalDuration), i);
                    this.totalDuration += newDecoder.getFrameDuration(i);
                }
                setWidth(newDecoder.getWidth());
                setHeight(newDecoder.getHeight());

                // The new decoder is set before the old one is recycled, so readers after the
                // write lock only see the new one.
                GifTexImage2D oldDecoder = this.decoder;
                this.decoder = newDecoder;

                if (oldDecoder != null) {
                    oldDecoder.recycle();
                }

            } finally {
                // Read holds are taken back while the write lock is still held, which the lock
                // permits, and only then is the write lock released.
                for (int i = 0; i < readUn; ++i) {
                    readLock.lock();
                }
                writeLock.unlock();
            }

            // Runs after the write lock is gone, since seek takes the read lock.
            seek(0);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void seek(long msTime) {
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        readLock.lock();

        try {
            // With the table above, seek(400) wraps to 50 and shows frame 0, and seek(520) wraps
            // to 170 and shows frame 2.
            Long lTime = this.frameTimes.floorKey(msTime % this.totalDuration);

            if (lTime != null) {
                Integer index = this.frameTimes.get(lTime);
                if (index != null) {
                    try {
                        GifTexImage2D decoder = this.decoder;
                        if (decoder != null) {
                            decoder.seekToFrame(index.intValue());
                        }
                    } catch (Exception ex) {
                        // Decoder failures while seeking are printed and otherwise ignored.
                        ex.printStackTrace();
                    }
                }
            }

        } finally {
            readLock.unlock();
        }
    }

    @Override
    public boolean load() {
        // Returns false when no stream is loaded or no texture id exists. Otherwise it uploads the
        // current frame in up to 5 rounds of 10 attempts, ending with true as soon as the
        // GlResource queue reports not runnable; if all 50 leave it runnable, it returns false
        // without calling notifyChanged.
        try {
            ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
            readLock.lock();
            try {
                GifTexImage2D decoder = this.decoder;
                if (decoder == null) {
                    return false;
                }

                this.ensureTexture();
                boolean result = false;

                if (this.getTextureId() != -1) {
                    GlResource.TaskQueue q = GlResource.Companion;

                    // Retries the upload, letting the render thread process pending tasks between attempts.
                    retry:
                    for (int i = 5; (i--) > 0; ) {
                        for (int ii = 10; (ii--) > 0; ) {
                            // Binding again on each attempt keeps the upload aimed at this texture
                            // even if processed tasks changed the binding.
                            GLES20.glBindTexture(this.getTarget(), this.getTextureId());
                            decoder.glTexImage2D(this.getTarget(), 0);

                            if (!q.isRunnable()) {
                                result = true;
                                break retry;
                            } else {
                                RenderThread r = ThreadUtils.Companion.getRenderThread();
                                if (r != null) {
                                    r.processTasks();
                                }
                            }
                        }
                        Thread.sleep(1L);
                    }
                } else {
                    Log.e("Texture", "Error loading texture.");
                    return false;
                }

                // notifyChanged runs only after an upload ended the loop.
                if (result != false) {
                    this.notifyChanged();
                    return true;
                }

                return false;

            } finally {
                readLock.unlock();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void attachToFramebuffer(int framebufferId) {
        // Texture data is uploaded in load().
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public boolean isFlipped() {
        // Reports frames as not flipped, so FrameBufferTexture's draw methods pass false for this
        // texture.
        return false;
    }

    @Override
    protected void onRelease() {
        // Releases the base texture first, then recycles the decoder under the read lock.
        super.onRelease();

        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        readLock.lock();
        try {
            GifTexImage2D decoder = this.decoder;
            if (decoder != null) {
                decoder.recycle();
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Throws any Throwable unchanged, letting load and loadStream pass on checked exceptions
     * without declaring them.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
