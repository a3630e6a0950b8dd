/*
 * Mutable property reference to an AudioAsset's duration in seconds, used by getDuration to store
 * a duration read from the audio source.
 */
package ly.img.android.asset.model;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/* synthetic */ final class DurationProperty extends MutablePropertyReference0Impl {
    DurationProperty(AudioAsset receiver) {
        super(receiver, AudioAsset.class, "durationInSeconds", "getDurationInSeconds()I", 0);
    }

    @Override
    public Object get() {
        // Reads through getDurationSeconds, which may query the audio source when the stored value
        // is -1 or below.
        return Integer.valueOf(((AudioAsset) receiver).getDurationSeconds());
    }

    @Override
    public void set(Object value) {
        ((AudioAsset) receiver).setDurationSeconds(((Number) value).intValue());
    }
}
