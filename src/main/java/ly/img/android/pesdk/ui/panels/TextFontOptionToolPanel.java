/*
 * Lists the configured fonts for the text tool. onAttached fills the list and highlights the font
 * of the selected text layer, or the font id held in UiStateText when no text layer is selected. A
 * click resolves the item to a FontAsset and stores its id in UiStateText. If a text layer is
 * selected, it also sets that font on the layer's config and notifies the layer. The show and exit
 * animations slide by the font list's height, so they rely on onAttached having run.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.asset.model.FontAsset;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.items.FontItem;
import ly.img.android.pesdk.ui.text.TextIds;
import ly.img.android.pesdk.ui.text.TextLayouts;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

/**
 * Font list of the text tool: the chosen font goes to the selected text layer and becomes the font
 * of the next new text.
 */
public class TextFontOptionToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<FontItem> {

  private static final int layoutResId = TextLayouts.imgly_panel_tool_text_font;

  private final LayerListSettings layerList;
  private final UiConfigText uiConfig;
  private final UiStateText uiStateText;
  /**
   * The source of the FontAsset instances that font items resolve against.
   */
  private final AssetConfig assetConfig;
  private HorizontalListView fontList;

  @Keep
  public TextFontOptionToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    layerList = stateHandler.getStateModel(LayerListSettings.class);
    uiConfig = stateHandler.getStateModel(UiConfigText.class);
    uiStateText = stateHandler.getStateModel(UiStateText.class);
    assetConfig = stateHandler.getStateModel(AssetConfig.class);
  }

  @Override
  protected int getLayoutResource() {
    return layoutResId;
  }

  @Override
  protected Class<? extends Settings>[] getHistorySettings() {
    // Fonts are changed on text layers inside LayerListSettings, so that is the settings class
    // reported to the base class.
    return new Class[]{LayerListSettings.class};
  }

  @Override
  protected void onAttached(Context context, View scopeView) {
    super.onAttached(context, scopeView);

    PanelItemList<FontItem> fonts = uiConfig.getFontPreviewList();
    ItemAdapter fontAdapter = new ItemAdapter();
    fontAdapter.setData(fonts);
    fontAdapter.setOnItemClickListener(this);

    // The font of the selected text, or else the one a new text would get, is shown selected.
    TextLayerSettings layer = getSelectedTextLayer();
    // For example, with no text layer selected, the id comes from UiStateText, which onItemClick
    // sets on every font choice.
    String fontId = layer != null ? layer.requireStickerConfig().getFont().getAssetId() : uiStateText.getFontId();
    FontItem selected = fonts.findById(fontId);
    // An id that is not in the preview list leaves nothing highlighted and skips the scroll below.
    if (selected != null) {
      fontAdapter.setSelection(selected);
    }

    fontList = scopeView.findViewById(TextIds.optionList);
    // The adapter already has its data, listener and selection when it is attached to the list.
    fontList.setAdapter(fontAdapter);
    if (selected != null) {
      // Brings the highlighted font into view when the panel opens.
      fontList.scrollItemToVisibleArea(selected);
    }
  }

  @Override
  public void onItemClick(FontItem item) {
    FontAsset font = item.resolveConfig(assetConfig.getAssetList(FontAsset.class));
    // UiStateText is updated even when no text is selected, so the choice carries over to the next
    // new text.
    uiStateText.setFontId(font.getAssetId());
    TextLayerSettings layer = getSelectedTextLayer();
    if (layer != null) {
      layer.requireStickerConfig().setFont(font);
      // setFont changes the config object rather than the layer, so the layer is told about the
      // change afterwards.
      layer.notifyConfigChanged();
    }
  }

  private TextLayerSettings getSelectedTextLayer() {
    AbsLayerSettings layer = layerList.getSelected();
    // A selection of another layer type, such as a sticker, counts as no selection.
    return layer instanceof TextLayerSettings ? (TextLayerSettings) layer : null;
  }

  @Override
  protected void onDetached() {
  }

  @Override
  protected Animator createShowAnimator(View scopeView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
        ObjectAnimator.ofFloat(scopeView, "alpha", 0, 1),
        ObjectAnimator.ofFloat(scopeView, "translationY", fontList.getHeight(), 0)
    );
    set.addListener(new RotationAnimatorListener(scopeView));
    // 300 ms, the same as the exit animation.
    set.setDuration(300);
    return set;
  }

  @Override
  protected Animator createExitAnimator(View scopeView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
        ObjectAnimator.ofFloat(scopeView, "alpha", 1, 0),
        ObjectAnimator.ofFloat(scopeView, "translationY", 0, fontList.getHeight())
    );
    set.addListener(new RotationAnimatorListener(scopeView));
    set.setDuration(300);
    return set;
  }
}
