/*
 * Renders GL textures into a video encoder's input surface and muxes the result, with an optional
 * audio track, into the output uri. The constructor does the setup in order: muxer, best video
 * codec, input surface, encoder tracks and orientation hint, then it starts the encoders. Each
 * addFrame draws one texture, rotated when the codec reports a rotation, stamps it with a
 * presentation time and swaps it to the encoder. finish ends the input, stops both encoders, stops
 * the muxer and releases the surface.
 */
package ly.img.android.video.encoder;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.math.MathKt;

import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.canvas.Viewport;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.encoding.VideoEncoderFactory;
import ly.img.android.audio.MediaCodecWrapper;
import ly.img.android.pool.MultiRect;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class VideoExporter implements FrameSink {
    static {
        new Companion();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private StateHandler stateHandler;
    private MediaMuxerWrapper muxer;
    private int videoWidth;
    private int videoHeight;
    private Uri outputUri;
    private int bitRate;
    @NonNull
    private String mimeType;
    private int outputFormat;
    private long startTimeNs;
    private long endTimeNs;
    private int frameRate;
    private int iFrameIntervalInSeconds;
    private boolean isMuted;
    private boolean allowOrientationMatrixMetadata;

    private EncoderTrack videoEncoder;
    private AudioEncoder audioEncoder;

    /**
     * AAC audio at 48 kHz, stereo, 128 kbit/s, used only when the export is not muted.
     */
    private final MediaFormat audioFormat;

    /**
     * Built on first use: the viewport in the constructor, the program and the renderer at the
     * first addFrame.
     */
    private final Lazy<GlProgramShapeDraw> glProgram = LazyKt.lazy(ShaderProgramFactory.INSTANCE);
    private final Lazy<Viewport> glCanvas = LazyKt.lazy(TextureCanvasFactory.INSTANCE);
    private final Lazy<GlRect> glRenderer = LazyKt.lazy(QuadRendererFactory.INSTANCE);

    private EglSurface inputSurface;
    private int rotation;
    private GlProgramShapeDraw getGlProgram() {
        return (GlProgramShapeDraw) glProgram.getValue();
    }
    private GlRect getGlRenderer() {
        return (GlRect) glRenderer.getValue();
    }

    private Viewport getGlCanvas() {
        return (Viewport) glCanvas.getValue();
    }


    public VideoExporter(@NonNull StateHandler stateHandler, @NonNull Uri outputFileUri,
                         int videoWidth, int videoHeight,
                         int frameRate, int bitrate, @NonNull String mimeType,
                         int outputFormat,
                         long startTimeNs, long endTimeNs,
                         int iFrameIntervalInSeconds, boolean isMuted, boolean allowOrientationMatrixMetadata) {
        this.stateHandler = stateHandler;
        this.outputUri = outputFileUri;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.frameRate = frameRate;
        this.bitRate = bitrate;
        this.mimeType = mimeType;
        this.outputFormat = outputFormat;
        this.startTimeNs = startTimeNs;
        this.endTimeNs = endTimeNs;
        this.iFrameIntervalInSeconds = iFrameIntervalInSeconds;
        this.isMuted = isMuted;
        this.allowOrientationMatrixMetadata = allowOrientationMatrixMetadata;

        MediaFormat audioFormat = new MediaFormat();
        audioFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 48000);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_STEREO);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        this.audioFormat = audioFormat;

        try {
            muxer = new MediaMuxerWrapper(outputFileUri, this.outputFormat);
        } catch (IOException e) {
            throw new RuntimeException("MediaMuxer creation failed", e);
        }

        VideoEncoderFactory.VideoEncoder videoCodec = VideoEncoderFactory.Companion.createBestEncoder(
                this.videoWidth, this.videoHeight, this.bitRate,
                this.frameRate, this.iFrameIntervalInSeconds, this.mimeType, this.allowOrientationMatrixMetadata);

        MediaCodec mediaCodec = videoCodec.getCodec();
        // The stored size is replaced by the size the codec reports, and the viewport uses that
        // size too.
        this.videoWidth = videoCodec.getWidth();
        this.videoHeight = videoCodec.getHeight();

        getGlCanvas().setViewport(0, 0, videoCodec.getWidth(), videoCodec.getHeight());
        // createInputSurface must be called after the codec is configured and before it is
        // started, so it runs before videoEncoder.start, which calls codec.start.
        this.inputSurface = new EglSurface(mediaCodec.createInputSurface());

        // EncoderTrack registers itself with the muxer in its constructor. Creating the encoders
        // before starting any of them lets the muxer see those registrations before any output
        // format can add a track.
        videoEncoder = new EncoderTrack(muxer, mediaCodec, this.startTimeNs, this.endTimeNs);
        audioEncoder = !this.isMuted ?
                new AudioEncoder(this.stateHandler, muxer, new MediaCodecWrapper(audioFormat), this.startTimeNs, this.endTimeNs) :
                null;

        rotation = videoCodec.getRotation();
        // The codec's rotation goes into the container as an orientation hint and also into
        // addFrame, which draws rotated whenever it is nonzero.
        muxer.setOrientation(rotation);

        videoEncoder.start();
        if (audioEncoder != null) {
            audioEncoder.start();
        }
    }

    @Override
    public void clearFrame() {
        // Binds the encoder surface and enables the codec-sized viewport for the draws that
        // follow; release undoes this by making the surface current and disabling the viewport.
        inputSurface.bind();
        getGlCanvas().enable();
    }

    private long presentationTimeNs;

    /**
     * Draws the texture into the encoder surface at the given time,
     * or at the time of the next frame if the given time is negative.
     */

    @Override
    public void addFrame(@NonNull GlTexture image, long startTimeNs) {
        GLES20.glClearColor(0f, 0f, 0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // A negative time falls back to timing by frame count. At 30 fps and frameCount 3 this
        // gives 1e9 / 30 * 3, about 100,000,000 ns. frameCount counts every added frame, including
        // frames with explicit times.
        this.presentationTimeNs = startTimeNs < 0 ? MathKt.roundToLong(1000000000f / frameRate * frameCount) : startTimeNs;

        if (audioEncoder != null) {
            // Moves the audio encoder to this frame's time so both tracks advance together.
            audioEncoder.seekTo(this.presentationTimeNs);
        }

        if (rotation == 0) {
            GlProgramShapeDraw surfaceIn = getGlProgram();
            surfaceIn.useProgram();
            surfaceIn.setTexture(image);
            surfaceIn.draw();
        } else {
            GlRect renderer = getGlRenderer();
            // Maps the texture onto a unit rectangle rotated by -rotation.
            renderer.setShape(MultiRect.obtain(0, 0, 1, 1), null, 1, 1, 0, -(float) rotation);

            GlProgramShapeDraw surfaceIn = getGlProgram();
            renderer.enable(surfaceIn);
            surfaceIn.setTexture(image);
            renderer.draw();
            renderer.disable();

        }

        // The time is set before swapBuffers submits the frame. frameCount is raised first, so the
        // next default time is one frame later.
        inputSurface.setPresentationTime(this.presentationTimeNs);
        frameCount++;
        inputSurface.swapBuffers();
    }

    private int frameCount;

    @Override
    public long getEncodedTime() {
        // unsupportedFastTrim never returns and throws an undeclared IllegalAccessException, so
        // the throw below is not reached.
        unsupportedFastTrim();
        throw null;
    }

    public Void unsupportedFastTrim() {
        throw sneakyThrow(new IllegalAccessException("Video Composition do not support fast trim."));
    }

    @Override
    public void finish() {
        // The video codec gets end of input and audio is stopped first. releaseAll then terminates
        // the encoder loop thread and releases its codec, finishes audio, stops the muxer and only
        // then releases the surface. The muxer is therefore stopped only after the video loop
        // thread has ended.
        videoEncoder.signalEndOfInput();
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        releaseAll();
    }
    private void releaseAll() {
        videoEncoder.requestStop();
        if (audioEncoder != null) {
            audioEncoder.finishEncoding();
        }
        muxer.stop();
        inputSurface.release();
    }

    @Override
    public void release() {
        inputSurface.makeCurrent();
        getGlCanvas().disable();
    }

    private boolean finished;

    @Override
    public boolean isRealtime() {
        return finished;
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
