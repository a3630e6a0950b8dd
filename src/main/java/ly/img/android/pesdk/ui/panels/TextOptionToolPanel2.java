/*
 * Base for panels that edit the currently selected text layer, built on the colour option panel.
 * The constructor caches the text UI config, text UI state and layer list models from the state
 * handler. On attach the selected layer is kept only if it is a text layer, and on detach the
 * reference is dropped. Subclasses reach all of these through final getters.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;

/**
 * Base implementation for panels that edit the selected text layer.
 */
public abstract class TextOptionToolPanel2 extends ColorOptionToolPanel {

  // region Fields
  private final UiConfigText textConfig;
  private final UiStateText uiStateText;
  private final LayerListSettings layerListSettings;
  @Nullable
  private TextLayerSettings currentTextLayerSettings;
  // endregion

  public TextOptionToolPanel2(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    // Resolved once here, so each getter returns the same instance for the panel's whole life.
    textConfig = stateHandler.getStateModel(UiConfigText.class);
    uiStateText = stateHandler.getStateModel(UiStateText.class);
    layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
  }

  @NonNull
  @Override
  protected Class<? extends Settings<?>>[] getHistorySettings() {
    // Undo history for these panels is recorded against the layer list settings.
    return new Class[]{LayerListSettings.class};
  }

  @Override
  protected void onAttached(Context context, @NonNull View view) {
    // The base class attaches first, then the selected layer is read.
    super.onAttached(context, view);

    AbsLayerSettings absLayerSettings = layerListSettings.getSelected();
    // A non-text selection and no selection both give null, because instanceof is false for null.
    currentTextLayerSettings = absLayerSettings instanceof TextLayerSettings ?
        (TextLayerSettings) absLayerSettings :
        null;
  }

  /**
   * Removes all references to the {@link #getCurrentTextLayerSettings()}.
   */
  @Override
  protected void onDetached() {

    super.onDetached();
    // Clearing here keeps getCurrentTextLayerSettings from returning a layer after the panel is
    // gone.
    currentTextLayerSettings = null;
  }

  protected final UiConfigText getTextConfig() {
    return textConfig;
  }

  protected final UiStateText getUiStateText() {
    return uiStateText;
  }

  @Nullable
  protected final TextLayerSettings getCurrentTextLayerSettings() {
    // Callers must check for null: this is null before attach, after detach, or when the selection
    // is not a text layer.
    return currentTextLayerSettings;
  }

  @Override
  protected int getHistoryLevel() {
    return -2;
  }

}
