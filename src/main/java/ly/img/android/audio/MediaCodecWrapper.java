/*
 * Wraps an Android MediaCodec encoder. Both constructors end up creating an encoder for the
 * format's mime type and configuring it for encoding, so the codec is ready but not yet started.
 * Callers then start it, exchange buffers through the dequeue, queue and release methods, and
 * finally stop and release it, in MediaCodec's own state order. The AudioSource constructor
 * derives the format from the source's sample rate and channel count.
 */
package ly.img.android.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.decoder.AudioSource;

public final class MediaCodecWrapper {
    private final MediaCodec codec;
    private final MediaFormat format;

    public final int dequeueInputBuffer(long l) {
        // Returns a buffer index, or a negative value when no buffer becomes free within the
        // timeout, given in microseconds.
        return codec.dequeueInputBuffer(l);
    }

    public final int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo, long l) {
        Intrinsics.checkNotNullParameter(bufferInfo, "info");
        // Fills info for the returned index; negative results are MediaCodec status codes, not
        // buffer indices.
        return codec.dequeueOutputBuffer(bufferInfo, l);
    }

    public final MediaFormat getFormat() {
        return format;
    }

    public final void queueInputBuffer(int i, int i2, int i3, long l, int i4) {
        codec.queueInputBuffer(i, i2, i3, l, i4);
    }

    public final void releaseOutputBuffer(int i, boolean z) {
        codec.releaseOutputBuffer(i, z);
    }

    public final MediaCodec getCodec() {
        return codec;
    }

    public final void release() {
        codec.release();
    }

    public final void signalEndOfInputStream() {
        codec.signalEndOfInputStream();
    }


    public final void start() {
        codec.start();
    }

    public final void stop() {
        codec.stop();
    }

    public MediaCodecWrapper(MediaFormat mediaFormat) {
        Intrinsics.checkNotNullParameter(mediaFormat, "format");
        this.format = mediaFormat;
        this.codec = createEncoder(this.format);
    }

    public MediaCodecWrapper(AudioSource audioSource) {
        this(createFormat(audioSource));
    }

    /**
     * A configured, not yet started encoder for the format's mime type.
     */
    private static MediaCodec createEncoder(MediaFormat format) {
        try {
            MediaCodec codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            return codec;
        } catch (IOException e) {
            throw new IllegalStateException("No encoder for " + format, e);
        }
    }

    /**
     * AAC-LC at the source's sample rate and channel count.
     */
    private static MediaFormat createFormat(AudioSource audioSource) {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, audioSource.getSampleRate(), audioSource.getChannelCount());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, android.media.MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // The bit rate is the same for every channel count and sample rate.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        return format;
    }
}
