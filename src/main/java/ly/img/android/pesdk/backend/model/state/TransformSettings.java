package ly.img.android.pesdk.backend.model.state;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.Feature;
import ly.img.android.asset.model.CropAsset;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.layer.CropOverlayLayer;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RelativeRect;
import ly.img.android.pool.Transformation;

/**
 * This state handles all global transform modifications:
 * <ul>
 * <li>Rotation
 * <li>Crop
 * <li>Mirror
 * </ul>
 * The crop rect is kept relative to the image: its center is the crop center in the image and its
 * width and height are those of the result. The output space is the image turned by
 * {@link #getStraightenAngle()} and mirrored when flipped, both around the image center; there the
 * crop rect is axis aligned.
 *
 * @see CropOverlayLayer
 * @see RelativeRect
 */
public class TransformSettings extends AbsLayerSettings {

    /**
     * Index 0 is the aspect, 1 the flip, 2 the rotation, 3 the rotation offset and 4 the crop rect.
     */
    static final KProperty[] propertyRefs;

    static {
        MutablePropertyReference1Impl aspectRef = new MutablePropertyReference1Impl(TransformSettings.class, "aspectConfig", "getAspectConfig()Lly/img/android/asset/model/CropAsset;", 0);
        Reflection.mutableProperty1(aspectRef);
        MutablePropertyReference1Impl flipRef = new MutablePropertyReference1Impl(TransformSettings.class, "horizontalFlip", "getHorizontalFlip()Z", 0);
        Reflection.mutableProperty1(flipRef);
        MutablePropertyReference1Impl rotationRef = new MutablePropertyReference1Impl(TransformSettings.class, "rotation", "getRotation()I", 0);
        Reflection.mutableProperty1(rotationRef);
        MutablePropertyReference1Impl rotationOffsetRef = new MutablePropertyReference1Impl(TransformSettings.class, "rotationOffset", "getRotationOffset()F", 0);
        Reflection.mutableProperty1(rotationOffsetRef);
        MutablePropertyReference1Impl cropRectRef = new MutablePropertyReference1Impl(TransformSettings.class, "cropRect", "getCropRect()Lly/img/android/pool/RelativeRect;", 0);
        Reflection.mutableProperty1(cropRectRef);
        propertyRefs = new KProperty[]{aspectRef, flipRef, rotationRef, rotationOffsetRef, cropRectRef};
    }

    /**
     * Largest difference of two width-to-height ratios that still counts as the same aspect.
     */
    private static final float ASPECT_TOLERANCE = 0.01f;

    /**
     * These values are restored by revertState; cropRect is cloned, not shared, when saved.
     */
    private final ImglySettings.PropertyDelegate<CropAsset> aspectConfig = new ImglySettings.TypedSettingDelegate<>(null, CropAsset.class, RevertStrategy.PRIMITIVE, true, new String[]{"TransformSettings.ASPECT"}, null, null, null, null, null);
    private final ImglySettings.PropertyDelegate<Boolean> horizontalFlip = new ImglySettings.TypedSettingDelegate<>(false, Boolean.class, RevertStrategy.PRIMITIVE, true, new String[]{"TransformSettings.HORIZONTAL_FLIP", "TransformSettings.TRANSFORMATION"}, null, null, null, null, null);
    private final ImglySettings.PropertyDelegate<Integer> rotation = new ImglySettings.TypedSettingDelegate<>(0, Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TransformSettings.ROTATION", "TransformSettings.TRANSFORMATION"}, null, null, null, null, null);
    private final ImglySettings.PropertyDelegate<Float> rotationOffset = new ImglySettings.TypedSettingDelegate<>(0f, Float.class, RevertStrategy.PRIMITIVE, true, new String[]{"TransformSettings.ROTATION", "TransformSettings.TRANSFORMATION"}, null, null, null, null, null);
    private final ImglySettings.PropertyDelegate<RelativeRect> cropRect = new ImglySettings.TypedSettingDelegate<>(new RelativeRect(0, 0, 1, 1, 1), RelativeRect.class, RevertStrategy.CLONE_REVERT, true, new String[]{"TransformSettings.CROP_RECT_TRANSLATE"}, null, null, null, null, null);
    private Rect imageRect = new Rect();
    private final Matrix aspectMatrix = new Matrix();

    public TransformSettings() {
    }

    protected TransformSettings(Parcel in) {
        super(in);
    }

    /**
     * Returns a new transformation from image coordinates into the output space. Recycle it after
     * use.
     *
     * @return the image transformation
     */
    public Transformation getTransformation() {
        Transformation transformation = Transformation.obtain();
        transformation.setRotate(getStraightenAngle(), imageRect.exactCenterX(), imageRect.exactCenterY());
        if (isHorizontalFlipped()) {
            transformation.postScale(-1f, 1f, imageRect.exactCenterX(), imageRect.exactCenterY());
        }
        return transformation;
    }

    /**
     * Maps the crop rect with the matrix of the given transformation.
     *
     * @param rect           the rect to write to
     * @param transformation the transformation from image coordinates to apply
     * @return the given rect holding the mapped crop rect
     */
    public MultiRect getMappedCropRect(MultiRect rect, Transformation transformation) {
        getCropRect(rect);
        // The crop is axis aligned in the output space, so it is mapped back to the image first.
        Transformation imageTransformation = getTransformation();
        Transformation mapping = imageTransformation.invertedCopy();
        mapping.postConcat(transformation);
        mapping.mapRect(rect);
        mapping.recycle();
        imageTransformation.recycle();
        return rect;
    }

    /**
     * Returns a new rect holding the crop rect mapped with the given transformation.
     *
     * @param transformation the transformation from image coordinates to apply
     * @return the mapped crop rect
     */
    public MultiRect getCropRect(Transformation transformation) {
        return getMappedCropRect(MultiRect.obtain(), transformation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected Layer createLayer() {
        return new CropOverlayLayer(getSettingsHandler());
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public Integer getShowStateId() {
        // The crop overlay handles every touch itself.
        return 0;
    }

    @Override
    protected final boolean isAllowedWithLicensed() {
        return hasFeature(Feature.TRANSFORM);
    }

    @Override
    public boolean hasNonDefaults() {
        return !getRelativeCropRect().isNear(0, 0, 1, 1) || getRotation() != 0 || getRotationOffset() != 0 || isHorizontalFlipped();
    }

    public void setHorizontalFlipped(boolean horizontalFlip) {
        this.horizontalFlip.setValue(this, propertyRefs[1], horizontalFlip);
    }

    /**
     * Mirrors the result, or takes the mirror back.
     */
    public void flipHorizontal() {
        setHorizontalFlipped(!isHorizontalFlipped());
    }

    /**
     * Starts or ends the crop tool: the crop overlay becomes the active layer while it runs.
     *
     * @param inTransformMode true while the crop tool is open
     */
    public void setInTransformMode(boolean inTransformMode) {
        setActive2(inTransformMode);
        if (!inTransformMode) {
            // Content sized by the crop is laid out again once for the final crop.
            dispatchEvent("TransformSettings.CROP_RECT");
        }
    }

    /**
     * Returns true if the image is mirrored.
     *
     * @return true if the result image is mirrored
     */
    public boolean isHorizontalFlipped() {
        return horizontalFlip.getValue(this, propertyRefs[1]);
    }

    /**
     * Fits the largest crop of the current aspect into the image, centered.
     */
    public void resetCrop() {
        // Free crop uses the ratio of the turned image.
        boolean quarterTurn = getRotation() % 180 != 0;
        float width = quarterTurn ? imageRect.height() : imageRect.width();
        float height = quarterTurn ? imageRect.width() : imageRect.height();
        CropAsset aspect = getCropAsset();
        float ratio = aspect.isFree() ? width / height : aspect.getRatio().floatValue();
        // Oversized on purpose; setCropRectInImage scales it down to the largest crop that fits.
        setCropRectInImage(imageRect.exactCenterX(), imageRect.exactCenterY(), ratio * (width + height), width + height);
        dispatchEvent("TransformSettings.CROP_RECT");
    }

    /**
     * Returns <code>true</code> if the set aspect is not a free crop aspect
     */
    public boolean isAspectLocked() {
        return !getCropAsset().isFree();
    }

    /**
     * Returns a matrix that scales a square to the locked aspect ratio.
     *
     * @return the aspect matrix
     */
    public Matrix getAspectMatrix() {
        aspectMatrix.setScale(getCropAsset().getRatio().floatValue(), 1f);
        return aspectMatrix;
    }

    /**
     * Returns the rotation in quarter turns, in degrees
     *
     * @return rotation in degrees, one of 0, 90, 180 and 270
     */
    public int getRotation() {
        return rotation.getValue(this, propertyRefs[2]);
    }

    /**
     * Returns the fine rotation on top of {@link #getRotation()}
     *
     * @return rotation offset in degrees
     */
    public float getRotationOffset() {
        return rotationOffset.getValue(this, propertyRefs[3]);
    }

    /**
     * Returns the whole rotation of the image, the quarter turns and the fine rotation together
     *
     * @return angle in degrees
     */
    public float getStraightenAngle() {
        return getRotation() + getRotationOffset();
    }

    /**
     * Width over height of the image as the rotation turns it.
     */
    private float getTurnedImageAspect() {
        boolean quarterTurn = getRotation() % 180 != 0;
        return quarterTurn ? (float) imageRect.height() / (float) imageRect.width() : (float) imageRect.width() / (float) imageRect.height();
    }

    /**
     * Get currently set cropping aspect.
     * If no aspect is set, it is chosen from the config depending on the current image rect.
     *
     * @return current config or <code>null</code> if no matching aspect was found
     */
    public CropAsset getCropAsset() {
        CropAsset aspect = aspectConfig.getValue(this, propertyRefs[0]);
        if (aspect == null) {
            float imageAspect = getTurnedImageAspect();
            float lastAspectDelta = Float.MAX_VALUE;
            float currentAspectDelta;
            // Picks the configured aspect nearest the image ratio, but a free-crop entry stops the
            // search and wins. For a 1600x900 image (about 1.78), 16:9 beats 4:3.
            for (CropAsset currentAspect : getStateModel(AssetConfig.class).getAssetList(CropAsset.class)) {
                currentAspectDelta = Math.abs(currentAspect.getRatio().floatValue() - imageAspect);
                if (currentAspect.isFree()) {
                    aspect = currentAspect;
                    break;
                }
                if (lastAspectDelta > currentAspectDelta) {
                    aspect = currentAspect;
                    lastAspectDelta = currentAspectDelta;
                }
            }
        }
        return aspect;
    }

    /**
     * Sets the aspect configuration. A crop that does not have the locked aspect is replaced by the
     * largest one that has it.
     *
     * @param aspect the aspect config
     */
    public TransformSettings setCropAspect(CropAsset aspect) {
        aspectConfig.setValue(this, propertyRefs[0], aspect);
        // Free crop keeps the previous crop rect; only a locked aspect can overwrite it.
        RelativeRect crop = getRelativeCropRect();
        float cropAspect = (float) (crop.getWidth() * imageRect.width() / (crop.getHeight() * imageRect.height()));
        if (!aspect.isFree() && Math.abs(aspect.getRatio().floatValue() - cropAspect) > ASPECT_TOLERANCE) {
            resetCrop();
        }
        return this;
    }

    /**
     * Turns the result a quarter counter-clockwise. The cropped part of the image stays, so the
     * crop width and height swap; a locked aspect gets the largest crop that has it instead.
     */
    public void rotateCCW() {
        setRotation(getRotation() - 90);
        if (isAspectLocked()) {
            resetCrop();
        } else {
            RelativeRect crop = getRelativeCropRect();
            setCropRectInImage((float) (crop.getCenterX() * imageRect.width()), (float) (crop.getCenterY() * imageRect.height()),
                    (float) (crop.getHeight() * imageRect.height()), (float) (crop.getWidth() * imageRect.width()));
            dispatchEvent("TransformSettings.CROP_RECT");
        }
    }

    /**
     * Sets the rotation
     *
     * @param deg the rotation in deg, a multiple of 90
     */
    public void setRotation(int deg) {
        rotation.setValue(this, propertyRefs[2], ((deg % 360) + 360) % 360);
    }

    /**
     * Sets the fine rotation. The crop keeps its center and shrinks where it would leave the
     * image.
     *
     * @param deg the rotation offset in deg
     */
    public void setRotationOffset(float deg) {
        rotationOffset.setValue(this, propertyRefs[3], deg);
        RelativeRect crop = getRelativeCropRect();
        setCropRectInImage((float) (crop.getCenterX() * imageRect.width()), (float) (crop.getCenterY() * imageRect.height()),
                (float) (crop.getWidth() * imageRect.width()), (float) (crop.getHeight() * imageRect.height()));
    }

    /**
     * Returns true if the locked aspect differs from the image aspect, so the image has to be
     * cropped to match it.
     */
    public boolean isCropUnmatched() {
        CropAsset aspect = getCropAsset();
        float imageAspect = getTurnedImageAspect();
        float aspectDelta = Math.abs(aspect.getRatio().floatValue() - imageAspect);
        // The crop counts as unmatched only for a locked aspect that differs from the image by
        // more than 0.01, such as 1.0 against 1.5.
        return !aspect.isFree() && aspectDelta > ASPECT_TOLERANCE;
    }

    /**
     * Writes the crop rect in the output space into the given rect.
     *
     * @param rect the rect to write to
     * @return the given rect
     */
    public MultiRect getCropRect(MultiRect rect) {
        RelativeRect crop = getRelativeCropRect();
        float[] center = new float[]{(float) (crop.getCenterX() * imageRect.width()), (float) (crop.getCenterY() * imageRect.height())};
        Transformation transformation = getTransformation();
        transformation.mapPoints(center);
        transformation.recycle();
        rect.setSize((float) (crop.getWidth() * imageRect.width()), (float) (crop.getHeight() * imageRect.height()), center);
        return rect;
    }

    /**
     * Returns a new rect holding the crop rect in the output space.
     *
     * @return current crop rect
     */
    public MultiRect getTransformedCropRect() {
        return getCropRect(MultiRect.obtain());
    }

    /**
     * Returns the crop rect relative to the given reference, the image bounds.
     *
     * @param reference the image bounds
     * @return current crop rect
     * @see RelativeRect
     */
    public RelativeRect getCropRect(Rect reference) {
        RelativeRect crop = getRelativeCropRect();
        return new RelativeRect(crop.getLeft(), crop.getTop(), crop.getRight(), crop.getBottom(), (double) reference.width() / reference.height());
    }

    private RelativeRect getRelativeCropRect() {
        return cropRect.getValue(this, propertyRefs[4]);
    }

    /**
     * Sets the crop from a rect in the output space
     * This does not change the aspect ratio
     *
     * @param cropper the cropping Rect
     */
    public void setCropRect(MultiRect cropper) {
        float[] center = new float[]{cropper.centerX(), cropper.centerY()};
        Transformation imageTransformation = getTransformation();
        Transformation inverse = imageTransformation.invertedCopy();
        inverse.mapPoints(center);
        inverse.recycle();
        imageTransformation.recycle();
        RelativeRect cropRect = new RelativeRect();
        cropRect.setFromRect(imageRect, center[0] - cropper.width() / 2, center[1] - cropper.height() / 2, center[0] + cropper.width() / 2, center[1] + cropper.height() / 2);
        setCropRect(cropRect);
    }

    /**
     * Set the cropping Rect directly
     *
     * @param cropRect Rect value
     */
    public void setCropRect(RelativeRect cropRect) {
        this.cropRect.setValue(this, propertyRefs[4], cropRect);
    }

    /**
     * Sets a crop of the given result size around the given image point. It is scaled down,
     * keeping its aspect, where the turned crop would reach outside the image.
     */
    private void setCropRectInImage(float centerX, float centerY, float width, float height) {
        if (imageRect.isEmpty()) {
            // Without the image size nothing can be fitted; the crop stays as it is.
            return;
        }
        double angle = Math.toRadians(getStraightenAngle());
        double cos = Math.abs(Math.cos(angle));
        double sin = Math.abs(Math.sin(angle));
        // Half the size of the crop's bounding box in the image.
        double extentX = (width * cos + height * sin) / 2;
        double extentY = (width * sin + height * cos) / 2;
        double scale = Math.min(1, Math.min(
                Math.min(centerX, imageRect.width() - centerX) / extentX,
                Math.min(centerY, imageRect.height() - centerY) / extentY));
        width *= scale;
        height *= scale;
        RelativeRect cropRect = new RelativeRect();
        cropRect.setFromRect(imageRect, centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        setCropRect(cropRect);
    }

    /**
     * Returns the size of the result in pixels, after crop and rotation.
     *
     * @return the output size, empty while the image size is unknown
     */
    public ImageSize getOutputSize() {
        RelativeRect crop = getRelativeCropRect();
        return new ImageSize((int) Math.round(crop.getWidth() * imageRect.width()), (int) Math.round(crop.getHeight() * imageRect.height()));
    }

    /**
     * Maps the given area from the space of the given transformation into the output space and
     * sets it as new crop rect.
     *
     * @param transformation the transformation from image coordinates into the space of the area
     * @param area           the area to crop
     */
    public void setTransformation(Transformation transformation, MultiRect area) {
        MultiRect cropRect = MultiRect.obtain(area);
        // The area is first moved back into image space with the inverse of the transformation.
        Transformation mapping = transformation.invertedCopy();
        Transformation imageTransformation = getTransformation();
        mapping.postConcat(imageTransformation);
        mapping.mapRect(cropRect);
        setCropRect(cropRect);
        imageTransformation.recycle();
        mapping.recycle();
        cropRect.recycle();
    }

    /**
     * Takes the image size from the load state. While no aspect is set, the configured one that
     * fits the image best is set.
     *
     * @param loadState the state of the loaded source
     */
    public void applyLoadState(LoadState loadState) {
        ImageSize size = loadState.getSourceSize();
        imageRect.set(0, 0, size.width, size.height);
        if (aspectConfig.getValue(this, propertyRefs[0]) == null) {
            setCropAspect(getCropAsset());
            // Saves the state after the aspect is chosen, so that only later changes count as
            // changes.
            saveInitState();
        }
    }

    public static final Parcelable.Creator<TransformSettings> CREATOR = new Parcelable.Creator<TransformSettings>() {
        @Override
        public TransformSettings createFromParcel(Parcel source) {
            return new TransformSettings(source);
        }

        @Override
        public TransformSettings[] newArray(int size) {
            return new TransformSettings[size];
        }
    };
}
