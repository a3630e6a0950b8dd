/*
 * Property reference to AudioEncoder's private overlaySampleBuffer field, whose get and set go
 * through the static access methods; AudioEncoder hands it to WeakRefKt.assignValue when it
 * replaces the overlay buffer.
 */
package ly.img.android.video.encoder;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class OverlaySampleBufferProperty extends MutablePropertyReference0Impl {
    OverlaySampleBufferProperty(AudioEncoder encoder) {
        super(encoder, AudioEncoder.class, "overlaySampleBuffer", "getOverlaySampleBuffer()[S", 0);
    }

    public Object get() {
        return AudioEncoder.access$getOverlaySampleBuffer$p((AudioEncoder)this.receiver);
    }

    public void set(Object value) {
        AudioEncoder.access$setOverlaySampleBuffer$p((AudioEncoder)this.receiver, (short[])value);
    }
}
