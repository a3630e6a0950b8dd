/*
 * Stores twelve float color adjustment values, each backed by a TypedSettingDelegate field and
 * reached through a Kotlin property reference from the static properties array. Every getter and
 * setter passes this object and the matching array entry to its delegate. The array index in each
 * accessor must therefore match that property's position in the array. Gamma defaults to 1 and the
 * other eleven values to 0, and resetToDefaults writes those same values back through the setters.
 * Use is gated on the ADJUSTMENTS feature, and instances are rebuilt from a parcel through
 * CREATOR.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class ColorAdjustmentSettings extends ImglySettings {

    // region Fields

    final static KProperty[] properties = new KProperty[]{
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "gamma", "getGamma()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "blacks", "getBlacks()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "whites", "getWhites()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "shadow", "getShadow()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "clarity", "getClarity()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "exposure", "getExposure()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "contrast", "getContrast()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "highlight", "getHighlight()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "sharpness", "getSharpness()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "saturation", "getSaturation()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "brightness", "getBrightness()F", 0),
            new MutablePropertyReference1Impl(ColorAdjustmentSettings.class, "temperature", "getTemperature()F", 0),
    };

    static {
        // Every property reference is passed to Reflection.mutableProperty1 once at class load, before any instance can
        // call a getter or setter.
        for (KProperty property : properties) {
            // Each entry is built above as a MutablePropertyReference1Impl, so the cast holds for
            // every element; the value returned by mutableProperty1 is discarded.
            Reflection.mutableProperty1((MutablePropertyReference1Impl) property);
        }
        // Companion's constructor is private, so only this class can create one; the instance
        // built here is not stored.
        new Companion();
    }

    /**
     * Gamma is the only value whose default is 1 rather than 0, and resetToDefaults must pass the
     * same 1f. Like every delegate here it lists its own key plus
     * ColorAdjustmentSettings.PREVIEW_DIRTY, so all twelve delegates name that shared key.
     */
    private final PropertyDelegate gamma
            = new TypedSettingDelegate<>(1f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.GAMMA", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    /**
     * Default 0; getBlacks and setBlacks reach it through properties[1].
     */
    private final PropertyDelegate blacks
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.BLACKS", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    private final PropertyDelegate whites
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.WHITES", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    private final PropertyDelegate shadow
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.SHADOW", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    private final PropertyDelegate clarity
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.CLARITY", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    private final PropertyDelegate exposure
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.EXPOSURE", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    private final PropertyDelegate contrast
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.CONTRAST", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    private final PropertyDelegate highlight
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.HIGHLIGHT", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    private final PropertyDelegate sharpness
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.SHARPNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    private final PropertyDelegate saturation
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.SATURATION", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    private final PropertyDelegate brightness
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.BRIGHTNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    /**
     * Default 0; the last entry, properties[11], belongs to this value.
     */
    private final PropertyDelegate temperature
            = new TypedSettingDelegate<>(0f, Float.class,
            RevertStrategy.PRIMITIVE, true, new String[]{"ColorAdjustmentSettings.TEMPERATURE", "ColorAdjustmentSettings.PREVIEW_DIRTY"},
            null, null, null, null, null);

    // endregion

    // region Public getter and setter

    public final float getBlacks() {
        // getValue returns an untyped value, so it is cast to Number and unboxed with floatValue;
        // index 1 is the blacks reference in properties.
        return ((Number) blacks.getValue(this, properties[1])).floatValue();
    }

    public final void setBlacks(float color) {
        // The float is autoboxed to Float, matching the Float.class type the delegate was built
        // with.
        blacks.setValue(this, properties[1], color);
    }

    public final float getBrightness() {
        // Index 10 is brightness; a mismatched index would hand this delegate another property's
        // reference.
        return ((Number) brightness.getValue(this, properties[10])).floatValue();
    }

    public final void setBrightness(float color) {
        brightness.setValue(this, properties[10], color);
    }

    public final float getClarity() {
        // Index 4 is clarity in properties.
        return ((Number) clarity.getValue(this, properties[4])).floatValue();
    }

    public final void setClarity(float color) {
        clarity.setValue(this, properties[4], color);
    }

    public final void setContrast(float color) {
        contrast.setValue(this, properties[6], color);
    }

    public final float getContrast() {
        return ((Number) contrast.getValue(this, properties[6])).floatValue();
    }

    public final void setExposure(float color) {
        exposure.setValue(this, properties[5], color);
    }

    public final float getExposure() {
        return ((Number) exposure.getValue(this, properties[5])).floatValue();
    }

    public final void setGamma(float color) {
        // Index 0 is gamma, the first entry of properties.
        gamma.setValue(this, properties[0], color);
    }

    public final float getGamma() {
        // Returns 1 until a different gamma is set, matching the delegate default.
        return ((Number) gamma.getValue(this, properties[0])).floatValue();
    }

    public final void setHighlight(float color) {
        highlight.setValue(this, properties[7], color);
    }

    public final float getHighlight() {
        return ((Number) highlight.getValue(this, properties[7])).floatValue();
    }

    public final void setSaturation(float color) {
        saturation.setValue(this, properties[9], color);
    }

    public final float getSaturation() {
        return ((Number) saturation.getValue(this, properties[9])).floatValue();
    }

    public final void setShadow(float color) {
        shadow.setValue(this, properties[3], color);
    }

    @Override
    protected final boolean isAllowedWithLicensed() {
        // Returns true only when hasFeature reports the ADJUSTMENTS feature.
        return hasFeature(Feature.ADJUSTMENTS);
    }

    public final float getShadow() {
        return ((Number) shadow.getValue(this, properties[3])).floatValue();
    }

    public final void setSharpness(float color) {
        sharpness.setValue(this, properties[8], color);
    }

    public final float getSharpness() {
        return ((Number) sharpness.getValue(this, properties[8])).floatValue();
    }

    public final void setTemperature(float color) {
        temperature.setValue(this, properties[11], color);
    }

    public final float getTemperature() {
        // Index 11 is temperature, the last entry of properties.
        return ((Number) temperature.getValue(this, properties[11])).floatValue();
    }

    public final void setWhites(float color) {
        whites.setValue(this, properties[2], color);
    }

    public final float getWhites() {
        return ((Number) whites.getValue(this, properties[2])).floatValue();
    }
    // endregion

    protected ColorAdjustmentSettings(Parcel parcel) {
        // Java runs field initializers after super(parcel) returns, so the twelve delegate fields
        // do not exist yet while the superclass constructor runs.
        super(parcel);
    }

    @SuppressWarnings("unused")
    public ColorAdjustmentSettings() {
        super();
    }

    /**
     * Writes the twelve defaults back through the public setters, in the order of the properties
     * array. Each value therefore passes through its delegate's setValue as an ordinary edit
     * would. These literals must stay in step with the defaults given to the delegates.
     */
    public final void resetToDefaults() {
        setGamma(1f);
        setBlacks(0f);
        setWhites(0f);
        setShadow(0f);
        setClarity(0f);
        setExposure(0f);
        setContrast(0f);
        setHighlight(0f);
        setSharpness(0f);
        setSaturation(0f);
        setBrightness(0f);
        setTemperature(0f);
    }

    /**
     * Android's Parcelable contract looks up this public static field to rebuild instances;
     * createFromParcel uses the parcel constructor.
     */
    public final static Parcelable.Creator<ColorAdjustmentSettings> CREATOR = new Parcelable.Creator<ColorAdjustmentSettings>() {
        @Override
        public ColorAdjustmentSettings createFromParcel(final Parcel source) {
            return new ColorAdjustmentSettings(source);
        }

        @Override
        public ColorAdjustmentSettings[] newArray(final int size) {
            // Returns an array of the requested size filled with nulls.
            return new ColorAdjustmentSettings[size];
        }
    };

    /**
     * Empty type with a private constructor; only the static block of the enclosing class creates
     * one.
     */
    public static final class Companion {
        private Companion() {}
    }
}
