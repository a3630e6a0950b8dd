/*
 * A selectable sticker category: a config key, a name and a thumbnail, plus a DataSourceArrayList
 * of sticker items, shown with the sticker category layout. The stickers come from the constructor
 * list or from a Parcel, where they follow the ConfigurableItem state. Equality needs the same key
 * and an equal sticker list. The hash uses the stickers alone, so equal items still hash equally.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.asset.collection.AssetCollection;
import ly.img.android.asset.model.Asset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class StickerCategoryItem extends ConfigurableItem {
    protected final DataSourceArrayList<StickerItem> stickers;

    protected StickerCategoryItem(Parcel parcel) {
        super(parcel);
        DataSourceArrayList<StickerItem> sticker = DataSourceArrayList.readFromParcel(parcel, StickerItem.class.getClassLoader());
        // A null result from readFromParcel becomes an empty list, so stickers is never null.
        stickers = sticker == null ? new DataSourceArrayList<>() : sticker;
    }

    public StickerCategoryItem(String id, int name, ImageSource thumbnailSource, List<StickerItem> data) {
        super(id, name, thumbnailSource);
        stickers = new DataSourceArrayList<>();
        // The two public constructors differ only in taking the name as a string resource or as a
        // string.
        this.stickers.setData(data);
    }

    public StickerCategoryItem(String id, String name, ImageSource thumbnailSource, List<StickerItem> data) {
        super(id, name, thumbnailSource);
        stickers = new DataSourceArrayList<>();
        this.stickers.setData(data);
    }

    @Override
    @Deprecated
    public <T extends Asset> T resolveConfig(AssetCollection<T> configMap) {
        return super.resolveConfig(configMap);
    }

    public ArrayList<StickerItem> getStickers() {
        // Returns the field itself, so changes made through the returned list change this item's
        // stickers.
        return stickers;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof rather than the superclass getClass check, so a subclass instance with
        // an equal key and equal stickers also matches. A null key on this item throws.
        return obj instanceof StickerCategoryItem
                && this.configKey.equals(((StickerCategoryItem) obj).configKey)
                && this.stickers.equals(((StickerCategoryItem) obj).stickers);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written with writeList but read through DataSourceArrayList.readFromParcel; both sides must
        // keep the same format.
        dest.writeList(stickers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StickerCategoryItem> CREATOR = new Parcelable.Creator<StickerCategoryItem>() {
        @Override
        public StickerCategoryItem createFromParcel(Parcel source) {
            return new StickerCategoryItem(source);
        }

        @Override
        public StickerCategoryItem[] newArray(int size) {
            return new StickerCategoryItem[size];
        }
    };

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getLayout() {
        return StickerLayouts.imgly_list_item_sticker_category;
    }

    @Override
    public int hashCode() {
        return stickers.hashCode();
    }
}
