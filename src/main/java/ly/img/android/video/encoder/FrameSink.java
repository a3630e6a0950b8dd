package ly.img.android.video.encoder;

import ly.img.android.texture.GlTexture;

/**
 * Takes the frames of a video export and writes them encoded into the output.
 */
public interface FrameSink {

    /**
     * Makes the sink's surface the drawing target, before frames are added.
     */
    void clearFrame();

    /**
     * @param presentationTimeNs time of the frame, or a negative value for the time of the next
     *                           frame at the frame rate.
     */
    void addFrame(GlTexture image, long presentationTimeNs);

    /**
     * Hands the drawing target back, after frames were added.
     */
    void release();

    /**
     * @return true if the sink reads its frames itself and takes none through addFrame.
     */
    boolean isRealtime();

    /**
     * Encodes the next part of a realtime sink.
     *
     * @return the time encoded so far in nanoseconds, or a negative value once all is written.
     */
    long getEncodedTime();

    /**
     * Writes the rest and closes the output.
     */
    void finish();
}
