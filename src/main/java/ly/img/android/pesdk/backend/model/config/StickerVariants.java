/*
 * Groups several image stickers under one asset id and shows the group as its first variant. The
 * constructor hands the first variant's source and options to ImageSticker and keeps the whole
 * array for count and index lookups. The array travels in the parcel after the base fields.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.asset.model.ImageSticker;

/**
 * A sticker that stands for a group of variant stickers; it shows as its first variant.
 */
public class StickerVariants extends ImageSticker {
    public static final Parcelable.Creator<StickerVariants> CREATOR = new Parcelable.Creator<StickerVariants>() {
        @Override
        public StickerVariants createFromParcel(Parcel source) {
            return new StickerVariants(source);
        }

        @Override
        public StickerVariants[] newArray(int size) {
            return new StickerVariants[size];
        }
    };
    private final ImageSticker[] variants;

    /**
     * Needs at least one variant, because variants[0] is read before the array is stored.
     */
    public StickerVariants(String assetId, ImageSticker... variants) {
        super(assetId, variants[0].getSource(), variants[0].getOptions());
        this.variants = variants;
    }

    /**
     * Reads the base fields first and the array after, in the same order writeToParcel writes
     * them.
     */
    protected StickerVariants(Parcel in) {
        super(in);
        this.variants = in.createTypedArray(ImageSticker.CREATOR);
    }

    @Override
    public int getVariantCount() {
        return variants.length;
    }

    public ImageSticker getVariant(int index) {
        return variants[index];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedArray(variants, flags);
    }
}
