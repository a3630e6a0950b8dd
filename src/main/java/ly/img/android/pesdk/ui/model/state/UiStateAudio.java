/*
 * Holds the selected audio category item and its index as two independent fields. Only
 * setCategoryIndex dispatches the SELECTED_CATEGORY_CHANGED event; setCategory stores its value
 * silently.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.ui.panels.items.AudioTrackItem;

public final class UiStateAudio extends ImglyState {
    private AudioTrackItem category;
    private int categoryIndex;

    public final AudioTrackItem getCategory() {
        return this.category;
    }

    public final void setCategoryIndex(int index) {
        this.categoryIndex = index;
        // Dispatched after the field is assigned, so listeners reading getCategoryIndex see the
        // new index.
        this.dispatchEvent("UiStateAudio..SELECTED_CATEGORY_CHANGED");
    }

    public final void setCategory(AudioTrackItem category) {
        this.category = category;
    }


    public UiStateAudio() {
    }

    public final int getCategoryIndex() {
        return this.categoryIndex;
    }

}
