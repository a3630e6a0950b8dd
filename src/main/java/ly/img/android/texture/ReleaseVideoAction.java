/*
 * Releases a VideoSource when invoked as a no-argument Kotlin function, which
 * VideoSurfaceView.onRelease hands to the video thread's runOnLoop; a null source makes it do
 * nothing.
 */
package ly.img.android.texture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.decoder.VideoSource;

final class ReleaseVideoAction extends Lambda implements Function0 {
    final VideoSource source;

    ReleaseVideoAction(VideoSource source) {
        super(0);
        this.source = source;
    }

    @Override
    public Object invoke() {
        release();
        return Unit.INSTANCE;
    }

    public final void release() {
        VideoSource source = this.source;

        if(source != null) {
            source.release();
        }
    }
}
