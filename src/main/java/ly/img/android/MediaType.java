package ly.img.android;

import android.net.Uri;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;

/**
 * {@link #fromUri(Uri)} can be used to detect the correct {@link MediaType} for your {@link Uri}.
 */
public enum MediaType {
    IMAGE, VIDEO, UNKNOWN;

    /**
     * Null yields UNKNOWN. The image probe runs first, so a URI both decoders accept is IMAGE.
     */
    public static MediaType fromUri(Uri uri) {
        if (uri != null) {
            if (!ImageSource.create(uri).getSize().isZero()) {
                return IMAGE;
            }
            if (!VideoSource.create(uri).getSize().isZero()) {
                return MediaType.VIDEO;
            }
        }

        return UNKNOWN;
    }
}
