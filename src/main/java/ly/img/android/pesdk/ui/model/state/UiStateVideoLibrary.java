package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

/**
 * This is a part of the PESDKs primary state. This state handles the current selected video
 * library category.
 */
public final class UiStateVideoLibrary extends ImglyState {

    /**
     * -1 means no category is selected yet.
     */
    private int selectedCategory = -1;

    public final int getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Sets the selected category.
     *
     * @param selectedCategory The category id.
     */
    public final void setSelectedCategory(int selectedCategory) {
        this.selectedCategory = selectedCategory;
        dispatchEvent("UiStateVideoLibrary..SELECTED_CATEGORY_CHANGED");
    }
}
