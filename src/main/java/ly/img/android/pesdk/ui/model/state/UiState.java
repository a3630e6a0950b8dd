/*
 * Keeps registered tool panels and menu titles in two static AssetCollections shared by every
 * UiState instance, filled through the Companion's register methods. An instance stores only the
 * id of the selected menu, taken from the active tool item of a UiStateMenu. That id is resolved
 * against the shared title cache each time the selected title is requested, so a title registered
 * later is still found.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.asset.collection.AssetCollection;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.ui.model.panel.LabelOption;
import ly.img.android.pesdk.ui.model.panel.ToolPanelItem;

public final class UiState extends ImglyState {
    public static final Companion Companion = new Companion();
    /* *
     * The registered titles and panels
     */
    private static AssetCollection<LabelOption> titleCache = new AssetCollection(LabelOption.class);
    /**
     * Static, so panels registered through any instance or the Companion land in this one
     * collection.
     */
    private static AssetCollection<ToolPanelItem> panelCache = new AssetCollection(ToolPanelItem.class);
    private String selectedMenuId;


    public UiState() {
    }

    public static final AssetCollection<ToolPanelItem> registerPanel(ToolPanelItem panel) {
        return Companion.registerPanel(panel);
    }

    public static final AssetCollection<LabelOption> registerTitle(LabelOption title) {
        return Companion.registerTitle(title);
    }

    public static final AssetCollection<ToolPanelItem> getPanelCache() {
        return panelCache;
    }

    public static final AssetCollection<LabelOption> getTitleCache() {
        return titleCache;
    }

    public final LabelOption getSelectedTitle() {
        // Returns null until setSelectedMenu has been called; after that the title is looked up
        // fresh in the shared cache on each call.
        return this.selectedMenuId != null ? (LabelOption)titleCache.get(this.selectedMenuId) : null;
    }

    public final void setSelectedMenu(UiStateMenu menuState) {
        // Stores the active tool item's asset id. getSelectedTitle later looks up the title cache
        // by this same id.
        String id = menuState.getActiveToolItem().getAssetId();
        this.selectedMenuId = id;
    }


    public static final class Companion {
        private Companion() {
        }

        public final ToolPanelItem getToolPanelItemById(String id) {
            // Casts the result of a lookup by id in the shared panel cache.
            return (ToolPanelItem)UiState.getPanelCache().get(id);
        }

        /**
         * This adds a panel and returns the whole panel collection
         *
         * @see ToolPanelItem
         * @see AssetCollection
         */
        public final AssetCollection<ToolPanelItem> registerPanel(ToolPanelItem panel) {
            AssetCollection collection = UiState.getPanelCache();
            // Adds into the shared collection and returns that collection itself, not a copy.
            collection.addAsset(panel);
            return collection;
        }

        /**
         * This adds the title and returns the whole collection which holds all titles.<br>
         * <br>
         *
         * @see LabelOption
         * @see AssetCollection
         */
        public final AssetCollection<LabelOption> registerTitle(LabelOption title) {
            AssetCollection collection = UiState.getTitleCache();
            collection.addAsset(title);
            return collection;
        }

        /**
         * This removes the title and returns the whole collection which holds all titles.<br>
         *
         * @see LabelOption
         */
        public final AssetCollection<LabelOption> unregisterTitle(LabelOption title) {
            AssetCollection collection = UiState.getTitleCache();
            // Removes the title from the shared cache, so getSelectedTitle on any instance stops
            // finding it.
            collection.remove(title);
            return collection;
        }
    }
}
