package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.LayoutIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder;

/**
 * A {@link SpaceItem} whose size is computed from a ratio and a multiplier.
 *
 * @see SpaceItem.Companion#addGroupsWithSpacing(int, ly.img.android.pesdk.utils.DataSourceArrayList, java.util.List)
 */
public final class RatioSpaceItem extends SpaceItem {
    private int multiplier = 1;
    private int numerator;
    private int denominator = 1;

    /**
     * @param multiplier The initial multiplier
     */
    public RatioSpaceItem(int multiplier) {
        super(-1);
        this.multiplier = multiplier;
    }

    /**
     * Only the superclass state is read back; multiplier, numerator and denominator return to
     * their field defaults of 1, 0 and 1, so a restored item reports size 0.
     */
    protected RatioSpaceItem(Parcel parcel) {
        super(parcel);
    }

    /**
     * Sets the ratio used to compute the size of this space item.
     *
     * @param x The numerator of the ratio
     * @param y The denominator of the ratio
     */
    public final void setRatio(int x, int y) {
        numerator = x;
        denominator = y;
    }

    @Override
    public int getSize() {
        // Integer division truncates, so the multiplication must stay first: ratio 1/3 with
        // multiplier 48 gives 48/3 = 16, while 1/3 * 48 would give 0. A denominator of 0 throws
        // ArithmeticException.
        return numerator * multiplier / denominator;
    }

    /**
     * @return The initial set multiplier
     */
    public final int getMultiplier() {
        return multiplier;
    }

    /**
     * Resets the multiplier to 1 and the ratio to 0/1.
     */
    public final void reset() {
        numerator = 0;
        denominator = 1;
        multiplier = 1;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality keeps separate spacers distinct in a list even when their ratios
        // match.
        return this == o;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + multiplier;
        result = 31 * result + denominator;
        result = 31 * result + numerator;
        return result;
    }

    @Override
    public int getLayout() {
        return LayoutIds.imgly_list_item_space;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Class<? extends ItemAdapter.ListItemViewHolder<?, ?>> getViewHolderClass() {
        return SpaceFillViewHolder.class;
    }

    public static final Parcelable.Creator<RatioSpaceItem> CREATOR = new Parcelable.Creator<RatioSpaceItem>() {
        @Override
        public RatioSpaceItem createFromParcel(Parcel source) {
            return new RatioSpaceItem(source);
        }

        @Override
        public RatioSpaceItem[] newArray(int size) {
            return new RatioSpaceItem[size];
        }
    };

    public static final class Companion {
        private Companion() {
        }
    }
}
