/*
 * Constructed with a state source, it registers no tools or panels.
 */
package ly.img.android.pesdk.ui.tools;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;

public final class ToolRegistrar {

  public ToolRegistrar(StateSource stateHandler) {
    // Nothing to register
  }

}
