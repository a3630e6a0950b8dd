/*
 * Mutable property reference to an AudioAsset's artist, passed by getArtist to
 * WeakRefKt.assignValue so an artist read from metadata is stored back.
 */
package ly.img.android.asset.model;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/* synthetic */ final class ArtistProperty extends MutablePropertyReference0Impl {
    ArtistProperty(AudioAsset receiver) {
        super(receiver, AudioAsset.class, "artist", "getArtist()Ljava/lang/String;", 0);
    }

    @Override
    public Object get() {
        // Reads the raw field, not getArtist, so reading never starts a metadata lookup.
        return ((AudioAsset) receiver).getRawArtist();
    }

    @Override
    public void set(Object value) {
        ((AudioAsset) receiver).setArtist((String) value);
    }
}
