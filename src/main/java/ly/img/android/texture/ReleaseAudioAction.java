package ly.img.android.texture;

import c.s;
import c.y.d.l;

import ly.img.android.pesdk.backend.decoder.AudioSource;

/**
 * Frees the given audio source when run on a loop thread; a null source does nothing.
 */
final class ReleaseAudioAction extends l implements c.y.c.a_2 {
    final AudioSource source;

    ReleaseAudioAction(AudioSource source) {
        super(0);
        this.source = source;
    }

    @Override
    public Object invoke() {
        release();
        return s.a;
    }

    public final void release() {
        AudioSource source = this.source;

        if(source != null) {
            source.release();
        }
    }


}
