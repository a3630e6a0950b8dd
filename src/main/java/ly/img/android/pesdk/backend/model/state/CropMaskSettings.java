/*
 * Declares a settings type with an integer radius property reference registered through Kotlin
 * reflection at class load, plus a Parcelable creator that rebuilds instances from a parcel. Both
 * constructors run the parcel constructor's body.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class CropMaskSettings extends ImglySettings {

    static {
        MutablePropertyReference1Impl radiusProperty = new MutablePropertyReference1Impl(CropMaskSettings.class, "radius", "getRadius()I", 0);
        Reflection.mutableProperty1(radiusProperty);
        new Companion();
    }

    public CropMaskSettings(Parcel parcel) {
        super(parcel);
        // The radius property is created but not kept.
        new TypedSettingDelegate<>(0, Integer.class,
                RevertStrategy.PRIMITIVE, true, new String[]{"CropMaskSettings.RADIUS"},
                null, null, null, null, null);
    }

    @SuppressWarnings("unused")
    public CropMaskSettings() {
        // Passes null as the parcel, so both constructors share one body.
        this(null);
    }

    /**
     * Rebuilds instances through the parcel constructor; newArray returns an array of nulls of the
     * requested size.
     */
    public final static Parcelable.Creator<CropMaskSettings> CREATOR = new Parcelable.Creator<CropMaskSettings>() {
        @Override
        public CropMaskSettings createFromParcel(final Parcel source) {
            return new CropMaskSettings(source);
        }

        @Override
        public CropMaskSettings[] newArray(final int size) {
            return new CropMaskSettings[size];
        }
    };

    public static final class Companion {
        private Companion() {}
    }
}
