package ly.img.android.texture;

import c.y.c.a_2;
import c.y.d.j;

/**
 * Creates the empty DecoderState instances for the pool, which holds five.
 */
final class DecoderStateFactory extends j implements a_2<VideoSurfaceView.DecoderState> {
    public static final DecoderStateFactory instance = new DecoderStateFactory();

    DecoderStateFactory() {
        super(0, VideoSurfaceView.DecoderState.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final VideoSurfaceView.DecoderState invoke() {
        return new VideoSurfaceView.DecoderState();
    }
}
