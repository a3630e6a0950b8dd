/*
 * Stores the editable state of one text design layer: placement, size, rotation, mirroring,
 * inversion, padding, colors, text, a random seed and the layout config. Each value lives in a
 * property delegate that is read and written with one entry of the static propertyDelegates array,
 * so every getter and setter must pass the index that matches its property. Public setters write
 * through the delegate and most then dispatch named events such as
 * "TextDesignLayerSettings.POSITION" for listeners. applyColorFilter derives the color matrix from
 * the tint or ink color and is re-run after the parcel constructor and after each revertState.
 * createLayer turns these settings into a TextDesignLayer bound to the state handler.
 */
package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.core.math.MathUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.layer.TextDesignLayer;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.font.TextDesignLayout;

/**
 * Holds the state of a single text design layer.
 */
public class TextDesignLayerSettings extends SpriteLayerSettings {

    /**
     * Property references handed to every delegate getValue and setValue call; the slot order
     * fixed in the static block (0 rotation through 14 initial position) is the contract each
     * accessor relies on.
     */
    static final KProperty[] propertyDelegates;
    /**
     * Lower bound used by getClampedStickerSize; it is a mutable static, so a change applies to
     * every instance.
     */
    public static double minSizeRatio;
    public static double maxSizeRatio;
    public static final android.os.Parcelable.Creator<ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings> CREATOR;
    /**
     * When non-null, appended to the color matrix in applyColorFilter after the tint or ink step
     * and before effectMatrix.
     */
    private ColorMatrix filterMatrix;
    private ColorMatrix effectMatrix;
    private final ImglySettings.PropertyDelegate stickerRotationValue;
    private final ImglySettings.PropertyDelegate normalizedX;
    private final ImglySettings.PropertyDelegate normalizedY;
    private final ImglySettings.PropertyDelegate stickerSizeValue;
    private final ImglySettings.PropertyDelegate padding;
    private final ImglySettings.PropertyDelegate horizontalMirrored;
    private final ImglySettings.PropertyDelegate isTextDesignInverted;
    private final ImglySettings.PropertyDelegate stickerConfigValue;
    private final ImglySettings.PropertyDelegate colorMatrixValue;
    private final ImglySettings.PropertyDelegate tintColorValue;
    private final ImglySettings.PropertyDelegate inkColorValue;
    private final ImglySettings.PropertyDelegate text;
    private final ImglySettings.PropertyDelegate seed;
    private final ImglySettings.PropertyDelegate color;
    private final ImglySettings.PropertyDelegate hasInitialPosition;
    /**
     * A negative value means auto ratio; a value below 1 shrinks the result of
     * getEffectiveStickerSize.
     */
    private double fixedRatio;

    static {
        // Reordering these fifteen slots would make the accessors read or write the wrong
        // delegate, because they look up properties by position.
        KProperty[] properties = new KProperty[15];
        MutablePropertyReference1Impl stickerRotationProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "stickerRotationValue", "getStickerRotationValue()F", 0);
        Reflection.mutableProperty1(stickerRotationProperty);
        properties[0] = stickerRotationProperty;
        MutablePropertyReference1Impl normalizedXProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "normalizedX", "getNormalizedX()D", 0);
        Reflection.mutableProperty1(normalizedXProperty);
        properties[1] = normalizedXProperty;
        MutablePropertyReference1Impl normalizedYProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "normalizedY", "getNormalizedY()D", 0);
        Reflection.mutableProperty1(normalizedYProperty);
        properties[2] = normalizedYProperty;
        MutablePropertyReference1Impl stickerSizeProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "stickerSizeValue", "getStickerSizeValue()D", 0);
        Reflection.mutableProperty1(stickerSizeProperty);
        properties[3] = stickerSizeProperty;
        MutablePropertyReference1Impl paddingProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "padding", "getPadding()D", 0);
        Reflection.mutableProperty1(paddingProperty);
        properties[4] = paddingProperty;
        MutablePropertyReference1Impl horizontalMirroredProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "horizontalMirrored", "getHorizontalMirrored()Z", 0);
        Reflection.mutableProperty1(horizontalMirroredProperty);
        properties[5] = horizontalMirroredProperty;
        // The getter descriptor here is isTextDesignInverted, unlike the get-prefixed names of the
        // other entries.
        MutablePropertyReference1Impl invertedProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "isTextDesignInverted", "isTextDesignInverted()Z", 0);
        Reflection.mutableProperty1(invertedProperty);
        properties[6] = invertedProperty;
        MutablePropertyReference1Impl stickerConfigProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "stickerConfigValue",
                "getStickerConfigValue()Lly/img/android/pesdk/backend/text_design/font/TextDesignLayout;", 0);
        Reflection.mutableProperty1(stickerConfigProperty);
        properties[7] = stickerConfigProperty;
        // colorMatrixValue is registered as a read-only property reference, matching the fact that
        // the class has a getter but no setter for it.
        PropertyReference1Impl colorMatrixProperty = new PropertyReference1Impl(TextDesignLayerSettings.class, "colorMatrixValue",
                "getColorMatrixValue()Landroid/graphics/ColorMatrix;", 0);
        Reflection.property1(colorMatrixProperty);
        properties[8] = colorMatrixProperty;
        MutablePropertyReference1Impl tintColorProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "tintColorValue", "getTintColorValue()I", 0);
        Reflection.mutableProperty1(tintColorProperty);
        properties[9] = tintColorProperty;
        MutablePropertyReference1Impl inkColorProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "inkColorValue", "getInkColorValue()I", 0);
        Reflection.mutableProperty1(inkColorProperty);
        properties[10] = inkColorProperty;
        MutablePropertyReference1Impl textProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "text", "getText()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(textProperty);
        properties[11] = textProperty;
        MutablePropertyReference1Impl seedProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "seed", "getSeed()J", 0);
        Reflection.mutableProperty1(seedProperty);
        properties[12] = seedProperty;
        MutablePropertyReference1Impl colorProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "color", "getColor()I", 0);
        Reflection.mutableProperty1(colorProperty);
        properties[13] = colorProperty;
        MutablePropertyReference1Impl initialPositionProperty = new MutablePropertyReference1Impl(TextDesignLayerSettings.class, "hasInitialPosition", "getHasInitialPosition()Z", 0);
        Reflection.mutableProperty1(initialPositionProperty);
        properties[14] = initialPositionProperty;
        propertyDelegates = properties;
        new PrivateConstructorMarker(null);
        minSizeRatio = 0.05;
        maxSizeRatio = 2.5;
        // Parcel restoration goes through the protected parcel constructor, which also rebuilds
        // the color matrix.
        CREATOR = new android.os.Parcelable.Creator<ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings>() {
            @Override
            public ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings createFromParcel(android.os.Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "source");
                return new ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings(parcel);
            }

            @Override
            public ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings[] newArray(int i) {
                return new ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings[i];
            }
        };
    }

    /**
     * The delegates are created only after super(parcel) returns, and applyColorFilter runs last
     * so the matrix is built from the delegate values as they stand at the end of construction.
     */
    protected TextDesignLayerSettings(android.os.Parcel parcel) {
        super(parcel);
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.stickerRotationValue = new ImglySettings.TypedSettingDelegate<>(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        this.normalizedX = new ImglySettings.TypedSettingDelegate<>(0.5d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        this.normalizedY = new ImglySettings.TypedSettingDelegate<>(0.5d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        this.stickerSizeValue = new ImglySettings.TypedSettingDelegate<>(0.75d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        // The string array names an event tied to this delegate; padding, both filter colors and
        // color carry one, while the other delegates pass an empty array.
        this.padding = new ImglySettings.TypedSettingDelegate<>(0.1d, Double.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.PADDING"}, null, null, null, null, null);
        this.horizontalMirrored = new ImglySettings.TypedSettingDelegate<>(false, Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        this.isTextDesignInverted = new ImglySettings.TypedSettingDelegate<>(false, Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        // Uses CLONE_REVERT instead of PRIMITIVE, and its default is null, so getStickerConfig
        // fails until a config has been stored.
        this.stickerConfigValue = new ImglySettings.TypedSettingDelegate<>(null, TextDesignLayout.class, RevertStrategy.CLONE_REVERT, true, new String[0], null, null, null, null, null);
        // The default is a new ColorMatrix, which is the identity, so colors are unchanged until
        // applyColorFilter adds tint, ink, filter or effect steps.
        this.colorMatrixValue = new ImglySettings.TypedSettingDelegate<>(new ColorMatrix(), null, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        // Tint and ink both default to 0, which applyColorFilter treats as unset.
        this.tintColorValue = new ImglySettings.TypedSettingDelegate<>(0, Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR_FILTER"}, null, null, null, null, null);
        this.inkColorValue = new ImglySettings.TypedSettingDelegate<>(0, Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR_FILTER"}, null, null, null, null, null);
        this.text = new ImglySettings.TypedSettingDelegate<>("", String.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        // The default seed comes from System.nanoTime() at construction time, so layers created at
        // different moments start with different seeds.
        this.seed = new ImglySettings.TypedSettingDelegate<>(System.nanoTime(), Long.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        this.color = new ImglySettings.TypedSettingDelegate<>(-1, Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR"}, null, null, null, null, null);
        // hasInitialPosition passes false where every other delegate passes true. The effect of
        // that flag lies in ImglySettings.TypedSettingDelegate.
        this.hasInitialPosition = new ImglySettings.TypedSettingDelegate<>(false, Boolean.class, RevertStrategy.PRIMITIVE, false, new String[0], null, null, null, null, null);
        // Starts in auto-ratio mode; see isAutoRatio.
        this.fixedRatio = -1.0d;
        new WeakReference<>(null);
        this.applyColorFilter();
    }

    /**
     * Keep protects this constructor from being stripped or renamed by code shrinking. Unlike the
     * parcel constructor it does not call applyColorFilter, and it stores the config without
     * dispatching the CONFIG event that setStickerConfig sends.
     */
    @Keep()
    public TextDesignLayerSettings(TextDesignLayout stickerConfig) {
        super();
        Intrinsics.checkParameterIsNotNull(stickerConfig, "stickerConfig");
        stickerRotationValue = new ImglySettings.TypedSettingDelegate<>(0.0F, Float.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        normalizedX = new ImglySettings.TypedSettingDelegate<>(0.5d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        normalizedY = new ImglySettings.TypedSettingDelegate<>(0.5d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        stickerSizeValue = new ImglySettings.TypedSettingDelegate<>(0.75d, Double.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        padding = new ImglySettings.TypedSettingDelegate<>(0.1d, Double.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.PADDING"}, null, null, null, null, null);
        horizontalMirrored = new ImglySettings.TypedSettingDelegate<>(false, Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        isTextDesignInverted = new ImglySettings.TypedSettingDelegate<>(false, Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        stickerConfigValue = new ImglySettings.TypedSettingDelegate<>(null, TextDesignLayout.class, RevertStrategy.CLONE_REVERT, true, new String[0], null, null, null, null, null);
        colorMatrixValue = new ImglySettings.TypedSettingDelegate<>(new ColorMatrix(), null, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        tintColorValue = new ImglySettings.TypedSettingDelegate<>(0, Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR_FILTER"}, null, null, null, null, null);
        inkColorValue = new ImglySettings.TypedSettingDelegate<>(0, Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR_FILTER"}, null, null, null, null, null);
        text = new ImglySettings.TypedSettingDelegate<>("", String.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        seed = new ImglySettings.TypedSettingDelegate<>(System.nanoTime(), Long.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        color = new ImglySettings.TypedSettingDelegate<>(-1, Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR"}, null, null, null, null, null);
        hasInitialPosition = new ImglySettings.TypedSettingDelegate<>(false, Boolean.class, RevertStrategy.PRIMITIVE, false, new String[0], null, null, null, null, null);
        fixedRatio = -1.0d;
        new WeakReference<>(null);
        this.setStickerConfigValue(stickerConfig);
    }

    /**
     * Index 8 matches the read-only colorMatrixValue reference; the returned matrix is the one
     * applyColorFilter resets and concatenates onto.
     */
    private android.graphics.ColorMatrix getColorMatrixValue() {
        return ((android.graphics.ColorMatrix) colorMatrixValue.getValue(this, propertyDelegates[8]));
    }

    private boolean getHasInitialPositionValue() {
        return ((java.lang.Boolean) hasInitialPosition.getValue(this, propertyDelegates[14])).booleanValue();
    }

    private boolean getHorizontalMirrored() {
        return ((java.lang.Boolean) horizontalMirrored.getValue(this, propertyDelegates[5])).booleanValue();
    }

    /**
     * The delegates hold boxed values, so numeric getters cast to Number and unbox; a stored null
     * would throw here.
     */
    private int getInkColorValue() {
        return ((java.lang.Number) inkColorValue.getValue(this, propertyDelegates[10])).intValue();
    }

    private double getNormalizedX() {
        return ((java.lang.Number) normalizedX.getValue(this, propertyDelegates[1])).doubleValue();
    }

    private double getNormalizedY() {
        return ((java.lang.Number) normalizedY.getValue(this, propertyDelegates[2])).doubleValue();
    }

    private TextDesignLayout getStickerConfigValue() {
        return (TextDesignLayout) stickerConfigValue.getValue(this, propertyDelegates[7]);
    }

    private float getStickerRotationValue() {
        return ((java.lang.Number) stickerRotationValue.getValue(this, propertyDelegates[0])).floatValue();
    }

    private double getStickerSizeValue() {
        return ((java.lang.Number) stickerSizeValue.getValue(this, propertyDelegates[3])).doubleValue();
    }

    private int getTintColorValue() {
        return ((java.lang.Number) tintColorValue.getValue(this, propertyDelegates[9])).intValue();
    }

    private boolean getTextDesignInverted() {
        return ((java.lang.Boolean) isTextDesignInverted.getValue(this, propertyDelegates[6])).booleanValue();
    }

    private void setStickerRotationValue(float p0) {
        stickerRotationValue.setValue(this, propertyDelegates[0], p0);
    }

    private void setSeed(long p0) {
        seed.setValue(this, propertyDelegates[12], p0);
    }

    private void setStickerConfigValue(TextDesignLayout p0) {
        this.stickerConfigValue.setValue(this, propertyDelegates[7], p0);
    }

    private void setHasInitialPosition(boolean p0) {
        hasInitialPosition.setValue(this, propertyDelegates[14], p0);
    }

    private void setHorizontalMirrored(boolean p0) {
        horizontalMirrored.setValue(this, propertyDelegates[5], p0);
    }

    private void setNormalizedX(double p0) {
        normalizedX.setValue(this, propertyDelegates[1], p0);
    }

    private void setTextDesignInverted(boolean p0) {
        isTextDesignInverted.setValue(this, propertyDelegates[6], p0);
    }

    private void setNormalizedY(double p0) {
        normalizedY.setValue(this, propertyDelegates[2], p0);
    }

    private void setStickerSizeValue(double p0) {
        stickerSizeValue.setValue(this, propertyDelegates[3], p0);
    }

    /**
     * Returns the normalized y coordinate, 0.5 unless a placement or setter has changed it.
     */
    public double getYPosition() {
        return this.getNormalizedY();
    }

    public final String getText() {
        return (String) this.text.getValue(this, propertyDelegates[11]);
    }

    /**
     * False until setPlacement runs, since only setPlacement sets the flag.
     */
    public final boolean getHasInitialPosition() {
        return getHasInitialPositionValue();
    }

    /**
     * Any negative ratio, including the initial -1, counts as auto; zero counts as a fixed ratio.
     */
    public final boolean isAutoRatio() {
        return fixedRatio < 0;
    }

    public boolean isHorizontalMirrored() {
        return getHorizontalMirrored();
    }

    /**
     * Return true if the text design is inverted.
     */
    public final boolean isInverted() {
        return getTextDesignInverted();
    }

    /**
     * Rebuilds the color matrix from the tint or ink color and the optional filter and effect matrices.
     */
    protected final void applyColorFilter() {
        // Resetting to identity first keeps repeated calls from stacking the same tint, ink or
        // filter steps on top of each other.
        getColorMatrixValue().reset();

        // Tint wins over ink: the ink branch runs only when the tint is 0, and with both 0 only
        // the filter and effect matrices are applied.
        if (getTintColorValue() != 0) {
            float r = (float) Color.red(this.getTintColorValue());
            float g = (float) Color.green(this.getTintColorValue());
            float b = (float) Color.blue(this.getTintColorValue());
            // Channel values stay in 0..255 because they go into the matrix offset column, while
            // alpha is scaled to 0..1 because it multiplies the pixel alpha.
            float a = (float) Color.alpha(this.getTintColorValue()) / 255.0F;
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0F);
            // Every RGB row has zero weights and the tint channel as offset, so each pixel's color
            // becomes the tint color and only its alpha is kept, scaled. For example, a tint with
            // alpha 128 gives a of about 0.502, which halves every pixel's alpha.
            matrix.postConcat(new ColorMatrix(new float[]{0.0F, 0.0F, 0.0F, 0.0F, r, 0.0F, 0.0F, 0.0F, 0.0F, g, 0.0F,
                    0.0F, 0.0F, 0.0F, b, 0.0F, 0.0F, 0.0F, a, 0.0F}));
            this.getColorMatrixValue().postConcat(matrix);
        } else if (getInkColorValue() != 0) {
            ColorMatrix matrix1 = new ColorMatrix();
            // The ink branch first converts to grayscale on the stored matrix, then multiplies
            // each channel by the ink channel divided by 255. For example, a gray of 200 with ink
            // red 255 and green 128 yields red 200 and green about 100.4.
            this.getColorMatrixValue().setSaturation(0.0F);
            this.getColorMatrixValue().postConcat(new ColorMatrix(new float[]{Color.red(getInkColorValue()) / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    Color.green(getInkColorValue()) / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, Color.blue(getInkColorValue()) / 255.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, Color.alpha(getInkColorValue()) / 255.0F, 0.0F}));
            this.getColorMatrixValue().postConcat(matrix1);
        }

        // postConcat applies a matrix after the existing ones, so the order is tint or ink, then
        // filter, then effect.
        if (filterMatrix != null) {
            this.getColorMatrixValue().postConcat(this.filterMatrix);
        }
        if (effectMatrix != null) {
            this.getColorMatrixValue().postConcat(this.effectMatrix);
        }

        // Sent after the matrix is fully rebuilt, so listeners reading getColorMatrix see the
        // final result.
        dispatchEvent("TextDesignLayerSettings.COLOR_FILTER");
    }

    /**
     * Apply new placement to the layer.
     */
    public ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings setPlacement(double x, double y, float rotationInDegrees, double size) {
        // Marks the layer as explicitly placed. All values are written before either event fires,
        // so listeners see the whole new placement and not a partial one.
        setHasInitialPosition(true);
        setNormalizedX(x);
        setNormalizedY(y);
        setStickerSizeValue(size);
        setStickerRotationValue(rotationInDegrees);
        dispatchEvent("TextDesignLayerSettings.POSITION");
        dispatchEvent("TextDesignLayerSettings.PLACEMENT_INVALID");
        return this;
    }

    public final void setPadding(double p0) {
        padding.setValue(this, propertyDelegates[4], p0);
    }

    public final void setColor(int p0) {
        color.setValue(this, propertyDelegates[13], p0);
    }

    /**
     * Unlike the private setSeed(long), this boxed overload throws on null and dispatches the SEED
     * event after storing.
     */
    public final void setSeed(Long p0) {
        Intrinsics.checkNotNull(p0);
        setSeed(p0.longValue());
        dispatchEvent("TextDesignLayerSettings.SEED");
    }

    /**
     * Stores through the delegate only; no event is dispatched from this method.
     */
    public final void setText(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.text.setValue(this, propertyDelegates[11], value);
    }

    /**
     * Set new sticker config.
     */
    public final void setStickerConfig(TextDesignLayout value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.setStickerConfigValue(value);
        this.dispatchEvent("TextDesignLayerSettings.CONFIG");
    }

    @Override
    protected Layer createLayer() {
        // Requires the settings to be attached to a state handler; checkNotNull throws if
        // getSettingsHandler returns null.
        StateHandler stateHandler = getSettingsHandler();
        Intrinsics.checkNotNull(stateHandler);
        return new TextDesignLayer(stateHandler, this);
    }

    /**
     * Sets the padding relative to the sticker size.
     */
    public final void setPaddingScaled(double p0) {
        // Inverse of getPaddingScaled. With size 0.75, a scaled padding of 0.15 stores 0.2, and
        // 0.2 * 0.75 gives back 0.15. A size of 0 makes the division produce Infinity or NaN.
        this.setPadding(p0 / getStickerSizeValue());
    }

    /**
     * Set the flag to invert the display of the text design.
     */
    public final void setInverted(boolean flag) {
        setTextDesignInverted(flag);
        dispatchEvent("TextDesignLayerSettings.INVERT");
    }

    /**
     * A plain field and not a delegate; no event is dispatched, and passing any negative value
     * switches back to auto ratio.
     */
    public final void setFixedRatio(double value) {
        fixedRatio = value;
    }

    /**
     * No clamping happens on write; bounds are applied only when reading through
     * getClampedStickerSize.
     */
    public final void setStickerSize(double size) {
        setStickerSizeValue(size);
        dispatchEvent("TextDesignLayerSettings.POSITION");
        dispatchEvent("TextDesignLayerSettings.PLACEMENT_INVALID");
    }

    @Override
    public String getName() {
        return "imgly_tool_text_design_options";
    }

    public float getUnitScale() {
        return 1.0F;
    }

    /**
     * Always reports non-default state, regardless of the delegate values.
     */
    @Override
    public boolean hasNonDefaults() {
        return true;
    }

    /**
     * Whether this layer is allowed depends only on the TEXT_DESIGN feature being present.
     */
    @Override
    protected final boolean isAllowedWithLicensed() {
        return hasFeature(Feature.TEXT_DESIGN);
    }

    public boolean getShowErrorState() {
        return false;
    }

    public java.lang.Integer getLayerType() {
        return 12;
    }

    /**
     * Mirror sticker horizontally.<br/>
     *
     * @return This setting instance for chaining.
     */
    public ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings flipHorizontal() {
        // Toggles the mirror flag, so two calls restore the original orientation.
        setHorizontalMirrored(!isHorizontalMirrored());
        dispatchEvent("TextDesignLayerSettings.FLIP_HORIZONTAL");
        dispatchEvent("TextDesignLayerSettings.PLACEMENT_INVALID");
        return this;
    }

    /**
     * Mirror sticker vertically. This is equal to turn horizontal flip and add 180 degrees to rotation.<br/>
     *
     * @return This setting instance for chaining.
     */
    public ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings flipVertical() {
        // Adding 180 and taking the remainder keeps positive angles below 360, for example 270
        // becomes 90. Java's float remainder keeps the sign, so -270 becomes -90.
        setStickerRotationValue((getStickerRotationValue() + 180) % 360);
        // Mirroring horizontally combined with a 180-degree turn gives the vertical flip described
        // above.
        setHorizontalMirrored(!isHorizontalMirrored());
        dispatchEvent("TextDesignLayerSettings.FLIP_VERTICAL");
        dispatchEvent("TextDesignLayerSettings.PLACEMENT_INVALID");
        return this;
    }

    public final int getColor() {
        return ((java.lang.Number) color.getValue(this, propertyDelegates[13])).intValue();
    }

    public android.graphics.ColorMatrix getColorMatrix() {
        return getColorMatrixValue();
    }

    @Override
    protected void revertState() {
        // The base class restores the stored values first, then applyColorFilter rebuilds the
        // matrix so it matches the restored tint and ink colors.
        super.revertState();
        applyColorFilter();
    }

    @Override
    public void revertState(Settings.SettingsSnapshot saveState) {
        Intrinsics.checkParameterIsNotNull(saveState, "saveState");
        // Same order as the no-argument revert: restore from the snapshot, then rebuild the color
        // matrix.
        super.revertState(saveState);
        applyColorFilter();
    }

    public final double getPadding() {
        return ((java.lang.Number) padding.getValue(this, propertyDelegates[4])).doubleValue();
    }

    /**
     * Return the padding scaled to the sticker size.
     */
    public final double getPaddingScaled() {
        // Converts the stored padding, which is relative to size, into the same units as the
        // sticker size, for example 0.1 * 0.75 = 0.075 with the defaults.
        return getPadding() * getStickerSizeValue();
    }

    /**
     * Sticker size, reduced by the fixed ratio when that is below one.
     */
    public final double getEffectiveStickerSize() {
        // Only a fixed ratio below 1 shrinks the size. With size 0.75, a ratio of 0.5 gives 0.375,
        // while a ratio of 2 or auto mode leaves it at 0.75.
        return !isAutoRatio() && fixedRatio < 1.0 ? this.getStickerSizeValue() * fixedRatio : this.getStickerSizeValue();
    }

    public final long getSeed() {
        return ((Number) this.seed.getValue(this, propertyDelegates[12])).longValue();
    }

    public final TextDesignLayout getStickerConfig() {
        // The config delegate defaults to null, so checkNotNull throws if no config has been
        // stored.
        TextDesignLayout stickerConfig = getStickerConfigValue();
        Intrinsics.checkNotNull(stickerConfig);
        return stickerConfig;
    }

    public float getStickerRotation() {
        return getStickerRotationValue();
    }

    /**
     * Return the sticker size clamped between the min and max size ratio.
     */
    public final double getClampedStickerSize() {
        // For example, a stored size of 3.0 reads as 2.5 and 0.01 reads as 0.05, while the stored
        // value itself is left as is.
        return MathUtils.clamp(getStickerSizeValue(), minSizeRatio, maxSizeRatio);
    }

    public double getXPosition() {
        return this.getNormalizedX();
    }

    /**
     * A marker type with a private no-argument constructor; the public overload that takes a
     * DefaultConstructorMarker simply forwards to it.
     */
    public static final class PrivateConstructorMarker {
        private PrivateConstructorMarker() {
        }

        public PrivateConstructorMarker(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
