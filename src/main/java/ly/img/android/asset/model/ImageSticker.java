/*
 * Represents an image sticker: an image source plus a StickerOptions value, carried across Android
 * Parcels. Stickers come from the constructors, which take a resource id or an existing
 * ImageSource, or from StickerFactory. The factory builds a sticker for a Uri or a Base64 string,
 * applies the current defaultOptions, and calls markResolved before returning it. Equality and
 * hashing depend on the source when there is one and fall back to the options otherwise.
 */
package ly.img.android.asset.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ImageSticker extends Asset {
    public static final StickerFactory FACTORY = new StickerFactory();
    /**
     * A mutable static that StickerFactory reads at the moment it builds a sticker. Changing it
     * affects only stickers created afterwards.
     */
    public static StickerOptions defaultOptions = StickerOptions.NO_OPTIONS;
    public static final Parcelable.Creator<ImageSticker> CREATOR = new Parcelable.Creator<ImageSticker>() {
        @Override
        public ImageSticker createFromParcel(Parcel source) {
            return new ImageSticker(source);
        }

        @Override
        public ImageSticker[] newArray(int size) {
            return new ImageSticker[size];
        }
    };
    private final ImageSource source;
    private final StickerOptions options;

    protected ImageSticker(Parcel in) {
        super(in);
        this.source = (ImageSource)in.readParcelable(ImageSource.class.getClassLoader());
        // Options arrive as an enum ordinal, with -1 standing for null, matching writeToParcel.
        // Reordering the StickerOptions constants would change which option a stored ordinal
        // restores.
        final int optionsOrdinal = in.readInt();
        StickerOptions options;
        if (optionsOrdinal == -1) {
            options = null;
        }
        else {
            options = StickerOptions.values()[optionsOrdinal];
        }
        this.options = options;
    }

    public ImageSticker(String assetId, int stickerResource) {
        this(assetId, stickerResource, StickerOptions.NO_OPTIONS);
    }

    public ImageSticker(String assetId, int stickerResource, StickerOptions options) {
        super(assetId);
        final ImageSource imageSource = ImageSource.create(stickerResource);
        this.source = imageSource;
        this.options = options;
    }

    public ImageSticker(String assetId, ImageSource source) {
        this(assetId, source, StickerOptions.NO_OPTIONS);
    }

    public ImageSticker(String assetId, ImageSource stickerSource, StickerOptions options) {
        super(assetId);
        this.source = stickerSource;
        this.options = options;
    }

    public static final ImageSticker fromUri(final Uri uri) {
        return ImageSticker.FACTORY.createFromUri(uri);
    }

    /**
     * Delegates to the source, so a sticker without a source throws NullPointerException here.
     */
    public int getVariantCount() {
        return this.source.getVariantCount();
    }

    @Override
    public Class<? extends Asset> getAssetClass() {
        return ImageSticker.class;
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
        if (o != null && Intrinsics.areEqual(this.getClass(), (Object)o.getClass())) {
            final ImageSticker imageSticker = (ImageSticker)o;
            // With a source, only the sources are compared and the options are ignored. Without
            // one, the other sticker must also lack a source and must hold the identical options
            // constant.
            return this.source != null ? Intrinsics.areEqual(this.source, imageSticker.source) : (imageSticker.source == null && this.options == imageSticker.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        final ImageSource source = this.source;
        if (source != null) {
            return source.hashCode();
        }
        // Without a source, only the options hash counts, matching equals. Null options count as 0.
        final StickerOptions options = this.options;
        return options != null ? options.hashCode() : 0;
    }

    public final StickerOptions getOptions() {
        return this.options;
    }

    public final ImageSource getSource() {
        return this.source;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.source, flags);
        final StickerOptions options = this.options;
        // Writing -1 for null options keeps the int slot present, so the reader stays aligned with
        // every field that follows.
        int ordinal;
        if (options == null) {
            ordinal = -1;
        }
        else {
            ordinal = options.ordinal();
        }
        dest.writeInt(ordinal);
    }

    public static final class StickerFactory {
        private StickerFactory() {
        }

        /**
         * Creates the source from the Uri and calls fixExifRotation on it before wrapping it. The
         * id is imgly_upload_ followed by a random UUID, so each call yields a distinct asset id.
         */
        public final ImageSticker createFromUri(final Uri uri) {
            final ImageSource sourceImage = ImageSource.create(uri);
            sourceImage.fixExifRotation();
            final StringBuilder sb = new StringBuilder();
            sb.append("imgly_upload_");
            sb.append(UUID.randomUUID().toString());
            final String stickerId = sb.toString();
            final ImageSticker imageSticker = new ImageSticker(stickerId, sourceImage, ImageSticker.defaultOptions);
            imageSticker.markResolved();
            return imageSticker;
        }

        /**
         * Unlike createFromUri, the caller supplies the id. Repeated calls with one id therefore
         * give stickers that share that asset id.
         */
        public final ImageSticker createFromBase64(final String id, final String base64) {
            final ImageSource sourceImage = ImageSource.createFromBase64String(base64);
            final ImageSticker imageSticker = new ImageSticker(id, sourceImage, ImageSticker.defaultOptions);
            imageSticker.markResolved();
            return imageSticker;
        }
    }

    public enum StickerOptions {
        NO_OPTIONS,
        SOLID_STICKER,
        COLORIZED_STICKER,
        ADJUSTMENT_OPTIONS;

        public static final class OptionsHolder {
            private OptionsHolder() {
            }
        }
    }
}
