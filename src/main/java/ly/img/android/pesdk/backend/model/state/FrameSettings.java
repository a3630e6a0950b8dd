package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.layer.FrameLayer;
import ly.img.android.asset.model.CropAsset;
import ly.img.android.asset.model.FrameSticker;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Layer settings for the frame tool. Frame, group id, scale and opacity are stored through
 * delegates keyed by the property references below.
 */
public class FrameSettings extends AbsLayerSettings {

    /**
     * The order matters: index 0 is the frame config, 1 the group id, 2 the scale and 3 the
     * opacity. Every getter and setter indexes into this array, so reordering it would read and
     * write the wrong delegate.
     */
    static final KProperty[] propertyRefs;

    static {
        KProperty[] refs = new KProperty[4];
        MutablePropertyReference1Impl frameConfigRef = new MutablePropertyReference1Impl(FrameSettings.class, "frameConfigValue",
                "getFrameConfigValue()Lly/img/android/pesdk/backend/model/config/FrameAsset;", 0);
        Reflection.mutableProperty1(frameConfigRef);
        refs[0] = frameConfigRef;
        MutablePropertyReference1Impl groupIdRef = new MutablePropertyReference1Impl(FrameSettings.class, "groupId", "getGroupId()I", 0);
        Reflection.mutableProperty1(groupIdRef);
        refs[1] = groupIdRef;
        MutablePropertyReference1Impl frameScaleRef = new MutablePropertyReference1Impl(FrameSettings.class, "frameScale", "getFrameScale()F", 0);
        Reflection.mutableProperty1(frameScaleRef);
        refs[2] = frameScaleRef;
        MutablePropertyReference1Impl frameOpacityRef = new MutablePropertyReference1Impl(FrameSettings.class, "frameOpacity", "getFrameOpacity()F", 0);
        Reflection.mutableProperty1(frameOpacityRef);
        refs[3] = frameOpacityRef;
        propertyRefs = refs;
    }

    public static final Parcelable.Creator<FrameSettings> CREATOR =
      new Parcelable.Creator<FrameSettings>() {
          @Override
          public FrameSettings createFromParcel(Parcel source) {
              return new FrameSettings(source);
          }

          @Override
          public FrameSettings[] newArray(int size) {
              return new FrameSettings[size];
          }
      };
    /**
     * Static and mutable, so a change affects every instance's getAspectRatio().
     */
    public static float defaultRatio = 1.1f;
    /**
     * Starts at FrameSticker.NONE, which applyMatchingFrame treats as "keep the current frame".
     */
    private final ImglySettings.PropertyDelegate<FrameSticker> frameConfigSetting = new ImglySettings.TypedSettingDelegate<>(FrameSticker.NONE, FrameSticker.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    /**
     * -1 until setFrameAsset copies a real group id from a frame.
     */
    private final ImglySettings.PropertyDelegate<Integer> groupIdSetting = new ImglySettings.TypedSettingDelegate<>(-1, Integer.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    /**
     * Setting the scale dispatches "FrameSettings.FRAME_SCALE". Defaults to 0.2 until a frame with
     * a default scale is set.
     */
    private final ImglySettings.PropertyDelegate<Float> frameScaleSetting = new ImglySettings.TypedSettingDelegate<>(0.2f, Float.class, RevertStrategy.PRIMITIVE, true, new String[]{"FrameSettings.FRAME_SCALE"}, null, null, null, null, null);
    /**
     * Setting the opacity dispatches "FrameSettings.FRAME_OPACITY". Defaults to 1, which is fully
     * opaque.
     */
    private final ImglySettings.PropertyDelegate<Float> frameOpacitySetting = new ImglySettings.TypedSettingDelegate<>(1f, Float.class, RevertStrategy.PRIMITIVE, true, new String[]{"FrameSettings.FRAME_OPACITY"}, null, null, null, null, null);

    public FrameSettings(Parcel parcel) {
        super(parcel);
    }

    public FrameSettings() { }

    /**
     * Changes the group id without dispatching an event. Only setFrameAsset calls this.
     */
    private void setGroupId(int group) {
        groupIdSetting.setValue(this, propertyRefs[1], group);
    }

    /**
     * Stores the frame without dispatching an event. Callers dispatch "FrameSettings.FRAME_CONFIG"
     * themselves.
     */
    private void setFrameConfigValue(FrameSticker frame) {
        frameConfigSetting.setValue(this, propertyRefs[0], (frame));
    }

    private FrameSticker getFrameConfigValue2() {
        return frameConfigSetting.getValue(this, propertyRefs[0]);
    }

    private int getGroupId2() {
        return groupIdSetting.getValue(this, propertyRefs[1]);
    }

    /**
     * Set the opacity of the current frame
     *
     * @param frameOpacity the opacity in between {@literal 0..1} were {@literal 0} is transparent and {@literal 1} coverage is all
     * @see FrameSettings#getFrameOpacity()
     */
    public final void setFrameOpacity(float frameOpacity) {
        frameOpacitySetting.setValue(this, propertyRefs[3], frameOpacity);
    }

    /**
     * Set a frame from a Configuration by the given TransformSettings, it try the closest frame
     * from the given Category if the {@link TransformSettings} are not naming a
     * specified frame.
     *
     * @param transformSettings the TransformSettings to be quired
     * @param config            the configuration to look for the best matching frame
     */
    public final void applyMatchingFrame(TransformSettings transformSettings, AssetConfig config) {
        CropAsset stickerAspectCrop = transformSettings.getCropAsset();

        // Keep the current frame if it is none or already matches the crop aspect
        if (getFrameConfigValue2().isEmpty() || getFrameConfigValue2().isCompatibleWith(transformSettings.getCropAsset())) {
            return;
        }

        // Searches for a frame with the same group id as the current one that also fits the new
        // crop aspect. The first match wins.
        Iterable<FrameSticker> frameIterable = config.getAssetList(FrameSticker.class);

        FrameSticker frame = null;

        for (FrameSticker frameSticker : frameIterable) {
            if (frameSticker.getHashKey() == getGroupId2() && frameSticker.isCompatibleWith(stickerAspectCrop)) {
                frame = frameSticker;
                break;
            }
        }

        // If no frame in the group fits, the fallback is chosen from all frame assets.
        if (frame == null) {
            frame = (FrameSticker) CollectionsKt.first(frameIterable);
        }

        // The group id is not updated here, unlike in setFrameAsset.
        setFrameConfigValue(frame);
        dispatchEvent("FrameSettings.FRAME_CONFIG");
    }

    /**
     * Set the current frame to the given one. It will automatically set the frame scale to fit the
     * currently installed frame. Set the frame scale after setting this manually.
     *
     * @param frame the new frame
     */
    public final void setFrameAsset(FrameSticker frame) {
        // The scale is set before FRAME_CONFIG is dispatched, so listeners see the new scale.
        setFrameConfigValue(frame);
        // Setting the scale here also fires FRAME_SCALE before FRAME_CONFIG.
        setFrameScale(frame.getScale());
        setGroupId(frame.getHashKey());
        dispatchEvent("FrameSettings.FRAME_CONFIG");
    }

    @Override
    protected FrameLayer createLayer() {
        return new FrameLayer(getSettingsHandler(), this);
    }

    /**
     * Set the frame scale of the given frame.
     *
     * @param frameScale is a normalised scale to fit the Frame to its target. {@code
     *                   1f} means you need as less crop as possible [destination of mutilation]. {@code 0f} means you need to crop the frame
     *                   the maximum is shown.
     */
    public final void setFrameScale(float frameScale) {
        frameScaleSetting.setValue(this, propertyRefs[2], frameScale);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        Class c2 = obj != null ? obj.getClass() : null;
        return FrameSettings.class.equals(c2);
    }

    @Override
    public String getName() {
        return "imgly_tool_frame";
    }

    @Override
    public float getAspectRatio() {
        return defaultRatio;
    }

    @Override
    public int hashCode() {
        // Uses only the group id; frame, scale and opacity are not part of the hash.
        return getGroupId2();
    }

    /**
     * Return true if frame is licensed
     */
    @Override
    final protected boolean isAllowedWithLicensed() {
        return hasFeature(Feature.FRAME);
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public Integer getShowStateId() {
        return 0;
    }

    public final FrameSticker getFrameAsset() {
        return getFrameConfigValue2();
    }

    @Override
    protected void onBind(StateHandler stateHandler) {
        super.onBind(stateHandler);
        // Records the state at bind time as the initial state, so a later revert returns to the
        // values present when the settings were bound.
        saveInitState();
    }

    /**
     * Return the frame opacity.
     *
     * @return The opacity in between {@literal 0..1} were {@literal 0} is transparent and {@literal 1} coverage is all
     * @see FrameSettings#setFrameOpacity(float)
     */
    public final float getFrameOpacity() {
        return frameOpacitySetting.getValue(this, propertyRefs[3]);
    }

    /**
     * Returns the frame scale
     *
     * @return is a normalised scale to fit the Frame to its target. {@code
     * 1f} means you need as less crop as possible [destination of mutilation]. {@code 0f} means
     * you need to crop the frame the maximum is shown.
     */
    public final float getFrameScale() {
        return frameScaleSetting.getValue(this, propertyRefs[2]);
    }
}
