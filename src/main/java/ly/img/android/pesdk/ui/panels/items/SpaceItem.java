package ly.img.android.pesdk.ui.panels.items;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.math.MathKt;
import ly.img.android.AppContext;
import ly.img.android.pesdk.ui.LayoutIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This is the Basic space item implementation. It just add a simple space between the elements of a list.
 *
 * @see RatioSpaceItem
 */
public class SpaceItem extends OptionItem2 {
    public static final Companion Companion = new Companion();
    /**
     * the Parcel constant
     */

    public static final Parcelable.Creator<SpaceItem> CREATOR = new Parcelable.Creator<SpaceItem>() {
        @Override
        public SpaceItem createFromParcel(Parcel source) {
            return new SpaceItem(source);
        }

        @Override
        public SpaceItem[] newArray(int size) {
            return new SpaceItem[size];
        }
    };
    /**
     * The default size in dp
     */
    public static int defaultSize = 48;
    /**
     * Density is taken at construction and after unparcelling; it is not parcelled, so a restored
     * item uses the density of the current device.
     */
    private final float density;
    private int sizeDp = 1;

    /**
     * @param sizeDp The size in dp
     */
    public SpaceItem(int sizeDp) {
        super(-1);
        Resources res = AppContext.getResources();
        density = res.getDisplayMetrics().density;
        this.sizeDp = sizeDp;
    }

    protected SpaceItem(Parcel parcel) {
        super(parcel);
        Resources res = AppContext.getResources();
        density = res.getDisplayMetrics().density;
        this.sizeDp = parcel.readInt();
    }

    /**
     * @return returns the computed item size in pixel of this instance
     */
    public int getSize() {
        // Converts dp to pixels and rounds: 48 dp at density 2.75 is 132 px, 1 dp at 1.5 is 2 px.
        return MathKt.roundToInt(sizeDp * density);
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so equal-sized spacers still count as separate list entries.
        return this == o;
    }

    @Override
    public int hashCode() {
        int result = sizeDp;
        result = 31 * result + Float.valueOf(density).hashCode();
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sizeDp);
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

    public static final class Companion {
        private Companion() {
        }

        /**
         * Clears the destination list and fills it with the items of the given groups. A group with fewer items
         * than the largest group is padded with space items of {@code size} dp per missing item, placed before,
         * after or on both sides of the group depending on its position relative to the middle group.
         * A {@code null} item in a group is replaced by a space item of {@code size} dp. Consecutive groups are
         * separated by a {@link RatioSpaceItem}.
         *
         * @param size            the space in dp used per missing or {@code null} item.
         * @param destinationList the {@code DataSourceArrayList} to which the computed items are added to.
         * @param groups          List of lists of items to which space items should be added to.
         * @param <T>             the type of the final list
         * @see SpaceItem#defaultSize
         */
        public final <T extends BaseItem> void addGroupsWithSpacing(int size,
                                                                    DataSourceArrayList<T> destinationList, List<? extends List<? extends T>> groups) {
            int maxItems = 0;
            for (List items : groups) {
                maxItems = Math.max(maxItems, items.size());
            }
            int index = 0;
            // For 3 groups the middle is 1.0; for 4 it is 1.5, so no group is exactly in the
            // middle and every group pads only on one side.
            float midIndex = (groups.size() - 1) / 2f;

            destinationList.clear();
            for (List group : groups) {
                // For groups of 4, 2 and 4 items with size 48, the middle group is short by 2 and
                // gets 96 dp, split as 48 on each side.
                int minus = maxItems - group.size();
                int mSize = minus * size;

                // Groups left of the middle pad after their items, groups right of it pad before,
                // so the rows line up toward the centre.
                if (mSize >= 1 && index == midIndex) {
                    // Integer halving drops odd remainders: 1 missing item of 45 dp gives 22 dp on
                    // each side.
                    mSize /= 2;
                    ((DataSourceArrayList) destinationList).add(new SpaceItem(mSize));
                } else if (index > midIndex && mSize >= 1) {
                    ((DataSourceArrayList) destinationList).add(new SpaceItem(mSize));
                }
                for (Object item : group) {
                    if (item == null) {
                        item = new SpaceItem(size);
                    }
                    ((DataSourceArrayList) destinationList).add(item);
                }
                if (mSize >= 1 && index == midIndex) {
                    ((DataSourceArrayList) destinationList).add(new SpaceItem(mSize));
                } else if (index < midIndex && mSize >= 1) {
                    ((DataSourceArrayList) destinationList).add(new SpaceItem(mSize));
                }
                // Separators go only between groups, never after the last one.
                if (index < groups.size() - 1) {
                    ((DataSourceArrayList) destinationList).add(new RatioSpaceItem(1));
                }
                index++;
            }
        }

        /**
         * @see #addGroupsWithSpacing(int, DataSourceArrayList, List)
         */
        public static /* synthetic */ void addGroupsWithSpacing(Companion companion, int i, DataSourceArrayList dataSourceArrayList, List list, int i2, Object obj) {
            // Bit 0 of the mask marks an omitted size argument, which then falls back to
            // defaultSize.
            if ((i2 & 1) != 0) {
                i = SpaceItem.defaultSize;
            }
            companion.addGroupsWithSpacing(i, dataSourceArrayList, list);
        }
    }
}
