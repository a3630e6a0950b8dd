/*
 * Describes one sticker category: the name and icon resource ids go to AbstractConfig, and the
 * sticker list is kept here. The object reports itself as a category, names the layout for its
 * list item, and writes and reads its list through a Parcel after the superclass fields.
 */
package ly.img.android.sdk.models.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ly.img.android.R;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.config.interfaces.StickerListConfigInterface;

public class StickerCategoryConfig extends AbstractConfig implements StickerListConfigInterface {
    /**
     * Holds the list it was given without copying it, so getStickers hands out this same list and
     * a caller's changes show up here.
     */
    private ArrayList<StickerConfigInterface> stickers;

    /**
     * @param categoryNameResId name resource of the category
     * @param categoryIconResId icon resource of the category
     * @param stickers          Stickerlist
     */
    public StickerCategoryConfig(int categoryNameResId, int categoryIconResId, ArrayList<StickerConfigInterface> stickers) {
        super(categoryNameResId, categoryIconResId);
        this.stickers = stickers;
    }

    @Override
    public boolean isCategory() {
        return true;
    }

    @Override
    public ArrayList<StickerConfigInterface> getStickers() {
        return stickers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.imgly_list_item_sticker_category;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list is written after the superclass fields, so the Parcel constructor must call
        // super first and then read the list.
        dest.writeList(stickers);
    }

    protected StickerCategoryConfig(Parcel in) {
        super(in);
        // The list is read with the class loader of StickerConfigInterface, in the order
        // writeToParcel wrote it.
        stickers = in.readArrayList(StickerConfigInterface.class.getClassLoader());
    }

    public static final Parcelable.Creator<StickerCategoryConfig> CREATOR = new Parcelable.Creator<StickerCategoryConfig>() {
        // createFromParcel and newArray delegate to this method and to createArray.
        public StickerCategoryConfig readFromParcel(Parcel source) {
            return new StickerCategoryConfig(source);
        }

        public StickerCategoryConfig[] createArray(int size) {
            return new StickerCategoryConfig[size];
        }

        @Override
        public StickerCategoryConfig createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public StickerCategoryConfig[] newArray(int size) {
            return createArray(size);
        }
    };
}
