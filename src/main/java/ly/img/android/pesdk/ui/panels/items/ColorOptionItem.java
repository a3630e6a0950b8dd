/*
 * A list option whose thumbnail is a color swatch: an ImageOverlay built from a background
 * drawable and a fill drawable is rendered for the current color index. Because setColorIndex can
 * change that index, the thumbnail is reported as not static and is rendered fresh on each
 * request. Parcelling appends the overlay and the index after the superclass state.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.sticker.StickerDrawables;
import ly.img.android.pesdk.utils.ImageOverlay;

public class ColorOptionItem extends OptionItem2 {
    private ImageOverlay colors;
    private int colorIndex;

    public ColorOptionItem(int name, int colorIndex) {
        super(name);
        this.colorIndex = colorIndex;
        colors = new ImageOverlay(ImageSource.create(StickerDrawables.imgly_icon_option_sticker_color_bg), ImageSource.create(StickerDrawables.imgly_icon_option_sticker_color_fill));
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    protected ColorOptionItem(Parcel parcel) {
        super(parcel);
        this.colors = parcel.readParcelable(ImageOverlay.class.getClassLoader());
        this.colorIndex = parcel.readInt();
    }

    @Override
    public Bitmap getThumbnailBitmap() {
        // The 1 passed here has no effect, because the sized overload ignores maxSize.
        return getThumbnailBitmap(1);
    }

    @Override
    public Bitmap getThumbnailBitmap(int maxSize) {
        // maxSize is ignored, and the bitmap depends only on the overlay and colorIndex.
        return colors.render(colorIndex);
    }

    @Override
    public boolean hasStaticThumbnail() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass state as overlay then index, the same order the parcel
        // constructor reads them in.
        dest.writeParcelable(colors, flags);
        dest.writeInt(colorIndex);
    }

    public static final Parcelable.Creator<ColorOptionItem> CREATOR = new Parcelable.Creator<ColorOptionItem>() {
        @Override
        public ColorOptionItem createFromParcel(Parcel source) {
            return new ColorOptionItem(source);
        }

        @Override
        public ColorOptionItem[] newArray(int size) {
            return new ColorOptionItem[size];
        }
    };
}
