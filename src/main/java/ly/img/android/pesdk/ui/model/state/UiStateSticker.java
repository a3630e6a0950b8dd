package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

/**
 * This is a part of the PESDKs primary state. This state handles the current selected sticker
 * category.
 */
public class UiStateSticker extends ImglyState {
    /**
     * Starts at 0, so the first category is selected until set.
     */
    private int selectedCategory = 0;

    public int getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(int id) {
        selectedCategory = id;
        dispatchEvent("UiStateSticker.SELECTED_CATEGORY_CHANGED");
    }
}
