package ly.img.android.sdk.models.state;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Iterator;

import ly.img.android.R;
import ly.img.android.sdk.layer.TransformUILayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RelativeRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.ToolConfigInterface;
import ly.img.android.sdk.models.constant.ForceCrop;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.manager.OnEvent;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.TransformEditorTool;
import ly.img.sdk.android.events.Events;

/**
 * This state handles all global transform modifications:
 * <ul>
 * <li>Rotation
 * <li>Crop
 * <li>Mirror
 * </ul>
 *
 * @see TransformUILayer
 * @see RelativeRect
 */
public class TransformSettings extends Settings<TransformSettings.Event> implements LayerListSettings.LayerSettings {

    /**
     * Fields marked revertible are restored by revertState; cropRect is cloned, not shared, when
     * saved.
     */
    @RevertibleField
    private AspectConfigInterface aspectConfig = null;
    @RevertibleField
    private BigDecimal aspectValue;
    @RevertibleField
    private boolean horizontalFlip = false;
    @RevertibleField
    private boolean aspectLocked = false;
    @RevertibleField
    private float rotation = 0;
    @RevertibleField(a = RevertStrategy.CLONE_REVERT)
    private RelativeRect cropRect = new RelativeRect(new BigDecimal(0), new BigDecimal(0), new BigDecimal(1), new BigDecimal(1), new BigDecimal(1));
    private ForceCrop forceCrop = ForceCrop.SHOW_WHEN_CROP_UNMATCHED;
    private Rect imageRect = new Rect();
    /**
     * Weak, so the UI layer can be collected; getUiLayer may then return null.
     */
    private WeakReference<TransformUILayer> uiLayerRef = new WeakReference<>(null);

    public TransformSettings() {
        super(Event.class);
    }

    /**
     * Maps the crop rect with the matrix of the given transformation.
     *
     * @param transformation the transformation to apply
     * @return the mapped crop rect
     */
    public MultiRect getTransformedRect(Transformation transformation) {
        MultiRect rect = getCropMultiRect();
        // Mapped with the current aspect ratio so the rect keeps its shape under rotation.
        transformation.getMatrix().mapRectWithAspect(rect, getAspectRatio());
        return rect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public enum Event {
        STATE_REVERTED,
        ASPECT,
        CROP_RECT,
        ROTATION,
        HORIZONTAL_FLIP,
        CROP_RECT_TRANSLATE,
        PREVIEW_DIRTY
    }

    @Override
    public void onSelectionChanged(boolean isSelected) {}

    @Override
    public LayerI getLayer(Context context) {
        return getOrCreateLayer(context);
    }

    public TransformUILayer getOrCreateLayer(Context context) {
        TransformUILayer layer = getUiLayer();
        if (layer == null) {
            layer = new TransformUILayer(context);
            uiLayerRef = new WeakReference<>(layer);
        }
        return layer;
    }

    @Override
    public LayerI getLayer() {
        return getUiLayer();
    }

    public void setHorizontalFlip(boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
        dispatchEvent(Event.HORIZONTAL_FLIP);
    }

    /**
     * Will revert the revertible fields, like the crop rect, rotation and mirror
     */
    public void resetTransform() {
        revertState();
        // PREVIEW_DIRTY is fired in addition to the events revertState itself may send.
        dispatchEvent(Event.PREVIEW_DIRTY);
    }

    @Override
    public Class<? extends AbstractEditorTool> getEditorToolClass() {
        // No editor tool, so selecting this layer clears the tool stack.
        return null;
    }

    /**
     * Returns true if the image is mirrored.
     *
     * @return true if the result image is mirrored
     */
    public boolean isHorizontalFlip() {
        return horizontalFlip;
    }

    /**
     * Notifies that the crop rect is changed.
     */
    public void onCropRectChanged() {
        dispatchEvent(Event.CROP_RECT);
    }

    /**
     * Returns <code>true</code> if the set aspect is not a free crop aspect
     */
    public boolean isAspectLocked() {
        return aspectLocked;
    }

    /**
     * Returns the rotation in degrees
     *
     * @return rotation in degrees
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Get currently set cropping aspect.
     * If no aspect is set, it is chosen from the config depending on the current image rect.
     *
     * @return current config or <code>null</code> if no matching aspect was found
     */
    public AspectConfigInterface getAspect() {
        AspectConfigInterface aspect = aspectConfig;
        if (aspect == null) {
            AspectConfigInterface defaultValue = null;
            AspectConfigInterface lastValue;

            ImgLyConfig imgLyConfig = getStateModel(ImgLyConfig.class);
            defaultValue = imgLyConfig.getDefaultAspect();
            lastValue = imgLyConfig.getPortraitAspect();

            // imageRect is created at construction, so with no default aspect the best-match
            // search below normally runs.
            if (imageRect != null || defaultValue != null) {

                if (defaultValue == null) {
                    float imageAspect = (float) imageRect.width() / (float) imageRect.height();
                    float lastAspectDelta = Float.MAX_VALUE;
                    float currentAspectDelta;
                    AspectConfigInterface currentAspect;
                    // Picks the configured aspect nearest the image ratio, but a free-crop entry
                    // stops the search and wins. For a 1600x900 image (about 1.78), 16:9 beats
                    // 4:3.
                    for (Iterator<AspectConfigInterface> iaspect = imgLyConfig.getAspectConfigs().iterator(); ; ) {
                        if (iaspect.hasNext()) {
                            currentAspect = iaspect.next();
                            currentAspectDelta = Math.abs(currentAspect.getRatio().floatValue() - imageAspect);
                            if (currentAspect.isFreeCrop()) {
                                aspect = currentAspect;
                                break;
                            }
                            if (lastAspectDelta > currentAspectDelta) {
                                aspect = currentAspect;
                                lastAspectDelta = currentAspectDelta;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    aspect = defaultValue;
                    // Square or portrait images, width divided by height at most 1, use the
                    // portrait aspect instead of the default.
                    if ((float) imageRect.width() / (float) imageRect.height() <= 1) {
                        aspect = lastValue;
                    }
                }
            } else {
                // Falls back to the first configured aspect; an empty list would throw here.
                aspect = imgLyConfig.getAspectConfigs().get(0);
            }
        }
        return aspect;
    }

    /**
     * Sets the aspect configuration
     *
     * @param aspect the aspect config
     */
    public TransformSettings setAspect(AspectConfigInterface aspect) {
        aspectConfig = aspect;
        // Free crop keeps the previous aspectValue; only a locked aspect overwrites it.
        if (aspect.isFreeCrop()) {
            aspectLocked = false;
        } else {
            aspectLocked = true;
            aspectValue = aspect.getRatio();
        }
        dispatchEvent(Event.ASPECT);
        return this;
    }

    /**
     * Sets the rotation
     *
     * @param deg the rotation in deg
     */
    public void setRotation(float deg) {
        rotation = deg;
        dispatchEvent(Event.ROTATION);
    }

    /**
     * Returns the position of the cropping rect in view values
     *
     * @return position of the cropper relative to the view.
     */
    public RectF getCropRectInView() {
        Rect frame = getStateModel(EditorShowState.class).getImageRect();
        return frame != null ? cropRect.toRectF(frame) : new RectF();
    }

    /**
     * Will return the {@link RelativeRect#toRectF(Rect)} relative to the <code>imageRect</code>.
     * Note that the x and y offset is set to 0, x and y shows the difference to 0,0
     *
     * @return the relative {@link RelativeRect#toRectF(Rect)} to the <code>imageRect</code>
     */
    public RectF getCropRectRelative() {
        Rect frame = getStateModel(EditorShowState.class).getImageRect();
        if (frame != null) {
            Rect frameMod = new Rect(frame);
            frameMod.offsetTo(0, 0);
            return cropRect.toRectF(frameMod);
        }
        return new RectF();
    }

    /**
     * Returns the current cropping rect
     *
     * @return current crop rect
     * @see RelativeRect
     */
    public RelativeRect getCropRect() {
        return cropRect;
    }

    /**
     * Sets the crop relative to the source image
     * This does not change the aspect ratio
     *
     * @param cropper the cropping Rect
     */
    public void setCropRect(MultiRect cropper) {
        RelativeRect cropRect = getCropRect();
        // The rect is updated in place against the source image, then set again so the event
        // fires.
        cropRect.setRelative(new RectF(imageRect), cropper);
        setCropRect(cropRect);
    }

    /**
     * Set the cropping Rect directly
     *
     * @param cropRect Rect value
     */
    public void setCropRect(RelativeRect cropRect) {
        this.cropRect = cropRect;
        dispatchEvent(Event.CROP_RECT_TRANSLATE);
    }

    /**
     * Set the cropping Rect directly
     *
     * @param cropRect Rect value
     */
    public void setCropRect(RelativeRect cropRect, BigDecimal aspectValue) {
        this.cropRect = cropRect;
        this.aspectValue = aspectValue;
        dispatchEvent(Event.CROP_RECT_TRANSLATE);
    }

    /**
     * This will return the set CropRect as configure multiRect.
     * Relative to the source image size.
     *
     * @return crop rect
     * @see MultiRect
     */
    public MultiRect getCropMultiRect() {
        return getCropRect().toMultiRect(imageRect);
    }

    /**
     * Will return the current aspect ratio set
     *
     * @return a value that represents the aspect ratio
     */
    public BigDecimal getAspectRatio() {
        // Without a stored aspect value the source image aspect is used.
        return aspectValue != null ? aspectValue : getStateModel(EditorLoadSettings.class).getImageSourceAspect();
    }

    /**
     * Maps the given area with the matrix of the previous transformation and sets it as new crop rect,
     * together with the aspect of the area.
     *
     * @param previousTransformation the previous transformation of the current mapped cropping region
     * @param area                   the area to crop
     */
    public void applyTransformation(Transformation previousTransformation, MultiRect area) {
        RectF cropRect = new RectF(area);
        // The area is first moved back into source space with the previous transformation's
        // matrix.
        previousTransformation.getMatrix().mapRect(cropRect);
        RelativeRect newCropRect = getCropRect();
        newCropRect.setRelative(new RectF(imageRect), cropRect);
        // Stores the area's aspect along with the rect, so getAspectRatio follows the new crop.
        setCropRect(newCropRect, area.getAspectValue());
    }

    /**
     * Returns the layer if it was created and is still referenced, otherwise null
     *
     * @return the layer or null
     * @see TransformUILayer
     */
    public TransformUILayer getUiLayer() {
        return uiLayerRef.get();
    }

    @Override
    protected void bindStateHandler(StateHandler stateHandler) {
        super.bindStateHandler(stateHandler);
    }

    @OnEvent(Events.EditorShowState_IMAGE_RECT)
    @SuppressWarnings("unused")
    protected void onImageRectChanged(EditorShowState editorShowState) {
        imageRect = editorShowState.getImageRect();


        // The aspect is chosen again for the new image rect and set, which fires ASPECT and may
        // lock the aspect.
        AspectConfigInterface aspect = getAspect();
        setAspect(aspect);

        float imageAspect = (float) imageRect.width() / (float) imageRect.height();
        float aspectDelta = Math.abs(aspect.getRatio().floatValue() - imageAspect);
        // With SHOW_WHEN_CROP_UNMATCHED the crop tool opens only for a locked aspect that differs
        // from the image by more than 0.01, such as 1.0 against 1.5.
        if (forceCrop == ForceCrop.SHOW_ALWAYS
                || forceCrop == ForceCrop.SHOW_WHEN_CROP_UNMATCHED
                && !aspect.isFreeCrop()
                && aspectDelta > 0.01) {

            TransformEditorTool transformTool = null;

            // The last configured transform tool wins, so its setup is reused.
            for (ToolConfigInterface tool : getSettingsModel(ImgLyConfig.class).getTools()) {
                if (tool instanceof TransformEditorTool) {
                    transformTool = (TransformEditorTool) tool;
                }
            }

            if (transformTool != null) {
                getStateModel(EditorMenuState.class).resetStackTo(transformTool);
            } else {
                getStateModel(EditorMenuState.class).resetStackTo(new TransformEditorTool(R.string.imgly_tool_name_crop, R.drawable.imgly_icon_tool_transform));
            }
        }
        // Saves the state after the aspect change, making it the point revertState returns to.
        saveState();
    }

    public static final Parcelable.Creator<TransformSettings> CREATOR = new Parcelable.Creator<TransformSettings>() {
        public TransformSettings readFromParcel(Parcel source) {
            return new TransformSettings(source);
        }

        public TransformSettings[] createArray(int size) {
            return new TransformSettings[size];
        }

        @Override
        public TransformSettings createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public TransformSettings[] newArray(int size) {
            return createArray(size);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(aspectConfig, flags);
        dest.writeSerializable(aspectValue);
        dest.writeByte(horizontalFlip ? (byte) 1 : (byte) 0);
        dest.writeByte(aspectLocked ? (byte) 1 : (byte) 0);
        dest.writeFloat(rotation);
        dest.writeParcelable(cropRect, flags);
        // A null forceCrop is written as -1; the parcel constructor turns -1 back into null.
        dest.writeInt(forceCrop == null ? -1 : forceCrop.ordinal());
    }

    protected TransformSettings(Parcel in) {
        super(in);
        aspectConfig = in.readParcelable(AspectConfigInterface.class.getClassLoader());
        aspectValue = (BigDecimal) in.readSerializable();
        horizontalFlip = in.readByte() != 0;
        aspectLocked = in.readByte() != 0;
        rotation = in.readFloat();
        cropRect = in.readParcelable(RelativeRect.class.getClassLoader());
        int ForceCropOrdinal = in.readInt();
        // Relies on the enum order being the same when written and read.
        forceCrop = ForceCropOrdinal == -1 ? null : ForceCrop.values()[ForceCropOrdinal];
    }
}
