package ly.img.android.pesdk.ui.activity;

import ly.img.android.EditorProduct;

/**
 * The activity to modify acquisitions. Standard photo-editor for still images.
 */
public class PhotoEditorActivity extends EditorActivity {
    @Override
    protected final EditorProduct getEditorType() {
        // The product type chosen here is passed to the StateHandler constructor when the handler
        // is first created, so it fixes which product's state the editor uses.
        return EditorProduct.PESDK;
    }
}
