package ly.img.android.pesdk.ui.activity;

import ly.img.android.EditorProduct;

/**
 * The activity to modify acquisitions. Standard video-editor for videos.
 */
public class VideoEditorActivity extends EditorActivity {
    @Override
    protected final EditorProduct getEditorType() {
        // Returning VESDK makes initStateHandler build the StateHandler with the video product
        // instead of the photo product.
        return EditorProduct.VESDK;
    }
}
