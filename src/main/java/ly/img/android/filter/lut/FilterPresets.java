/*
 * Builds the filter picker's item tree: one top-level no-filter option followed by seven category
 * groups (duotone, black and white, vintage, smooth, cold, warm and legacy), each holding between
 * 5 and 32 filter options. A single scratch list collects one category's options and is passed to
 * that category's ItemGroup. It is then cleared before the next category is filled, so the order
 * of fill, add group, clear has to be kept for every category. Only the outer list is returned.
 * The class is abstract and its one method is static, so it is used without an instance.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.FilterAssetOption;
import ly.img.android.pesdk.ui.panels.items.ItemGroup;

/**
 * This class can be used to create a list of the most common available filters.
 *
 * @see PanelItemList
 * @see #createFilterList()
 */
@SuppressWarnings("WeakerAccess")
public abstract class FilterPresets {

    /**
     * This creates a PanelItemList with all common filters, grouped in categories.
     *
     * @return A PanelItemList with all common filters
     */
    @SuppressWarnings("unchecked")
    public static PanelItemList<ConfigurableItem> createFilterList() {
        // Outer list handed back to the caller; it receives the no-filter option directly and then
        // one ItemGroup per category, in the order they are added below.
        PanelItemList<ConfigurableItem> filterOptions = new PanelItemList<ConfigurableItem>();

        // Scratch list reused for every category: it is filled, passed to an ItemGroup, then
        // cleared, so at any moment it holds only the category currently being built.
        PanelItemList<ConfigurableItem> filterAssetOptions = new PanelItemList<ConfigurableItem>();

        // The no-filter entry goes straight into the outer list rather than into a group, which
        // makes it the first item, ahead of every category, just as FilterRegistrar registers
        // BaseFilter.NONE before any other filter.
        filterOptions.add(new FilterAssetOption("imgly_filter_none", R.string.pesdk_filter_asset_none));

        // Each FilterAssetOption pairs a filter id with a string resource for its label; the id is
        // the same string the filter class passes to its superclass, as FallLutFilter does with
        // 'imgly_lut_fall'.
        filterAssetOptions.add(new FilterAssetOption("imgly_duotone_desert", R.string.pesdk_filter_asset_duotoneDesert));
        filterAssetOptions.add(new FilterAssetOption("imgly_duotone_peach", R.string.pesdk_filter_asset_duotonePeach));
        filterAssetOptions.add(new FilterAssetOption("imgly_duotone_clash", R.string.pesdk_filter_asset_duotoneClash));
        filterAssetOptions.add(new FilterAssetOption("imgly_duotone_plum", R.string.pesdk_filter_asset_duotonePlum));
        filterAssetOptions.add(new FilterAssetOption("imgly_duotone_breezy", R.string.pesdk_filter_asset_duotoneBreezy));
        // The spelling of a label key need not follow its id: 'imgly_duotone_deepblue' uses the
        // DeepBlue key, and further down 'imgly_lut_clam' pairs with the glam key and
        // 'imgly_lut_kdynamic' with the dynamic key.
        filterAssetOptions.add(
                new FilterAssetOption("imgly_duotone_deepblue", R.string.pesdk_filter_asset_duotoneDeepBlue));
        filterAssetOptions.add(new FilterAssetOption("imgly_duotone_frog", R.string.pesdk_filter_asset_duotoneFrog));
        filterAssetOptions.add(new FilterAssetOption("imgly_duotone_sunset", R.string.pesdk_filter_asset_duotoneSunset));

        // ItemGroup takes a group id, a folder label, a category icon loaded through
        // ImageSource.create from a drawable, and the scratch list, which at this point holds the
        // eight duotone options added above.
        filterOptions.add(new ItemGroup("imgly_filter_category_duotone",
                                        R.string.pesdk_filter_folder_duotone,
                                        ImageSource.create(R.drawable.pesdk_filter_category_duotone),
                                        filterAssetOptions
        ));

        // Empties the scratch list so the black and white category starts with zero entries;
        // without this call the duotone options would still be in the list passed to the next
        // group.
        filterAssetOptions.clear();

        // From here on the ids use the imgly_lut_ prefix, which the LUT filter classes such as
        // PolasxLutFilter also use, whereas the duotone ids used imgly_duotone_.
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_ad1920", R.string.pesdk_filter_asset_ad1920));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_bw", R.string.pesdk_filter_asset_bw));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_x400", R.string.pesdk_filter_asset_x400));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_litho", R.string.pesdk_filter_asset_litho));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_sepiahigh", R.string.pesdk_filter_asset_sepiaHigh));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_plate", R.string.pesdk_filter_asset_plate));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_sin", R.string.pesdk_filter_asset_sin));

        // Second group, holding only the seven entries added since the last clear.
        filterOptions.add(new ItemGroup("imgly_filter_category_bw",
                                        R.string.pesdk_filter_folder_b_and_w,
                                        ImageSource.create(R.drawable.pesdk_filter_category_b_w),
                                        filterAssetOptions
        ));

        // Same reset as after the first group; every group below is followed by it.
        filterAssetOptions.clear();

        filterAssetOptions.add(new FilterAssetOption("imgly_lut_blues", R.string.pesdk_filter_asset_blues));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_front", R.string.pesdk_filter_asset_front));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_texas", R.string.pesdk_filter_asset_texas));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_celsius", R.string.pesdk_filter_asset_celsius));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_cool", R.string.pesdk_filter_asset_cool));

        // Vintage group, five entries.
        filterOptions.add(new ItemGroup("imgly_filter_category_vintage",
                                        R.string.pesdk_filter_folder_vintage,
                                        ImageSource.create(R.drawable.pesdk_filter_category_vintage),
                                        filterAssetOptions
        ));

        filterAssetOptions.clear();

        filterAssetOptions.add(new FilterAssetOption("imgly_lut_chest", R.string.pesdk_filter_asset_chest));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_winter", R.string.pesdk_filter_asset_winter));
        // Both 'imgly_lut_kdynamic' and 'imgly_lut_fall' sit in the smooth category; the latter is
        // the id FallLutFilter passes to ColorLutFilter.
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_kdynamic", R.string.pesdk_filter_asset_dynamic));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_fall", R.string.pesdk_filter_asset_fall));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_lenin", R.string.pesdk_filter_asset_lenin));
        // 'imgly_lut_pola669' is the id Pola669LutFilter passes to ColorLutFilter.
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_pola669", R.string.pesdk_filter_asset_669));

        // Smooth group, six entries.
        filterOptions.add(new ItemGroup("imgly_filter_category_smooth",
                                        R.string.pesdk_filter_folder_smooth,
                                        ImageSource.create(R.drawable.pesdk_filter_category_smooth),
                                        filterAssetOptions
        ));

        filterAssetOptions.clear();

        filterAssetOptions.add(new FilterAssetOption("imgly_lut_elder", R.string.pesdk_filter_asset_elder));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_orchid", R.string.pesdk_filter_asset_orchid));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_bleached", R.string.pesdk_filter_asset_bleached));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_bleachedblue", R.string.pesdk_filter_asset_bBlue));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_breeze", R.string.pesdk_filter_asset_breeze));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_blueshadows", R.string.pesdk_filter_asset_blueShade));

        // Cold group, six entries.
        filterOptions.add(new ItemGroup("imgly_filter_category_cold",
                                        R.string.pesdk_filter_folder_cold,
                                        ImageSource.create(R.drawable.pesdk_filter_category_cold),
                                        filterAssetOptions
        ));

        filterAssetOptions.clear();

        filterAssetOptions.add(new FilterAssetOption("imgly_lut_sunset", R.string.pesdk_filter_asset_sunset));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_eighties", R.string.pesdk_filter_asset_80s));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_evening", R.string.pesdk_filter_asset_evening));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_k2", R.string.pesdk_filter_asset_k2));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_nogreen", R.string.pesdk_filter_asset_noGreen));

        // Warm group, five entries.
        filterOptions.add(new ItemGroup("imgly_filter_category_warm",
                                        R.string.pesdk_filter_folder_warm,
                                        ImageSource.create(R.drawable.pesdk_filter_category_warm),
                                        filterAssetOptions
        ));

        filterAssetOptions.clear();

        // The legacy category is the largest, with 32 entries; 'imgly_lut_fixie' here matches
        // FixieLutFilter's id, and 'imgly_lut_polasx' further down matches PolasxLutFilter's.
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_ancient", R.string.pesdk_filter_asset_ancient));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_cottoncandy", R.string.pesdk_filter_asset_candy));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_classic", R.string.pesdk_filter_asset_classic));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_colorful", R.string.pesdk_filter_asset_colorful));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_creamy", R.string.pesdk_filter_asset_creamy));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_fixie", R.string.pesdk_filter_asset_fixie));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_food", R.string.pesdk_filter_asset_food));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_fridge", R.string.pesdk_filter_asset_fridge));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_clam", R.string.pesdk_filter_asset_glam));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_gobblin", R.string.pesdk_filter_asset_goblin));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_highcontrast", R.string.pesdk_filter_asset_hicon));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_highcarb", R.string.pesdk_filter_asset_carb));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_k1", R.string.pesdk_filter_asset_k1));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_k6", R.string.pesdk_filter_asset_k6));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_keen", R.string.pesdk_filter_asset_keen));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_lomo", R.string.pesdk_filter_asset_lomo));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_lomo100", R.string.pesdk_filter_asset_lomo100));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_lucid", R.string.pesdk_filter_asset_lucid));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_mellow", R.string.pesdk_filter_asset_mellow));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_neat", R.string.pesdk_filter_asset_neat));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_pale", R.string.pesdk_filter_asset_pale));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_pitched", R.string.pesdk_filter_asset_pitched));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_polasx", R.string.pesdk_filter_asset_sx));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_pro400", R.string.pesdk_filter_asset_pro400));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_quozi", R.string.pesdk_filter_asset_quozi));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_settled", R.string.pesdk_filter_asset_settled));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_seventies", R.string.pesdk_filter_asset_70s));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_soft", R.string.pesdk_filter_asset_soft));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_steel", R.string.pesdk_filter_asset_steel));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_summer", R.string.pesdk_filter_asset_summer));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_tender", R.string.pesdk_filter_asset_tender));
        filterAssetOptions.add(new FilterAssetOption("imgly_lut_twilight", R.string.pesdk_filter_asset_twilight));

        // Seventh and last group. With the no-filter option, the outer list now holds eight
        // top-level items, and the groups' entries total 8+7+5+6+6+5+32 = 69, the same number of
        // filters FilterRegistrar adds after BaseFilter.NONE.
        filterOptions.add(new ItemGroup("imgly_filter_category_legacy",
                                        R.string.pesdk_filter_folder_legacy,
                                        ImageSource.create(R.drawable.pesdk_filter_category_legacy),
                                        filterAssetOptions
        ));

        // Leaves the scratch list empty after the last group; it is a local and is not returned.
        filterAssetOptions.clear();

        // A new outer list is built on every call, so adding or removing top-level items in one
        // result does not change what later calls return.
        return filterOptions;
    }
}
