/*
 * Stores the chosen filter and its intensity as two typed setting delegates on an ImglySettings
 * object. Public getters and setters go through private read and write helpers. Each helper passes
 * its delegate a property reference from delegatedProperties: index 0 for the filter and index 1
 * for the intensity. The filter defaults to BaseFilter.NONE and the intensity to 1, which is
 * clamped to 0..1 on write. Use is gated on the FILTER feature, and binding to a state handler
 * records the initial state.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.filter.BaseFilter;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.MathUtils;

/**
 * Holds the selected filter and its intensity.
 */
public class FilterSettings extends ImglySettings {
    public static final Parcelable.Creator<FilterSettings> CREATOR;
    /**
     * Delegate for the selected filter: default BaseFilter.NONE, primitive revert strategy, key
     * FilterSettings.FILTER.
     */
    private final ImglySettings.PropertyDelegate filterValueProperty;
    /**
     * Delegate for the intensity as a boxed Float, with default 1.0 and key
     * FilterSettings.INTENSITY; values reaching it through setFilterIntensity are already clamped.
     */
    private final ImglySettings.PropertyDelegate filterIntensityValueProperty;
    /**
     * Property references handed to the delegates, filled in by the static block; index 0 is the
     * filter and index 1 the intensity.
     */
    static final KProperty[] delegatedProperties;


    public FilterSettings() {
        BaseFilter baseFilter = BaseFilter.NONE;
        RevertStrategy revertStrategy = RevertStrategy.PRIMITIVE;
        String[] strArr = new String[]{"FilterSettings.FILTER"};
        this.filterValueProperty = new ImglySettings.TypedSettingDelegate<>(baseFilter, BaseFilter.class, revertStrategy, true, strArr, null, null, null, null, null);
        Float valueOf = Float.valueOf(1.0f);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[]{"FilterSettings.INTENSITY"};
        this.filterIntensityValueProperty = new ImglySettings.TypedSettingDelegate<>(valueOf, Float.class, revertStrategy, true, strArr, null, null, null, null, null);
    }

    /**
     * super(parcel) runs before the delegates exist, and the delegates are then built with the
     * same defaults and keys as the no-argument constructor, so any change to a default or key
     * must be made in both constructors.
     */
    protected FilterSettings(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        BaseFilter baseFilter = BaseFilter.NONE;
        RevertStrategy revertStrategy = RevertStrategy.PRIMITIVE;
        String[] strArr = new String[]{"FilterSettings.FILTER"};
        this.filterValueProperty = new ImglySettings.TypedSettingDelegate<>(baseFilter, BaseFilter.class, revertStrategy, true, strArr, null, null, null, null, null);
        Float valueOf = Float.valueOf(1.0f);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[]{"FilterSettings.INTENSITY"};
        this.filterIntensityValueProperty = new ImglySettings.TypedSettingDelegate<>(valueOf, Float.class, revertStrategy, true, strArr, null, null, null, null, null);
    }

    public final void setFilterIntensity(float filterIntensity) {
        // Clamps into 0..1 before storing: 1.3 is stored as 1.0, -0.2 as 0.0, and 0.7 unchanged.
        writeFilterIntensityValue(MathUtils.clamp(filterIntensity, 0.0f, 1.0f));
    }

    public final void setFilterValue(BaseFilter filterValue) {
        // Throws on null, so a filter set through this method is never null.
        Intrinsics.checkNotNullParameter(filterValue, "value");
        writeFilterValue(filterValue);
    }

    public final float getFilterIntensity() {
        return readFilterIntensityValue();
    }

    public final BaseFilter getFilterValue() {
        return readFilterValue();
    }

    private final void writeFilterIntensityValue(float value) {
        this.filterIntensityValueProperty.setValue(this, delegatedProperties[1], Float.valueOf(value));
    }

    private final void writeFilterValue(BaseFilter value) {
        this.filterValueProperty.setValue(this, delegatedProperties[0], value);
    }

    private final float readFilterIntensityValue() {
        // The delegate returns a boxed value, which is read back as a Number and unboxed to float.
        return ((Number) this.filterIntensityValueProperty.getValue(this, delegatedProperties[1])).floatValue();
    }

    private final BaseFilter readFilterValue() {
        return (BaseFilter) this.filterValueProperty.getValue(this, delegatedProperties[0]);
    }

    @Override
    protected final boolean isAllowedWithLicensed() {
        // These settings are allowed only when the FILTER feature is present.
        return hasFeature(Feature.FILTER);
    }

    @Override
    protected void onBind(StateHandler stateHandler) {
        Intrinsics.checkNotNullParameter(stateHandler, "stateHandler");
        super.onBind(stateHandler);
        // saveInitState runs only after the parent binding has completed, recording the current
        // values as the initial state.
        saveInitState();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // property references passed to the setting delegates
        MutablePropertyReference1Impl pVar = new MutablePropertyReference1Impl(FilterSettings.class, "filterValue", "getFilterValue()Lly/img/android/pesdk/backend/filter/FilterAsset;", 0);
        // Creation order fixes the delegatedProperties indices: the filter reference comes first
        // and the intensity second, matching the read and write helpers.
        Reflection.mutableProperty1(pVar);
        MutablePropertyReference1Impl pVar2 = new MutablePropertyReference1Impl(FilterSettings.class, "filterIntensityValue", "getFilterIntensityValue()F", 0);
        Reflection.mutableProperty1(pVar2);
        delegatedProperties = new KProperty[]{pVar, pVar2};
        new Companion(null);
        // Recreates instances through the protected parcel constructor.
        CREATOR = new Parcelable.Creator<FilterSettings>() {
            @Override
            public FilterSettings createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "source");
                return new FilterSettings(parcel);
            }

            @Override
            public FilterSettings[] newArray(int i) {
                return new FilterSettings[i];
            }
        };
    }
}
