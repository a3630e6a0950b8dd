/*
 * Holds focus layer settings: a mode, a center point, an angle, inner and outer radii and an
 * intensity, each kept in a typed setting delegate. Center, angle and radii can only be written
 * together through setFocusLayout. That method stores them and then dispatches a position event
 * and a gradient radius event, while mode and intensity have their own setters. Radii are stored
 * as given and clamped on read, with the outer radius kept at least at the clamped inner radius
 * plus intensity/20. Each delegate is accessed with a property reference from delegatedProperties,
 * whose order is fixed in the static block, and rendering uses a FocusLayer built from the bound
 * state handler.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.math.MathUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.layer.FocusLayer;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class FocusSettings extends AbsLayerSettings {
    /**
     * Recreates instances through the protected parcel constructor; the null check rejects a null
     * source parcel.
     */
    public static final Parcelable.Creator<FocusSettings> CREATOR = new Parcelable.Creator<FocusSettings>() {
        @Override
        public FocusSettings createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new FocusSettings(parcel);
        }

        @Override
        public FocusSettings[] newArray(int i) {
            return new FocusSettings[i];
        }
    };
    /**
     * Lower bound that getFocusInnerRadius applies to the stored inner radius.
     */
    private static final double MIN_INNER_RADIUS = 0.01d;
    private final ImglySettings.PropertyDelegate focusAngleProperty;
    private final ImglySettings.PropertyDelegate focusInnerRadiusProperty;
    private final ImglySettings.PropertyDelegate focusModeProperty;
    private final ImglySettings.PropertyDelegate focusOuterRadiusProperty;
    private final ImglySettings.PropertyDelegate focusXProperty;
    private final ImglySettings.PropertyDelegate focusYProperty;
    private final ImglySettings.PropertyDelegate intensityProperty;
    /**
     * Property references for the delegates: 0 angle, 1 x, 2 y, 3 inner radius, 4 outer radius, 5
     * intensity, 6 mode. Each accessor uses a fixed index, so the static block must build the
     * references in this order.
     */
    static final KProperty[] delegatedProperties;

    /**
     * Available focus modes; new instances start as NO_FOCUS.
     */
    public enum FocusMode {
        NO_FOCUS,
        RADIAL,
        MIRRORED,
        LINEAR,
        GAUSSIAN
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public String getName() {
        // Returns no name for this layer setting.
        return null;
    }

    @Override
    public Integer getShowStateId() {
        return Integer.valueOf(0);
    }

    @Override
    public boolean isRequired() {
        // Always true, marking this layer setting as required.
        return true;
    }

    /**
     * Defaults: angle 0, center 0.5/0.5, inner radius 0.25, outer radius 0.5, intensity 0.5, mode
     * NO_FOCUS. Only intensity and mode get an event key, and the position and radius delegates
     * get empty key arrays; setFocusLayout dispatches the position and gradient radius events
     * itself.
     */
    public FocusSettings() {
        float f = 0.0f;
        RevertStrategy revertStrategy = RevertStrategy.PRIMITIVE;
        String[] strArr = new String[0];
        this.focusAngleProperty = new ImglySettings.TypedSettingDelegate<>(Float.valueOf(f), Float.class, revertStrategy, true, strArr, null, null, null, null, null);
        Double valueOf = Double.valueOf(0.5d);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[0];
        this.focusXProperty = new ImglySettings.TypedSettingDelegate<>(valueOf, Double.class, revertStrategy, true, strArr, null, null, null, null, null);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[0];
        this.focusYProperty = new ImglySettings.TypedSettingDelegate<>(valueOf, Double.class, revertStrategy, true, strArr, null, null, null, null, null);
        Double innerValue = Double.valueOf(0.25d);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[0];
        this.focusInnerRadiusProperty = new ImglySettings.TypedSettingDelegate<>(innerValue, Double.class, revertStrategy, true, strArr, null, null, null, null, null);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[0];
        this.focusOuterRadiusProperty = new ImglySettings.TypedSettingDelegate<>(valueOf, Double.class, revertStrategy, true, strArr, null, null, null, null, null);
        f = 0.5f;
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[]{"FocusSettings.INTENSITY"};
        this.intensityProperty = new ImglySettings.TypedSettingDelegate<>(Float.valueOf(f), Float.class, revertStrategy, true, strArr, null, null, null, null, null);
        FocusMode focusMode = FocusMode.NO_FOCUS;
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[]{"FocusSettings.MODE"};
        this.focusModeProperty = new ImglySettings.TypedSettingDelegate<>(focusMode, FocusMode.class, revertStrategy, true, strArr, null, null, null, null, null);
    }

    /**
     * Mirrors the default constructor after super(parcel) has run, so any default or key change
     * must be made in both constructors.
     */
    protected FocusSettings(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        float f = 0.0f;
        RevertStrategy revertStrategy = RevertStrategy.PRIMITIVE;
        String[] strArr = new String[0];
        this.focusAngleProperty = new ImglySettings.TypedSettingDelegate<>(Float.valueOf(f), Float.class, revertStrategy, true, strArr, null, null, null, null, null);
        Double valueOf = Double.valueOf(0.5d);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[0];
        this.focusXProperty = new ImglySettings.TypedSettingDelegate<>(valueOf, Double.class, revertStrategy, true, strArr, null, null, null, null, null);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[0];
        this.focusYProperty = new ImglySettings.TypedSettingDelegate<>(valueOf, Double.class, revertStrategy, true, strArr, null, null, null, null, null);
        Double innerValue = Double.valueOf(0.25d);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[0];
        this.focusInnerRadiusProperty = new ImglySettings.TypedSettingDelegate<>(innerValue, Double.class, revertStrategy, true, strArr, null, null, null, null, null);
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[0];
        this.focusOuterRadiusProperty = new ImglySettings.TypedSettingDelegate<>(valueOf, Double.class, revertStrategy, true, strArr, null, null, null, null, null);
        f = 0.5f;
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[]{"FocusSettings.INTENSITY"};
        this.intensityProperty = new ImglySettings.TypedSettingDelegate<>(Float.valueOf(f), Float.class, revertStrategy, true, strArr, null, null, null, null, null);
        FocusMode focusMode = FocusMode.NO_FOCUS;
        revertStrategy = RevertStrategy.PRIMITIVE;
        strArr = new String[]{"FocusSettings.MODE"};
        this.focusModeProperty = new ImglySettings.TypedSettingDelegate<>(focusMode, FocusMode.class, revertStrategy, true, strArr, null, null, null, null, null);
    }

    /**
     * Raw stored inner radius, without clamping; public callers read it through
     * getFocusInnerRadius instead.
     */
    private final double getStoredInnerRadius() {
        return ((Number) this.focusInnerRadiusProperty.getValue(this, delegatedProperties[3])).doubleValue();
    }

    private final void setFocusInnerRadiusValue(double innerRadius) {
        this.focusInnerRadiusProperty.setValue(this, delegatedProperties[3], Double.valueOf(innerRadius));
    }

    private final double getStoredOuterRadius() {
        return ((Number) this.focusOuterRadiusProperty.getValue(this, delegatedProperties[4])).doubleValue();
    }

    private final void setFocusOuterRadiusValue(double outerRadius) {
        this.focusOuterRadiusProperty.setValue(this, delegatedProperties[4], Double.valueOf(outerRadius));
    }

    public final float getFocusAngle() {
        return ((Number) this.focusAngleProperty.getValue(this, delegatedProperties[0])).floatValue();
    }

    /**
     * The setters for angle, center and radii are private, so outside code can change those values
     * only through setFocusLayout.
     */
    private final void setFocusAngle(float value) {
        this.focusAngleProperty.setValue(this, delegatedProperties[0], Float.valueOf(value));
    }

    public final double getFocusX() {
        return ((Number) this.focusXProperty.getValue(this, delegatedProperties[1])).doubleValue();
    }

    private final void setFocusX(double value) {
        this.focusXProperty.setValue(this, delegatedProperties[1], Double.valueOf(value));
    }

    public final double getFocusY() {
        return ((Number) this.focusYProperty.getValue(this, delegatedProperties[2])).doubleValue();
    }

    private final void setFocusY(double value) {
        this.focusYProperty.setValue(this, delegatedProperties[2], Double.valueOf(value));
    }

    /**
     * Writes center, angle and both radii without clamping, then dispatches FocusSettings.POSITION
     * followed by FocusSettings.GRADIENT_RADIUS, so both events are sent only after all five
     * values are stored. Returns this for chaining.
     */
    public final FocusSettings setFocusLayout(double firstX, double firstY, float angleInRadians, double innerRadius, double outerRadius) {
        setFocusX(firstX);
        setFocusY(firstY);
        setFocusAngle(angleInRadians);
        setFocusInnerRadiusValue(innerRadius);
        setFocusOuterRadiusValue(outerRadius);
        dispatchEvent("FocusSettings.POSITION");
        dispatchEvent("FocusSettings.GRADIENT_RADIUS");
        return this;
    }

    public final double getFocusInnerRadius() {
        // Clamps the stored value into 0.01..1.5: 0.005 reads as 0.01, 2.0 reads as 1.5, and 0.25
        // is unchanged.
        return MathUtils.clamp(getStoredInnerRadius(), MIN_INNER_RADIUS, 1.5d);
    }

    public final double getFocusOuterRadius() {
        double outer = getStoredOuterRadius();
        // The minimum outer radius is the clamped inner radius plus intensity/20, computed in
        // float and widened to double. With the defaults this is 0.25 + 0.5/20 = 0.275, so a
        // stored 0.5 reads as 0.5 and a stored 0.2 reads as 0.275. Any stored value above 2.5
        // reads as 2.5.
        double min = getFocusInnerRadius() + ((double) (((float) getIntensity()) / 20.0f));
        return MathUtils.clamp(outer, min, 2.5d);
    }

    public final float getIntensity() {
        return ((Number) this.intensityProperty.getValue(this, delegatedProperties[5])).floatValue();
    }

    /**
     * Stores the intensity without clamping; besides its own value, it raises the minimum outer
     * radius by intensity/20.
     */
    public final void setIntensity(float value) {
        this.intensityProperty.setValue(this, delegatedProperties[5], Float.valueOf(value));
    }

    public final FocusMode getFocusMode() {
        return (FocusMode) this.focusModeProperty.getValue(this, delegatedProperties[6]);
    }

    public final void setFocusMode(FocusMode focusMode) {
        // Throws on null, so a mode set through this method is never null.
        Intrinsics.checkNotNullParameter(focusMode, "<set-?>");
        this.focusModeProperty.setValue(this, delegatedProperties[6], focusMode);
    }

    @Override
    protected final boolean isAllowedWithLicensed() {
        // These settings are allowed only when the FOCUS feature is present.
        return hasFeature(Feature.FOCUS);
    }

    @Override
    protected Layer createLayer() {
        StateHandler settingsHandler = getSettingsHandler();
        // Throws when no settings handler is attached, so the layer can only be created after
        // binding.
        Intrinsics.checkNotNull(settingsHandler);
        return new FocusLayer(settingsHandler);
    }

    static {
        // property references passed to the setting delegates
        MutablePropertyReference1Impl pVar = new MutablePropertyReference1Impl(FocusSettings.class, "focusAngle", "getFocusAngle()F", 0);
        // The references are built in the index order the accessors use; reordering them would
        // give an accessor another property's reference.
        Reflection.mutableProperty1(pVar);
        MutablePropertyReference1Impl pVar2 = new MutablePropertyReference1Impl(FocusSettings.class, "focusX", "getFocusX()D", 0);
        Reflection.mutableProperty1(pVar2);
        MutablePropertyReference1Impl pVar3 = new MutablePropertyReference1Impl(FocusSettings.class, "focusY", "getFocusY()D", 0);
        Reflection.mutableProperty1(pVar3);
        MutablePropertyReference1Impl pVar4 = new MutablePropertyReference1Impl(FocusSettings.class, "focusInnerRadiusValue", "getFocusInnerRadiusValue()D", 0);
        Reflection.mutableProperty1(pVar4);
        MutablePropertyReference1Impl pVar5 = new MutablePropertyReference1Impl(FocusSettings.class, "focusOuterRadiusValue", "getFocusOuterRadiusValue()D", 0);
        Reflection.mutableProperty1(pVar5);
        MutablePropertyReference1Impl pVar6 = new MutablePropertyReference1Impl(FocusSettings.class, "intensity", "getIntensity()F", 0);
        Reflection.mutableProperty1(pVar6);
        MutablePropertyReference1Impl pVar7 = new MutablePropertyReference1Impl(FocusSettings.class, "focusMode", "getFocusMode()Lly/img/android/pesdk/backend/model/state/FocusSettings$MODE;", 0);
        Reflection.mutableProperty1(pVar7);
        delegatedProperties = new KProperty[]{pVar, pVar2, pVar3, pVar4, pVar5, pVar6, pVar7};
        new Companion(null);
    }
}
