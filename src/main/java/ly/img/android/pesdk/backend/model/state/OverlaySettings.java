/*
 * Holds the overlay layer's settings: the chosen overlay asset, its blend mode and its intensity.
 * Each is stored through its own typed delegate, with the defaults OverlaySticker.NONE,
 * BlendMode.NORMAL and 0.5. Getters and setters read and write a delegate by passing the matching
 * entry of properties, and each delegate carries its own event name. The settings build an
 * OverlayLayer on demand, count as a required layer and use the default canvas mode when selected.
 * Whether they are allowed depends on the licensed overlay feature.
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
import ly.img.android.pesdk.backend.layer.OverlayLayer;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.asset.model.OverlaySticker;

public class OverlaySettings extends AbsLayerSettings {
    static final KProperty[] properties;
    public static final Parcelable.Creator<OverlaySettings> CREATOR;
    private final ImglySettings.PropertyDelegate overlayAssetDelegate;
    private final ImglySettings.PropertyDelegate blendModeDelegate;
    private final ImglySettings.PropertyDelegate intensityDelegate;

    static {
        // Order matters here. Index 0 is the asset, 1 the blend mode and 2 the intensity, and the
        // accessors below hard-code these indices.
        KProperty[] propertyArray = new KProperty[3];
        MutablePropertyReference1Impl overlayAssetProperty = new MutablePropertyReference1Impl(OverlaySettings.class, "overlayAsset",
                "getOverlayAsset()Lly/img/android/pesdk/backend/model/config/OverlayAsset;", 0);
        Reflection.mutableProperty1(overlayAssetProperty);
        propertyArray[0] = overlayAssetProperty;
        MutablePropertyReference1Impl blendModeProperty = new MutablePropertyReference1Impl(OverlaySettings.class, "blendMode",
                "getBlendMode()Lly/img/android/pesdk/backend/model/constant/BlendMode;", 0);
        Reflection.mutableProperty1(blendModeProperty);
        propertyArray[1] = blendModeProperty;
        MutablePropertyReference1Impl intensityProperty = new MutablePropertyReference1Impl(OverlaySettings.class, "overlayIntensity", "getOverlayIntensity()F", 0);
        Reflection.mutableProperty1(intensityProperty);
        propertyArray[2] = intensityProperty;
        properties = propertyArray;
        new OverlaySettings.Companion(null);
        CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new OverlaySettings(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new OverlaySettings[size];
            }
        };
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Calls the synthetic constructor with mask 1, which makes it pass null as the parcel, so the
     * parcel constructor runs with null.
     */
    public OverlaySettings() {
        this((Parcel) null, 1, (DefaultConstructorMarker) null);
    }

    public OverlaySettings(Parcel parcel) {
        super(parcel);
        OverlaySticker none = OverlaySticker.NONE;
        Class cls = OverlaySticker.class;
        RevertStrategy primitive = RevertStrategy.PRIMITIVE;
        this.overlayAssetDelegate = new ImglySettings.TypedSettingDelegate<>(none, cls, primitive, true, new String[]{"OverlaySettings.BACKDROP"}, null, null, null, null, null);
        BlendMode normal = BlendMode.NORMAL;
        Class cls2 = BlendMode.class;
        RevertStrategy primitive2 = RevertStrategy.PRIMITIVE;
        this.blendModeDelegate = new ImglySettings.TypedSettingDelegate<>(normal, cls2, primitive2, true, new String[]{"OverlaySettings.BLEND_MODE"}, null, null, null, null, null);
        Class cls3 = Float.class;
        RevertStrategy primitive3 = RevertStrategy.PRIMITIVE;
        // Intensity defaults to 0.5, the midpoint of the bounds that setIntensity applies.
        this.intensityDelegate = new ImglySettings.TypedSettingDelegate<>(Float.valueOf(0.5f), cls3, primitive3, true, new String[]{"OverlaySettings.INTENSITY"}, null, null, null, null, null);
    }

    /**
     * Bit 0 of mask replaces the given parcel with null. Mask 1 yields null and mask 0 keeps the
     * parcel; no other bit is examined.
     */
    public OverlaySettings(Parcel parcel, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : parcel);
    }

    private final void setIntensityRaw(float value) {
        this.intensityDelegate.setValue(this, properties[2], Float.valueOf(value));
    }

    /**
     * The delegate stores a boxed Float, so the value is read as a Number and then unboxed.
     */
    private final float getIntensityRaw() {
        return ((Number) this.intensityDelegate.getValue(this, properties[2])).floatValue();
    }

    public final void setIntensity(float intensity) {
        // Public writes pass through MathUtils.clamp with the bounds 0 and 1. Only the private raw
        // setter stores a value without that call.
        setIntensityRaw(MathUtils.clamp(intensity, 0, 1));
    }

    public final float getIntensity() {
        return getIntensityRaw();
    }

    public final void setBlendMode(BlendMode value) {
        // Rejects null with Kotlin's null-parameter check before the delegate is touched;
        // setOverlayAsset does the same.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.blendModeDelegate.setValue(this, properties[1], value);
    }

    public final BlendMode getBlendMode() {
        return (BlendMode) this.blendModeDelegate.getValue(this, properties[1]);
    }

    public final void setOverlayAsset(OverlaySticker value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.overlayAssetDelegate.setValue(this, properties[0], value);
    }

    public final OverlaySticker getOverlayAsset() {
        return (OverlaySticker) this.overlayAssetDelegate.getValue(this, properties[0]);
    }

    /**
     * LayerListSettings.writeToParcel writes a required layer as an AbsStaticLayerReferance
     * instead of the settings object. Its onCreate also places this class among the layers
     * inserted at the start of the list.
     */
    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    protected OverlayLayer createLayer() {
        Object companion = OverlayLayer.Companion;
        StateHandler stateHandler = getSettingsHandler();
        // Throws if no state handler is bound, because OverlayLayer is built from that handler
        // together with these settings.
        Intrinsics.checkNotNullExpressionValue(stateHandler, "settingsHandler");
        return new OverlayLayer(stateHandler, this);
    }

    @Override
    public float getAspectRatio() {
        return 1.0f;
    }

    @Override
    protected final boolean isAllowedWithLicensed() {
        return hasFeature(Feature.OVERLAY);
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * LayerListSettings.setSelected uses this value when the layer is reselected, so reselecting
     * it returns the canvas to the default mode.
     */
    @Override
    public Integer getShowStateId() {
        return EditorShowState.defaultCanvasMode;
    }
}
