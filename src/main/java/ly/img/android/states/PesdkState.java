/*
 * A settings store bound to the photo editor product; it adds nothing beyond that choice.
 */
package ly.img.android.states;

import ly.img.android.EditorProduct;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;

/**
 * The settings list of the photo editor.
 */
public class PesdkState extends SettingsStore {

  public PesdkState() {
    super(EditorProduct.PESDK);
  }
}
