package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

/**
 * The configuration is used to define the theme of the UI.
 */
public class UiConfigTheme extends ImglySettings {

    static final KProperty[] DELEGATED_PROPERTIES;

    static {
        // One slot for the single theme property; its index 0 must match the getter and setter.
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl themeProperty = new MutablePropertyReference1Impl(UiConfigTheme.class,
                "theme", "getTheme()I", 0);
        Reflection.mutableProperty1(themeProperty);
        properties[0] = themeProperty;
        DELEGATED_PROPERTIES = properties;
        // initializes the companion object
        new Companion();
    }

    public static final Parcelable.Creator<UiConfigTheme> CREATOR = new Parcelable.Creator<UiConfigTheme>() {
        @Override
        public UiConfigTheme createFromParcel(Parcel source) {
            return new UiConfigTheme(source);
        }

        @Override
        public UiConfigTheme[] newArray(int size) {
            return new UiConfigTheme[size];
        }
    };
    private final ImglySettings.PropertyDelegate theme;

    {
        // The theme defaults to 0 and uses RevertStrategy.NONE with false, unlike the list
        // settings, which use PRIMITIVE with true.
        this.theme = new ImglySettings.TypedSettingDelegate<>(0, Integer.class, RevertStrategy.NONE, false, new String[0],
                null, null, null, null, null);
    }

    /**
     * The theme which is used to show the UI, 0 by default. It can be changed by {@link #setTheme}.
     */

    public final int getTheme() {
        // The delegate stores a boxed Integer, which is unboxed here through Number.
        return ((Number) this.theme.getValue(this, DELEGATED_PROPERTIES[0])).intValue();
    }

    /**
     * Sets the theme which is used to show the UI.
     */

    public final void setTheme(int value) {
        this.theme.setValue(this, DELEGATED_PROPERTIES[0], value);
    }

    public UiConfigTheme() {
    }

    protected UiConfigTheme(Parcel parcel) {
        super(parcel);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
