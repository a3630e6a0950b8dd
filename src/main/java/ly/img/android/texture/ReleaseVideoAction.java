package ly.img.android.texture;

import c.s;
import c.y.d.l;

import ly.img.android.pesdk.backend.decoder.VideoSource;

/**
 * Frees the given video source when run on a loop thread; a null source does nothing.
 */
final class ReleaseVideoAction extends l implements c.y.c.a_2 {
    final VideoSource source;

    ReleaseVideoAction(VideoSource source) {
        super(0);
        this.source = source;
    }

    @Override
    public Object invoke() {
        release();
        return s.a;
    }

    public final void release() {
        VideoSource source = this.source;

        if(source != null) {
            source.release();
        }
    }
}
