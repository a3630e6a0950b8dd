/*
 * Shows the options for a selected text design layer: a list of design styles and a row of quick
 * actions. onAttached reads the selection from LayerListSettings, builds both adapters and marks
 * the style whose asset id matches the layer's sticker config; refresh does the same again when
 * the selection is a text design layer. Quick action clicks are routed by item type to delete,
 * bring-to-front, undo, redo, invert toggling or pushing the text design tool. Style picks and
 * bring-to-front record history with saveLocalState, and deletion uses saveEndState.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.font.TextDesignLayout;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.StyleItem;
import ly.img.android.pesdk.ui.panels.items.ToggleItem;
import ly.img.android.pesdk.ui.text_design.R;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

public class TextDesignOptionToolPanel extends AbstractToolPanel {

  private static final int layoutResId = R.layout.imgly_panel_tool_text_design_option;

  private LayerListSettings layerList;
  private HorizontalListView quickOptionList;
  private ItemAdapter quickOptionAdapter;
  /**
   * Built in onAttached only when the layout has a quickOptionList, so it stays null before attach
   * or without that view; the update methods check for this.
   */
  private ArrayList<OptionItem2> quickOptions;
  private PanelItemList<StyleItem> styleDataSource;
  private HorizontalListView optionList;
  /**
   * Set only when the selection is a TextDesignLayerSettings and never cleared, so after other
   * selections it can still point to the last text design layer.
   */
  private TextDesignLayerSettings selectedLayer;
  private ItemAdapter styleAdapter;
  private UiConfigTextDesign uiConfig;
  private UiStateTextDesign uiState;
  private AssetConfig assetConfig;

  {
    // Instance initializer: runs right after super(stateHandler) returns, before the constructor
    // body, and fetches the shared state models once.
    layerList = getStateHandler().getStateModel(LayerListSettings.class);
    uiConfig = getStateHandler().getStateModel(UiConfigTextDesign.class);
    assetConfig = getStateHandler().getStateModel(AssetConfig.class);

    uiState = getStateHandler().getStateModel(UiStateTextDesign.class);
  }

  @Keep
  public TextDesignOptionToolPanel(StateHandler stateHandler) {
    super(stateHandler);
  }

  /**
   * Enables each undo or redo item when history can go one step in that direction; every
   * OptionItem, not only those two, is invalidated so the whole quick row redraws.
   */
  protected void updateUndoRedoState(HistoryState history) {
    if (quickOptions != null) {
      for (OptionItem2 item : quickOptions) {
        if (item instanceof OptionItem) {
          OptionItem option = (OptionItem) item;

          // 4 = redo, 3 = undo
          if (option.getType() == 4 || option.getType() == 3) {
            option.setEnabled(
                (option.getType() == 4 && history.canRedo(1)) ||
                    (option.getType() == 3 && history.canUndo(1))
            );
          }
          quickOptionAdapter.invalidateItem(option);
        }

      }
    }
  }

  public void onMenuVisibilityChanged(UiStateMenu uiStateMenu) {
    if (quickOptionList != null) {
      quickOptionList.setVisibility(uiStateMenu.getCurrentPanel() == this ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Flips the inverted flag on the selected layer and copies the result into the toggle item; no
   * history step is saved here.
   */
  public void toggleOption(ToggleItem item) {
    selectedLayer.setInverted(!selectedLayer.isInverted());
    item.setToggled(selectedLayer.isInverted());

    quickOptionAdapter.invalidateItem(item);
  }

  public void selectToolMenu() {
    getMenuState().pushToolById("imgly_tool_text_design");
  }

  /**
   * Saves a history step whenever the active tool item names this panel class.
   */
  void onToolSelectionChanged(UiStateMenu uiStateMenu) {
    if (uiStateMenu.getActiveToolItem().panelClass == TextDesignOptionToolPanel.class) {
      saveLocalState();
    }
  }

  /**
   * Does nothing without a selected text design layer; otherwise moves it to the top and records
   * the change.
   */
  public void bringLayerToFront() {
    TextDesignLayerSettings layer = getSelectedTextLayer();

    if (layer != null) {
      layerList.bringLayerToFront(layer);
      saveLocalState();
    }
  }

  /**
   * Fades the whole scope view and slides it down by the option list's height, both together over
   * 300 ms.
   */
  @Override
  protected Animator createExitAnimator(View scopeView) {
    AnimatorSet set = new AnimatorSet();

    set.playTogether(
        ObjectAnimator.ofFloat(scopeView, "alpha", 1, 0),
        ObjectAnimator.ofFloat(scopeView, "translationY", 0, optionList.getHeight())
    );
    set.addListener(new RotationAnimatorListener(scopeView));
    set.setDuration(300);
    return set;
  }

  @Override
  protected Animator createShowAnimator(View scopeView) {
    // Both lists fade in and rise from their own height to zero offset, in parallel over 300 ms.
    AnimatorSet set = new AnimatorSet();

    set.playTogether(
        ObjectAnimator.ofFloat(optionList, "alpha", 0, 1),
        ObjectAnimator.ofFloat(quickOptionList, "alpha", 0, 1),
        ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0),
        ObjectAnimator.ofFloat(quickOptionList, "translationY", quickOptionList.getHeight(), 0)
    );

    set.addListener(new RotationAnimatorListener(optionList, quickOptionList));

    set.setDuration(300);
    return set;
  }

  protected ArrayList<OptionItem2> createQuickOptions() {
    return uiConfig.getQuickOptionList();
  }

  /**
   * Unlike the other edits, removal ends with saveEndState rather than saveLocalState.
   */
  public void deleteLayer() {
    TextDesignLayerSettings layer = getSelectedTextLayer();

    if (layer != null) {
      layerList.removeLayer(layer);
      saveEndState();
    }
  }

  /**
   * Returns null when nothing is selected or the selection is some other layer type.
   */
  public TextDesignLayerSettings getSelectedTextLayer() {
    AbsLayerSettings layer = layerList.getSelected();
    if (layer instanceof TextDesignLayerSettings) {
      return (TextDesignLayerSettings) layer;
    }
    return null;
  }

  protected UiStateMenu getMenuState() {
    return getStateHandler().getStateModel(UiStateMenu.class);
  }

  @Override
  protected Class<? extends Settings>[] getHistorySettings() {
    // History snapshots for this panel cover only the layer list.
    return new Class[]{
        LayerListSettings.class,
    };
  }

  @Override
  protected int getLayoutResource() {
    return layoutResId;
  }

  protected void updateMenuIfAttached() {
    if (isAttached()) {
      deselectToolMenu();
    }
  }

  /**
   * Example: when the selected layer is already at the top, isLayerAtTop is true and the
   * bring-to-front item (type 1) is disabled.
   */
  protected void updateLayerOrderOptions() {
    if (quickOptions != null) {
      for (OptionItem2 item : quickOptions) {
        if (item instanceof OptionItem) {
          OptionItem option = (OptionItem) item;

          // 1 = bring layer to front
          if (option.getType() == 1) {
            option.setEnabled(!layerList.isLayerAtTop(layerList.getSelected()));
          }
          quickOptionAdapter.invalidateItem(option);
        }

      }
    }
  }

  /**
   * Pushes the same tool id as selectToolMenu.
   */
  protected void deselectToolMenu() {
    getMenuState().pushToolById("imgly_tool_text_design");
  }

  @Override
  protected void onAttached(Context context, View scopeView) {
    super.onAttached(context, scopeView);

    // The style list comes from the UI config; its items are later matched by asset id in
    // setSelection.
    styleDataSource = uiConfig.getTextDesignList();

    optionList = scopeView.findViewById(R.id.optionList);
    quickOptionList = scopeView.findViewById(R.id.quickOptionList);

    styleAdapter = new ItemAdapter();
    styleAdapter.setData(styleDataSource);
    styleAdapter.setOnItemClickListener(new StyleClickListener());

    // Style selection only happens when the selected layer is a text design layer; otherwise
    // setSelection leaves the adapter unselected.
    if (layerList.getSelected() instanceof TextDesignLayerSettings) {
      selectedLayer = (TextDesignLayerSettings) layerList.getSelected();
    }

    setSelection();

    if (quickOptionList != null) {
      quickOptions = createQuickOptions();
      quickOptionAdapter = new ItemAdapter();
      quickOptionAdapter.setData(quickOptions);
      quickOptionAdapter.setOnItemClickListener(new OptionClickListener());

      quickOptionList.setAdapter(quickOptionAdapter);

      // Toggle items start out mirroring the selected layer's inverted state.
      for (OptionItem2 item : quickOptions) {
        if (item instanceof ToggleItem) {
          ((ToggleItem) item).setToggled(selectedLayer.isInverted());
        }
      }
    }

    if (optionList != null) {
      optionList.setAdapter(styleAdapter);
    }

  }

  @Override
  protected int onBeforeDetach(View scopeView, boolean gentle) {
    // Deactivates the selected text layer before the base class detaches the panel.
    AbsLayerSettings layer = getSelectedTextLayer();
    if (layer != null) {
      layer.setActive2(false);
    }

    return super.onBeforeDetach(scopeView, gentle);
  }


  @Override
  protected void onDetached() {

  }

  @Override
  public void refresh() {
    // Ignores selections of other layer types, leaving the previous layer and style selection in
    // place.
    if (layerList.getSelected() instanceof TextDesignLayerSettings) {
      selectedLayer = (TextDesignLayerSettings) layerList.getSelected();
      setSelection();
    }
  }

  protected void setSelection() {
    if (selectedLayer != null) {

      // The layer's sticker asset id picks the matching style item in the adapter.
      String assetId = selectedLayer.getStickerConfig().getAssetId();
      styleAdapter.setSelection(styleDataSource.findById(assetId));

    }
  }

  public class OptionClickListener implements ItemAdapter.ItemClickListener<OptionItem2> {

    @Override
    public void onItemClick(OptionItem2 itemData) {
      // Type codes: 0 invert toggle, 1 bring to front, 2 delete, 3 undo, 4 redo, 5 text design
      // tool; any other type is ignored, and type 0 items must be ToggleItem because of the cast.
      switch (itemData.getType()) {

        case 2:
          deleteLayer();
          break;

        case 5:
          selectToolMenu();
          break;

        case 1:
          bringLayerToFront();
          break;

        case 3:
          undoLocalState();
          break;

        case 4:
          redoLocalState();
          break;

        case 0:
          toggleOption((ToggleItem) itemData);
          break;
      }
    }
  }

  public class StyleClickListener implements ItemAdapter.ItemClickListener<StyleItem> {
    @Override
    public void onItemClick(StyleItem itemData) {
      TextDesignLayerSettings layer = getSelectedTextLayer();
      // Resolves the clicked style against the registered TextDesignLayout assets; with no
      // selected layer or no matching asset the click changes nothing.
      TextDesignLayout designSticker = itemData.resolveConfig(assetConfig.getAssetList(TextDesignLayout.class));

      if (layer != null && designSticker != null) {
        // Stores the design name in UiStateTextDesign, which TextDesignToolPanel.applyText reads
        // to pick the design for newly created layers.
        uiState.setDesignName(designSticker.getAssetId());
        layer.setStickerConfig(designSticker);
        // A new nanoTime seed is set on every click, so picking the same style again still changes
        // the layer's seed.
        layer.setSeed(System.nanoTime());

        saveLocalState();
      }
    }
  }
}
