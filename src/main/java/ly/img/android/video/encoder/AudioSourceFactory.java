/*
 * Maps each composition part to a PcmPart that reads PCM from an AudioSource built on the part's
 * source; AudioEncoder passes the shared INSTANCE when wrapping its composition parts in a list.
 */
package ly.img.android.video.encoder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings.CompositionPart;
import ly.img.android.pesdk.utils.PcmPart;

final class AudioSourceFactory extends Lambda<PcmPart> implements Function1<CompositionPart, PcmPart> {
    public static final AudioSourceFactory INSTANCE = new AudioSourceFactory();

    AudioSourceFactory() {
        super(1);
    }

    public final PcmPart invoke(CompositionPart it) {
        // Each call creates a new AudioSource, so each part gets its own reader.
        return new PcmPart(AudioSource.Companion.create(it.getSource()));
    }
}
