/*
 * Looks up an encoder for a mime type whose video capabilities accept the requested frame size,
 * and returns it configured for surface input. createBestEncoder walks the platform codec list in
 * index order. For each codec it rounds the size up to that codec's alignment with align, tries
 * the size first as given and then, if allowed, with width and height swapped, and passes the
 * first accepted size to configure. configure returns null on any failure so that the search moves
 * on to the next codec. The result pairs a configured, unstarted codec with the size and rotation
 * it was set up for.
 */
package ly.img.android.encoding;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import ly.img.android.pesdk.backend.decoder.media.MediaCodecListCompat;

/**
 * Finds and configures a video encoder that takes frames through an input surface.
 */
public final class VideoEncoderFactory {
    /**
     * Single holder of the factory methods; the outer class has a private constructor and is never
     * instantiated.
     */
    public static final Companion Companion = new Companion();

    private VideoEncoderFactory() {
    }

    /**
     * A configured, not yet started encoder with the size it encodes.
     */
    public static final class VideoEncoder {
        /**
         * Configured with CONFIGURE_FLAG_ENCODE but not started; the factory never releases a
         * codec it returns, so the holder of this object owns its release.
         */
        private final MediaCodec codec;
        /**
         * Aligned width actually written into the MediaFormat; when rotation is 90 this comes from
         * the requested height.
         */
        private final int width;
        private final int height;
        /**
         * createBestEncoder only ever passes 0 or 90 here.
         */
        private final int rotation;

        VideoEncoder(MediaCodec codec, int width, int height, int rotation) {
            this.codec = codec;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }

        public MediaCodec getCodec() {
            return codec;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * @return 90 if the frames are to be drawn turned by -90 degrees and played turned back, else 0
         */
        public int getRotation() {
            return rotation;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes the first encoder of the mime type that accepts the size, rounded up to the
         * encoder's alignment. If allowRotation is set, an encoder that accepts the size only
         * turned by 90 degrees is taken too.
         *
         * @throws IllegalStateException if no encoder accepts the size
         */
        public final VideoEncoder createBestEncoder(int width, int height, int bitRate, int frameRate,
                                                    int iFrameIntervalInSeconds, String mimeType, boolean allowRotation) {
            // The first codec that passes every check is returned, so list order alone decides
            // which encoder is chosen.
            MediaCodecListCompat codecList = MediaCodecListCompat.INSTANCE;
            for (int i = 0; i < codecList.getCodecCount(); i++) {
                MediaCodecInfo info = codecList.get(i);
                // Decoders and codecs that do not list the mime type are skipped, which also makes
                // the getCapabilitiesForType call below valid for this codec.
                if (!info.isEncoder() || !supportsType(info, mimeType)) {
                    continue;
                }
                MediaCodecInfo.VideoCapabilities capabilities = info.getCapabilitiesForType(mimeType).getVideoCapabilities();
                // Example with a width alignment of 16: a requested 1080 becomes 1088.
                int alignedWidth = align(width, capabilities.getWidthAlignment());
                int alignedHeight = align(height, capabilities.getHeightAlignment());
                VideoEncoder encoder = null;
                // The unrotated size is always tried first; the swapped size is tried only when
                // this codec refuses the unrotated one.
                if (capabilities.isSizeSupported(alignedWidth, alignedHeight)) {
                    encoder = configure(info, mimeType, alignedWidth, alignedHeight, 0, bitRate, frameRate, iFrameIntervalInSeconds);
                } else if (allowRotation && capabilities.isSizeSupported(alignedHeight, alignedWidth)) {
                    // Example: if 1920x1088 is refused but 1088x1920 is accepted, the encoder is
                    // built 1088 wide and 1920 high with rotation 90.
                    encoder = configure(info, mimeType, alignedHeight, alignedWidth, 90, bitRate, frameRate, iFrameIntervalInSeconds);
                }
                // A null here means this codec refused the size or failed to configure, so the
                // loop goes on to the next codec.
                if (encoder != null) {
                    return encoder;
                }
            }
            // Also reached when the codec list is empty. The message reports the requested size,
            // not the aligned one.
            throw new IllegalStateException("No " + mimeType + " encoder for " + width + "x" + height);
        }

        private static boolean supportsType(MediaCodecInfo info, String mimeType) {
            // Mime types are compared without regard to case, so "video/AVC" matches "video/avc".
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
            return false;
        }

        private static int align(int size, int alignment) {
            // Rounds up to a multiple of alignment with integer division: (1080 + 15) / 16 = 68,
            // and 68 * 16 = 1088. A size that is already a multiple stays the same: (1088 + 15) /
            // 16 = 68, which gives 1088. An alignment of 0 would divide by zero.
            return (size + alignment - 1) / alignment * alignment;
        }

        /**
         * @return the configured encoder, or null if this encoder refuses the format
         */
        private static VideoEncoder configure(MediaCodecInfo info, String mimeType, int width, int height, int rotation,
                                              int bitRate, int frameRate, int iFrameIntervalInSeconds) {
            MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
            // COLOR_FormatSurface means frames reach the encoder through an input surface rather
            // than through input buffers.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // MediaFormat reads this key in seconds between key frames.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameIntervalInSeconds);
            // Declared outside the try so that the catch can release a codec that was created but
            // failed to configure.
            MediaCodec codec = null;
            try {
                codec = MediaCodec.createByCodecName(info.getName());
                // No output surface and no crypto are needed for encoding; the encode flag selects
                // encoder mode.
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                return new VideoEncoder(codec, width, height, rotation);
            } catch (Exception e) {
                e.printStackTrace();
                if (codec != null) {
                    // codec is still null if createByCodecName itself threw, so there is nothing
                    // to release in that case.
                    codec.release();
                }
                return null;
            }
        }
    }
}
