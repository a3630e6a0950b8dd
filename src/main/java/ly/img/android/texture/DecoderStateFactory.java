/*
 * Kotlin function reference to DecoderState's no-argument constructor; its one shared instance is
 * the factory DecoderState.Pool uses whenever it needs a new state.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class DecoderStateFactory extends FunctionReferenceImpl implements Function0 {
    public static final DecoderStateFactory instance = new DecoderStateFactory();

    DecoderStateFactory() {
        super(0, VideoSurfaceView.DecoderState.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final VideoSurfaceView.DecoderState invoke() {
        return new VideoSurfaceView.DecoderState();
    }
}
