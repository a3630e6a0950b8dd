/*
 * Describes a frame asset that the editor can place around an image, and carries it across Android
 * Parcels. A sticker holds either layered frame data or an image source. hasFrame, isEmpty and
 * getAspectRatio look at which of these is set to decide whether the frame fixes its own aspect
 * ratio. isCompatibleWith then compares that ratio with a crop's ratio within SIZE_TOLERANCE. The
 * frame rectangle and the image limit are computed on first access and then cached in fields.
 */
package ly.img.android.asset.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.MathContext;

import kotlin.jvm.internal.Intrinsics;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.RectFactory;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.frame.FrameLayers;
import ly.img.android.pesdk.utils.ComparisonUtils;

public class FrameSticker extends Asset {
    /**
     * Built with no frame layers, and the private constructor gives it no frame source, so both
     * isEmpty and hasFrame are true for it and getAspectRatio returns null.
     */
    public static final FrameSticker NONE = new FrameSticker("imgly_frame_none", null, 1.0f, false);
    public static final Parcelable.Creator<FrameSticker> CREATOR = new Parcelable.Creator<FrameSticker>() {
        @Override
        public FrameSticker createFromParcel(Parcel source) {
            return new FrameSticker(source);
        }

        @Override
        public FrameSticker[] newArray(int size) {
            return new FrameSticker[size];
        }
    };
    /**
     * Public and not final, so isCompatibleWith reads it again on each call and a change applies
     * to every later check. It bounds the absolute difference between two width-to-height ratios.
     */
    public static double SIZE_TOLERANCE = 0.001;
    private final boolean locked;
    private final ImageSource frameSource;
    private final ImageSource previewSource;
    private final CropAsset parent;
    /**
     * Filled lazily by getImageLimit. When unset, it becomes the very same Rect instance that
     * frameRect holds.
     */
    private Rect imageLimit;
    /**
     * The only value hashCode returns. Both public constructors pass Integer.MIN_VALUE, so
     * stickers built through them all share one hash code and only equals tells them apart.
     */
    private final int hashKey;
    private FrameLayers frame;
    private final float scale;
    private final boolean mirrored;
    /**
     * The private constructor never assigns it, so it starts null and is set on the first
     * computeFrameRect call.
     */
    private Rect frameRect;

    /**
     * Reads each field in exactly the order writeToParcel writes them, after the base Asset data.
     * locked arrives as a byte and mirrored as an int, so changing one side alone shifts every
     * later read.
     */
    protected FrameSticker(Parcel in) {
        super(in);
        this.locked = in.readByte() != 0;
        this.frameSource = in.readParcelable(ImageSource.class.getClassLoader());
        this.previewSource = in.readParcelable(ImageSource.class.getClassLoader());
        this.parent = in.readParcelable(CropAsset.class.getClassLoader());
        this.imageLimit = in.readParcelable(Rect.class.getClassLoader());
        this.hashKey = in.readInt();
        this.frame = in.readParcelable(FrameLayers.class.getClassLoader());
        this.scale = in.readFloat();
        this.mirrored = in.readInt() != 0;
        this.frameRect = in.readParcelable(Rect.class.getClassLoader());
    }

    public FrameSticker(String frameId, FrameLayers frame, float scale) {
        this(frameId, frame, scale, false);
    }

    public FrameSticker(String frameId, FrameLayers frame, float scale, boolean mirrored) {
        this(frameId, frame, scale, mirrored, Integer.MIN_VALUE);
    }

    /**
     * Frame source, preview source, parent and imageLimit are always null here, and locked is
     * always false. Only the frame layers, scale, mirroring and hash key come from the caller.
     */
    private FrameSticker(String frameId, FrameLayers frame, float scale, boolean mirrored, int customId) {
        super(frameId);
        this.frameSource = null;
        this.previewSource = null;
        this.imageLimit = null;
        this.parent = null;
        this.frame = frame;
        this.mirrored = mirrored;
        this.scale = scale;
        this.locked = false;
        this.hashKey = customId;
    }

    /**
     * The same parent instance counts as compatible, even when both are null. Otherwise a null
     * crop is incompatible. For a non-null crop, the ratio difference must stay under
     * SIZE_TOLERANCE. When getAspectRatio returns null, the crop ratio is compared with itself, so
     * the difference is zero and any crop passes. Example: a crop of 1.5 against a frame ratio of
     * 1.5005 differs by 0.0005, which is within 0.001.
     */
    public boolean isCompatibleWith(final CropAsset cropAsset) {
        BigDecimal aspectRatio;
        if (this.parent == cropAsset) {
            return true;
        }
        if (cropAsset != null) {
            BigDecimal crop = cropAsset.getRatio();
            aspectRatio = this.getAspectRatio();
            return ComparisonUtils.of(crop.subtract(aspectRatio != null ? aspectRatio : cropAsset.getRatio()).abs()).isLessThan(new BigDecimal(FrameSticker.SIZE_TOLERANCE));
        }
        return false;
    }

    @Override
    public Class<? extends Asset> getAssetClass() {
        return FrameSticker.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            if (Intrinsics.areEqual(FrameSticker.class, (Object)o.getClass())) {
                final FrameSticker frameSticker = (FrameSticker)o;
                if (this.hashKey == frameSticker.hashKey) {
                    final ImageSource frameSource = this.frameSource;
                    // Passes when both frame sources are null or when frameSource.equals holds.
                    // The preview source is checked the same way below.
                    if ((frameSource == null || frameSource.equals(frameSticker.frameSource)) && (this.frameSource != null || frameSticker.frameSource == null)) {
                        final ImageSource previewSource = this.previewSource;
                        if ((previewSource == null || previewSource.equals(frameSticker.previewSource)) && (this.previewSource != null || frameSticker.previewSource == null) && this.scale == frameSticker.scale && Intrinsics.areEqual(this.frame, frameSticker.frame)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.hashKey;
    }

    /**
     * Yields a ratio only when hasFrame is false, which means there are no frame layers but there
     * is a frame source. It uses the parent crop's ratio unless there is no parent or the parent
     * is free; in that case the ratio comes from the image limit.
     */
    public BigDecimal getAspectRatio() {
        BigDecimal aspectRatio = null;
        if (!this.hasFrame()) {
            aspectRatio = this.parent == null || this.parent.isFree() ? this.computeAspectRatio() : this.parent.getRatio();
        }
        return aspectRatio;
    }

    public final float getScale() {
        return this.scale;
    }

    /**
     * @return width-to-height ratio of the image limit
     */
    public BigDecimal computeAspectRatio() {
        final Rect imageLimit = this.getImageLimit();
        // Rounds to seven significant digits with MathContext.DECIMAL32, so a 1920x1080 limit
        // gives 1.777778. A zero height makes BigDecimal.divide throw ArithmeticException.
        return new BigDecimal(imageLimit.width()).divide(new BigDecimal(imageLimit.height()), MathContext.DECIMAL32);
    }

    public final FrameLayers getFrame() {
        return this.frame;
    }

    /**
     * Computed once. The rect spans from the origin to the frame source's size, or to
     * ImageSize.ZERO when there is no source or it reports no size, and it is obtained from
     * RectFactory. Later calls return the same cached Rect, so a caller that modifies it changes
     * the cached value.
     */
    public Rect computeFrameRect() {
        if (this.frameRect == null) {
            ImageSize size = this.frameSource != null ? this.frameSource.getSize() : null;
            if (size == null) {
                size = ImageSize.ZERO;
            }
            this.frameRect = RectFactory.obtain(0, 0, size.width, size.height);
        }
        return this.frameRect;
    }

    public final ImageSource getPreviewSource() {
        return this.previewSource;
    }

    public final ImageSource getFrameSource() {
        return this.frameSource;
    }

    public final int getHashKey() {
        return this.hashKey;
    }

    public Rect getImageLimit() {
        if (this.imageLimit == null) {
            this.imageLimit = this.computeFrameRect();
        }
        return this.imageLimit;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * True for frame layers or for an empty sticker. It is false only when a frame source alone
     * defines the frame.
     */
    public boolean hasFrame() {
        return this.frame != null || this.isEmpty() ? true : false;
    }

    /**
     * Uses the same test as getAspectRatio when it picks the image limit over the parent's ratio.
     */
    public boolean hasNoParentLimit() {
        return this.parent == null || this.parent.isFree();
    }

    public boolean isEmpty() {
        return this.frameSource == null && this.frame == null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.locked ? 1 : 0));
        dest.writeParcelable(this.frameSource, flags);
        dest.writeParcelable(this.previewSource, flags);
        dest.writeParcelable(this.parent, flags);
        dest.writeParcelable(this.imageLimit, flags);
        dest.writeInt(this.hashKey);
        dest.writeParcelable(this.frame, flags);
        dest.writeFloat(this.scale);
        dest.writeInt(this.mirrored ? 1 : 0);
        dest.writeParcelable(this.frameRect, flags);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
