/*
 * A settings store bound to the video editor product; it adds nothing beyond that choice.
 */
package ly.img.android.states;

import ly.img.android.EditorProduct;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;

/**
 * The settings list of the video editor.
 */
public class VesdkState extends SettingsStore {

  public VesdkState() {
    super(EditorProduct.VESDK);
  }
}
