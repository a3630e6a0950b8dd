/*
 * Wraps one MediaMuxer for a single export: encoders register through addEncoder, each later adds
 * its output track, and the muxer is started once the number of added tracks equals the number of
 * registered encoders. isStarted lets encoder threads wait for that moment before they call
 * writeSample. On Android O and later the muxer writes through a file descriptor opened for the
 * output uri. Earlier versions write to the uri's file path, or to a temp file that stop copies to
 * the uri. stop is meant to come after all samples have been written.
 */
package ly.img.android.video.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;

import ly.img.android.AppContext;
import ly.img.android.pesdk.utils.ImageSaver;
import ly.img.android.audio.UriStreams;

public final class MediaMuxerWrapper {
    private final List<AudioEncoderTask> encoders;
    /**
     * Volatile because it is set by whichever thread adds the last track and is polled by encoder
     * loop threads.
     */
    private volatile boolean muxerStarted;
    private int addedTrackCount;
    private final Uri outputUri;
    private final MediaMuxer mediaMuxer;
    private File tempFile;
    private ParcelFileDescriptor outputDescriptor;

    public MediaMuxerWrapper(@NonNull final Uri outputUri, int outputFormat) throws IOException {
        this.outputUri = outputUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ParcelFileDescriptor fd = UriStreams.contentAccess.openFileDescriptor(this.outputUri);
            // A missing descriptor fails construction with a NullPointerException before any muxer
            // is created.
            if (fd == null) {
                throw new NullPointerException();
            }
            // Kept open while the muxer writes through it; closed when the muxer is stopped.
            outputDescriptor = fd;
            mediaMuxer = new MediaMuxer(fd.getFileDescriptor(), outputFormat);
        } else {
            String fd = ImageSaver.INSTANCE.getFilePath(AppContext.getContext(), this.outputUri);
            // Without a writable file path the muxer writes into a temp file,
            // which is copied to the output uri when the muxer is stopped.

            if (fd == null) {
                Log.e("MediaMuxer", "No write permission. The copy mode is active now and export needs more time.");
                File outputFile = File.createTempFile("video_", null);
                tempFile = outputFile;
                mediaMuxer = new MediaMuxer(outputFile.getPath(), outputFormat);
            } else {
                // Any existing file at the path is deleted before the muxer opens it.
                new File(fd).delete();
                mediaMuxer = new MediaMuxer(fd, outputFormat);
            }
        }

        encoders = new ArrayList<>();
    }

    public int addTrack(@NonNull final MediaFormat mediaFormat) {
        int id;
        try {
            id = mediaMuxer.addTrack(mediaFormat);
            addedTrackCount++;
            // The muxer starts only when the count reaches the encoder total. With two registered
            // encoders, the first call just returns its track id and the second starts the muxer.
            // MediaMuxer throws on tracks added after that, and the error is rethrown as a new
            // IllegalStateException.
            if (addedTrackCount == encoders.size()) {
                mediaMuxer.start();
                muxerStarted = true;
            }
        } catch (IllegalStateException e) {
            throw new IllegalStateException();
        }
        return id;
    }

    public void setOrientation(int rotation) {
        mediaMuxer.setOrientationHint(rotation);
    }

    /**
     * Any failure from the muxer is printed and rethrown as IllegalStateException, so callers see
     * a single exception type.
     */
    public void writeSample(final int trackIndex, final ByteBuffer byteBuf, final MediaCodec.BufferInfo bufferInfo) {
        try {
            mediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException();
        }
    }

    public void addEncoder(@NonNull final AudioEncoderTask encoder) {
        encoders.add(encoder);
    }

    public boolean isStarted() {
        return muxerStarted;
    }

    /**
     * release and closing the descriptor run even when stop throws. Any failure, including the
     * temp file copy, is only logged, and the temp file is deleted in every case.
     */
    public void stop() {
        try {
            try {
                mediaMuxer.stop();
            } finally {
                mediaMuxer.release();
                if (outputDescriptor != null) {
                    outputDescriptor.close();
                }
            }

            if (tempFile != null) {
                try (OutputStream outputStream = UriStreams.contentAccess.openOutputStream(outputUri);
                     FileInputStream inputStream = new FileInputStream(tempFile)) {
                    ByteStreamsKt.copyTo(inputStream, outputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                }
            }
        } catch (Exception e) {
            Log.e("MediaMuxer", "Stopping the muxer failed, the export is incomplete", e);
        } finally {
            if (tempFile != null) {
                tempFile.delete();
            }
        }
    }
}
