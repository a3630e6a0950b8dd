/*
 * Property reference to AudioEncoder's private sampleBuffer field, reading and writing it through
 * the static access methods; used when feedDecodedAudio replaces that buffer.
 */
package ly.img.android.video.encoder;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class SampleBufferProperty extends MutablePropertyReference0Impl {
    SampleBufferProperty(AudioEncoder encoder) {
        super(encoder, AudioEncoder.class, "sampleBuffer", "getSampleBuffer()[S", 0);
    }

    public Object get() {
        return AudioEncoder.access$getSampleBuffer$p((AudioEncoder)this.receiver);
    }

    public void set(Object value) {
        AudioEncoder.access$setSampleBuffer$p((AudioEncoder)this.receiver, (short[])value);
    }
}
