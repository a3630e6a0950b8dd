/*
 * A selectable option for an adjustment that carries an id, a name resource and a thumbnail, and
 * is always shown with the fixed adjustment option layout. It adds no state of its own, so
 * parcelling covers only the superclass state, and CREATOR rebuilds instances through the
 * protected parcel constructor.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adjustment.AdjustmentLayoutIds;

public class AdjustmentOptionItem extends OptionItem2 {

    public AdjustmentOptionItem(int id, int name, ImageSource thumbnailImage) {
        super(id, name, thumbnailImage);
    }

    protected AdjustmentOptionItem(Parcel in) {
        super(in);
    }

    @Override
    public int getLayout() {
        return AdjustmentLayoutIds.imgly_list_item_option;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing beyond the superclass state is written, which matches the parcel constructor
        // calling only super(in).
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<AdjustmentOptionItem> CREATOR = new Parcelable.Creator<AdjustmentOptionItem>() {
        @Override
        public AdjustmentOptionItem createFromParcel(Parcel source) {
            return new AdjustmentOptionItem(source);
        }

        @Override
        public AdjustmentOptionItem[] newArray(int size) {
            return new AdjustmentOptionItem[size];
        }
    };
}
