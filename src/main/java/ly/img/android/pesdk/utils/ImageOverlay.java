/*
 * Composites two image sources into one pooled ARGB bitmap. The base is drawn unchanged, then the
 * overlay is drawn on top, tinted and faded by one colour. The output size follows the base, or
 * the overlay when there is no base. Only the two sources survive parceling, not the rendered
 * bitmap, so render must run again after restoring.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ImageOverlay implements Parcelable {
    public static final Parcelable.Creator<ImageOverlay> CREATOR = new Parcelable.Creator<ImageOverlay>() {
        public ImageOverlay createFromParcel(Parcel in) {
            return new ImageOverlay(in);
        }

        public ImageOverlay[] newArray(int size) {
            return new ImageOverlay[size];
        }
    };

    private ImageSource overlay;
    private Paint paint = new Paint();
    private ImageSource base;
    private Bitmap output;

    protected ImageOverlay(Parcel in) {
        // The read order must match writeToParcel: overlay first, then base.
        overlay = (ImageSource) in.readParcelable(ImageSource.class.getClassLoader());
        base = (ImageSource) in.readParcelable(ImageSource.class.getClassLoader());
    }

    public ImageOverlay(ImageSource imageSource, ImageSource uiImageSource) {
        overlay = uiImageSource;
        base = imageSource;
    }

    public Bitmap render(int overlayColor) {
        Bitmap overlayBitmap = overlay != null ? overlay.getBitmap() : null;
        Bitmap baseBitmap = base != null ? base.getBitmap() : null;

        // With neither source present the size is zero, and the shared empty bitmap is returned
        // instead of a pooled one.
        ImageSize imageSize = base != null ? base.getSize() :
                (overlay != null ? overlay.getSize() : ImageSize.ZERO);

        if (!imageSize.isZero()) {
            output = BitmapPool.getInstance().obtain(imageSize.width, imageSize.height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);
            if (baseBitmap != null) {
                // The shared paint is reset because an earlier overlay draw leaves its colour
                // filter and alpha on it.
                paint.setColorFilter(null);
                paint.setAlpha(255);
                canvas.drawBitmap(baseBitmap, 0, 0, paint);
            }

            if (overlayBitmap != null) {
                // LightingColorFilter scales each channel by overlayColor's RGB and adds only a
                // tiny blue offset. For example, with 0x80FF0000 a white overlay pixel becomes
                // red, drawn at half opacity.
                paint.setColorFilter(new LightingColorFilter(overlayColor, 0x01));
                paint.setAlpha(Color.alpha(overlayColor));
                canvas.drawBitmap(overlayBitmap, 0, 0, paint);
            }
        } else {
            output = BitmapUtils.EMPTY_BITMAP;
        }

        return output;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(overlay, flags);
        dest.writeParcelable(base, flags);
    }
}
