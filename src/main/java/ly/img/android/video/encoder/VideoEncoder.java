/*
 * The constructor checks that the source matches the requested mime type and size, and opens the
 * muxer. It then seeks video and optional audio copies of the source to the start and registers
 * their tracks. Each getEncodedTime call copies one video sample and the audio that catches up
 * with it. finish stops the muxer and releases both copies. The drawing methods do nothing or
 * throw, since no frame is rendered.
 */
package ly.img.android.video.encoder;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.texture.GlTexture;

/**
 * Writes the trimmed time range of one video into the output without encoding it again: the
 * samples of its video track, and of its audio track unless muted, are copied from a key frame
 * on. The frames keep the source's frame rate, bit rate and key frames; they are not drawn, so
 * this sink is realtime.
 */
public final class VideoEncoder implements FrameSink {
    private final MediaMuxerWrapper muxer;
    private final VideoSource videoSource;
    private final AudioSource audioSource;
    private final EncoderTrack videoTrack;
    private final EncoderTrack audioTrack;
    /**
     * Both bounds are in nanoseconds and limit every pullSample call.
     */
    private final long startTimeNs;
    private final long endTimeNs;

    /**
     * @param fastTrim if true the copy starts at the key frame before the start time, else at the
     *                 one after it.
     * @throws IllegalStateException if the source can't be copied into the requested video: another
     *                               mime type or size, or a rotation without orientation metadata.
     */
    public VideoEncoder(@NonNull VideoSource source, @NonNull Uri outputUri, int rotation,
                        int width, int height, int frameRate, int bitRate, @NonNull String mimeType,
                        int outputFormat, long startTimeNs, long endTimeNs, int iFrameIntervalInSeconds,
                        boolean fastTrim, boolean isMuted, boolean allowOrientationMatrixMetadata) {
        this.startTimeNs = startTimeNs;
        this.endTimeNs = endTimeNs;
        // A copy of its own, so that seeking does not move the source the preview reads.
        videoSource = VideoSource.create(source);
        MediaFormat format = videoSource.getFormat();
        // Any mismatch means the samples can't be copied as they are: a different codec, a
        // different size, or a rotation that needs orientation metadata when that is not allowed.
        if (format == null || !mimeType.equals(format.getString(MediaFormat.KEY_MIME))
                || !new ImageSize(width, height).equals(videoSource.getSize())
                || (rotation != 0 && !allowOrientationMatrixMetadata)) {
            // The copied source is released before each early throw, so a failed constructor
            // leaves nothing open.
            videoSource.release();
            throw new IllegalStateException("The video can't be copied as requested, it needs encoding.");
        }
        try {
            muxer = new MediaMuxerWrapper(outputUri, outputFormat);
        } catch (IOException e) {
            videoSource.release();
            throw new IllegalStateException("MediaMuxer creation failed", e);
        }
        muxer.setOrientation(rotation);

        // Muted exports, and videos whose audio has no format, get no audio track at all.
        AudioSource audio = isMuted ? null : AudioSource.create(videoSource);
        if (audio != null && audio.getFormat() == null) {
            audio.release();
            audio = null;
        }
        audioSource = audio;

        int seekMode = fastTrim ? MediaExtractor.SEEK_TO_PREVIOUS_SYNC : MediaExtractor.SEEK_TO_NEXT_SYNC;
        // The seek takes microseconds: a start of 2500000000 ns becomes 2500000.
        videoSource.seekTo(startTimeNs / 1000, seekMode);
        // Pass-through tracks take their samples from the source and need no codec.
        videoTrack = new EncoderTrack(muxer, null, startTimeNs, endTimeNs, videoSource);
        if (audioSource != null) {
            audioSource.seekTo(startTimeNs / 1000, seekMode);
            audioTrack = new EncoderTrack(muxer, null, startTimeNs, endTimeNs, audioSource);
        } else {
            audioTrack = null;
        }
        // The muxer starts once every registered track is added.
        videoTrack.addTrack();
        if (audioTrack != null) {
            audioTrack.addTrack();
        }
    }

    /**
     * Copies the next video sample and the audio samples up to its time.
     *
     * @return the copied time after the start time, or -1 once the end time or the end of the
     * video is reached.
     */
    @Override
    public long getEncodedTime() {
        long timeNs = videoTrack.pullSample(endTimeNs);
        if (audioTrack != null) {
            long audioTimeNs;
            // Audio is pulled until it reaches the video sample's time or runs out, so both tracks
            // advance together. Once video has ended, this drains the remaining audio up to the
            // end time.
            do {
                audioTimeNs = audioTrack.pullSample(endTimeNs);
            } while (audioTimeNs >= 0 && (timeNs < 0 || audioTimeNs < timeNs));
        }
        // A sample before the start, possible after a seek to the previous key frame, counts as 0.
        // With a 2 s start, a sample at 1.8 s gives 0 and one at 2.04 s gives 40000000.
        return timeNs < 0 ? -1 : Math.max(timeNs - startTimeNs, 0);
    }

    @Override
    public boolean isRealtime() {
        return true;
    }

    /**
     * Nothing is drawn, so there is no surface to bind.
     */
    @Override
    public void clearFrame() {
    }

    @Override
    public void release() {
    }

    @Override
    public void addFrame(@NonNull GlTexture image, long presentationTimeNs) {
        throw new UnsupportedOperationException("The frames are copied from the source video.");
    }

    @Override
    public void finish() {
        // The muxer is stopped first; only the copies made in the constructor are released, and
        // the caller's source stays open.
        muxer.stop();
        videoSource.release();
        if (audioSource != null) {
            audioSource.release();
        }
    }
}
