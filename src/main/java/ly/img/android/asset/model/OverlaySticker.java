/*
 * Describes an overlay asset: an image source drawn over the picture with a blend mode and an
 * opacity, carried across Android Parcels. Only the source decides equality and the hash code, so
 * two overlays that differ just in blend mode or opacity compare equal.
 */
package ly.img.android.asset.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.overlay.OverlayDrawableIds;

public class OverlaySticker extends Asset {
    /**
     * Uses normal blending at full opacity.
     */
    public static final OverlaySticker NONE = new OverlaySticker("imgly_overlay_none", OverlayDrawableIds.imgly_broken_or_missing_file, BlendMode.NORMAL, 1.0f);
    public static final Parcelable.Creator<OverlaySticker> CREATOR = new Parcelable.Creator<OverlaySticker>() {
        @Override
        public OverlaySticker createFromParcel(Parcel source) {
            return new OverlaySticker(source);
        }

        @Override
        public OverlaySticker[] newArray(int size) {
            return new OverlaySticker[size];
        }
    };
    /**
     * Both constructors overwrite these starting values, because field initializers run before the
     * constructor body.
     */
    private float opacity = 0.5f;
    private BlendMode blendMode = BlendMode.NORMAL;
    private final ImageSource source;

    /**
     * Reads the source, the opacity and the blend-mode ordinal in the order writeToParcel writes
     * them. The ordinal indexes BlendMode.values(), so an out-of-range value throws
     * ArrayIndexOutOfBoundsException.
     */
    protected OverlaySticker(Parcel parcel) {
        super(parcel);
        final Parcelable parcelable = parcel.readParcelable(ImageSource.class.getClassLoader());
        source = (ImageSource)parcelable;
        opacity = parcel.readFloat();
        blendMode = BlendMode.values()[parcel.readInt()];
    }

    public OverlaySticker(String assetId, int overlayResId, BlendMode defaultBlendMode, float defaultOpacity) {
        super(assetId);
        final ImageSource overlaySource = ImageSource.create(overlayResId);
        source = overlaySource;
        blendMode = defaultBlendMode;
        opacity = defaultOpacity;
    }

    @Override
    public Class<? extends Asset> getAssetClass() {
        return OverlaySticker.class;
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
        if (o != null && Intrinsics.areEqual(OverlaySticker.class, (Object)o.getClass())) {
            final OverlaySticker overlaySticker = (OverlaySticker)o;
            return Intrinsics.areEqual(this.source, overlaySticker.source);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Needs a non-null source. It hashes only the source, which keeps it consistent with
        // equals.
        return this.source.hashCode();
    }

    public final BlendMode getBlendMode() {
        return this.blendMode;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final ImageSource getSource() {
        return this.source;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.source, flags);
        dest.writeFloat(this.opacity);
        // The blend mode travels as its ordinal, so the order of the BlendMode constants must
        // match between writer and reader.
        dest.writeInt(this.blendMode.ordinal());
    }

    public static final class OverlayCompanion {
        private OverlayCompanion() {
        }
    }
}
