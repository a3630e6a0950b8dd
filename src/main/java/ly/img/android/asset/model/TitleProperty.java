/*
 * Mutable property reference to an AudioAsset's title, passed by getTitle to WeakRefKt.assignValue
 * so a title read from metadata is stored back.
 */
package ly.img.android.asset.model;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/* synthetic */ final class TitleProperty extends MutablePropertyReference0Impl {
    TitleProperty(AudioAsset receiver) {
        super(receiver, AudioAsset.class, "title", "getTitle()Ljava/lang/String;", 0);
    }

    @Override
    public Object get() {
        // Reads the raw field, not getTitle, so reading never starts a metadata lookup.
        return ((AudioAsset) receiver).getRawTitle();
    }

    @Override
    public void set(Object value) {
        ((AudioAsset) receiver).setTitle((String) value);
    }
}
