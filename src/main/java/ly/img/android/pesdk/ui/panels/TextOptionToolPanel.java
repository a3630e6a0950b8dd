/*
 * Drives the option bar for a selected text layer. Both the option list and the quick option list
 * send clicks to onItemClick, which switches on the item's type to open a sub tool, change the
 * layer's alignment or order, delete it, or step the local history. updateText, updateLayerList
 * and updateUndoRedoState refresh the colour swatches, the bring-to-front state and undo/redo
 * availability from the current layer and history. onAttached runs the first two once the adapters
 * exist, and onBeforeDetach deactivates the selected layer before the base class detaches.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.asset.model.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.items.ColorOptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.text.TextIds;
import ly.img.android.pesdk.ui.text.TextLayouts;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.RotationAnimatorListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Option panel shown while a text layer is selected. Option types of UiConfigText: 2 font, 3 text
 * colour, 4 background colour, 5 alignment; quick options: 0 add a text, 9 delete, 8 bring to
 * front, 11 undo, 12 redo.
 */
public class TextOptionToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<OptionItem2> {

  private static final int layoutResId = TextLayouts.imgly_panel_tool_text_option;

  private final LayerListSettings layerList;
  private final UiConfigText uiConfig;
  private final UiStateText uiStateText;
  private HorizontalListView optionList;
  private HorizontalListView quickOptionList;
  private ItemAdapter optionAdapter;
  private ItemAdapter quickOptionAdapter;
  /**
   * The config's option list is shown whole, with no filtering by the selected layer.
   */
  private ArrayList<OptionItem2> options;
  private ArrayList<OptionItem2> quickOptions;

  @Keep
  public TextOptionToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    layerList = stateHandler.getStateModel(LayerListSettings.class);
    uiConfig = stateHandler.getStateModel(UiConfigText.class);
    uiStateText = stateHandler.getStateModel(UiStateText.class);
  }

  @Override
  protected int getLayoutResource() {
    return layoutResId;
  }

  @Override
  protected Class<? extends Settings>[] getHistorySettings() {
    return new Class[]{LayerListSettings.class};
  }

  @Override
  protected void onAttached(Context context, View scopeView) {
    super.onAttached(context, scopeView);

    optionList = scopeView.findViewById(TextIds.optionList);
    quickOptionList = scopeView.findViewById(TextIds.quickOptionList);

    options = uiConfig.getOptionList();
    optionAdapter = new ItemAdapter();
    optionAdapter.setData(options);
    optionAdapter.setOnItemClickListener(this);
    optionList.setAdapter(optionAdapter);

    quickOptions = uiConfig.getQuickOptionsList();
    quickOptionAdapter = new ItemAdapter();
    quickOptionAdapter.setData(quickOptions);
    quickOptionAdapter.setOnItemClickListener(this);
    quickOptionList.setAdapter(quickOptionAdapter);

    // Both refresh methods need the lists and adapters set up above.
    updateText();
    updateLayerList();
  }

  @Override
  protected int onBeforeDetach(View scopeView, boolean revert) {
    AbsLayerSettings layer = getSelectedTextLayer();
    if (layer != null) {
      // Deactivates the selected text layer before the base class detaches the panel.
      layer.setActive2(false);
    }
    return super.onBeforeDetach(scopeView, revert);
  }

  @Override
  protected void onDetached() {
  }

  @Override
  protected Animator createShowAnimator(View scopeView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
        ObjectAnimator.ofFloat(scopeView, "alpha", 0, 1),
        ObjectAnimator.ofFloat(scopeView, "translationY", optionList.getHeight(), 0)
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
        ObjectAnimator.ofFloat(scopeView, "translationY", 0, optionList.getHeight())
    );
    set.addListener(new RotationAnimatorListener(scopeView));
    set.setDuration(300);
    return set;
  }

  /**
   * Returns null when nothing is selected or the selection is another layer type.
   */
  protected TextLayerSettings getSelectedTextLayer() {
    AbsLayerSettings layer = layerList.getSelected();
    return layer instanceof TextLayerSettings ? (TextLayerSettings) layer : null;
  }

  protected UiStateMenu getMenuState() {
    return getStateHandler().getStateModel(UiStateMenu.class);
  }

  @Override
  public void onItemClick(OptionItem2 item) {
    TextLayerSettings layer = getSelectedTextLayer();
    switch (item.getType()) {
      case 0:
        // A new text starts without a selection, so the input panel does not edit this one.
        // Clearing it sends the menu to ground on the main thread, so the input opens after that.
        layerList.setSelected(null);
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
          @Override
          public void run() {
            getMenuState().switchToolById("imgly_tool_text");
          }
        });
        break;
      case 2:
        // The font and colour options push a sub tool on top of this panel, whereas case 0
        // switches tools.
        getMenuState().pushToolById("imgly_tool_text_font");
        break;
      case 3:
        getMenuState().pushToolById("imgly_tool_text_foreground_color");
        break;
      case 4:
        getMenuState().pushToolById("imgly_tool_text_background_color");
        break;
      case 5:
        if (layer != null) {
          TextStickerConfig config = layer.requireStickerConfig();
          // Alignment cycles LEFT, CENTER, RIGHT, then back to LEFT.
          Paint.Align align = nextAlignment(config.getAlign());
          config.setAlign(align);
          // The alignment is also stored in UiStateText alongside the layer's config.
          uiStateText.setAlignment(align);
          // The config was changed in place, so the layer is notified once setAlign is done.
          layer.notifyConfigChanged();
          saveLocalState();
        }
        break;
      case 8:
        if (layer != null) {
          layerList.bringLayerToFront(layer);
          saveLocalState();
        }
        break;
      case 9:
        if (layer != null) {
          layerList.removeLayer(layer);
          // Delete saves with saveEndState, while the other layer edits here use saveLocalState.
          saveEndState();
        }
        break;
      case 11:
        undoLocalState();
        break;
      case 12:
        redoLocalState();
        break;
    }
  }

  /**
   * For example, CENTER gives RIGHT, and RIGHT or any other value gives LEFT.
   */
  private static Paint.Align nextAlignment(Paint.Align align) {
    switch (align) {
      case LEFT:
        return Paint.Align.CENTER;
      case CENTER:
        return Paint.Align.RIGHT;
      default:
        return Paint.Align.LEFT;
    }
  }

  /**
   * Shows the colours of the selected text on the colour options.
   */
  void updateText() {
    TextLayerSettings layer = getSelectedTextLayer();
    if (layer != null && options != null) {
      TextStickerConfig config = layer.requireStickerConfig();
      for (OptionItem2 item : options) {
        // Type 3 shows the text colour and type 4 the background colour. Other colour items are
        // left alone.
        if (item instanceof ColorOptionItem && (item.getType() == 3 || item.getType() == 4)) {
          ((ColorOptionItem) item).setColorIndex(item.getType() == 3 ? config.getColor() : config.getBackgroundColor());
          optionAdapter.invalidateItem(item);
        }
      }
    }
  }

  /**
   * Disables bring to front while the selected layer is already on top.
   */
  void updateLayerList() {
    if (quickOptions != null) {
      for (OptionItem2 item : quickOptions) {
        if (item instanceof OptionItem && item.getType() == 8) {
          ((OptionItem) item).setEnabled(!layerList.isLayerAtTop(layerList.getSelected()));
          quickOptionAdapter.invalidateItem(item);
        }
      }
    }
  }

  void updateUndoRedoState(HistoryState history) {
    if (quickOptions != null) {
      for (OptionItem2 item : quickOptions) {
        if (item instanceof OptionItem && (item.getType() == 11 || item.getType() == 12)) {
          ((OptionItem) item).setEnabled(item.getType() == 11 ? history.canUndo(1) : history.canRedo(1));
          quickOptionAdapter.invalidateItem(item);
        }
      }
    }
  }

  /**
   * A double tap on the text opens the input to edit it.
   */
  void onLayerDoubleTapped() {
    // Ignored while the panel is not attached.
    if (isAttached()) {
      getMenuState().pushToolById("imgly_tool_text");
    }
  }

  /**
   * Saves a local history step when this panel becomes the active tool again.
   */
  void onToolSelectionChanged(UiStateMenu uiStateMenu) {
    // Compared by exact class, so only this panel class triggers the save.
    if (uiStateMenu.getActiveToolItem().panelClass == TextOptionToolPanel.class) {
      saveLocalState();
    }
  }

  /**
   * The quick options are shown only while this panel is on top.
   */
  void onMenuVisibilityChanged(UiStateMenu uiStateMenu) {
    if (quickOptionList != null) {
      // INVISIBLE keeps the list's space in the layout, unlike GONE.
      quickOptionList.setVisibility(uiStateMenu.getCurrentPanel() == this ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
