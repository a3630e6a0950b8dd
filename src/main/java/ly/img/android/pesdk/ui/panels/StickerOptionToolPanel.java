/*
 * Runs the option bar for a selected image sticker. Clicks on both lists go to onItemClick, which
 * switches on the item's type to open another tool, change the layer through LayerListSettings,
 * step the history, or choose what the shared slider edits. sliderMode ties onItemClick,
 * refreshHistoryControls and onProgressChanged together: it picks the property the slider shows
 * and writes. updateLayerSelection rebuilds the option list for the current layer through
 * updateConfig and updateColor, then refreshes the slider and the bring-to-front state.
 * updateUndoRedoState, onToolSelectionChanged and onMenuVisibilityChanged keep the quick options
 * in step with the history and the menu.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.asset.model.ImageSticker;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.ColorOptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.sticker.StickerIds;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.RotationAnimatorListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Option panel shown while an image sticker is selected. Option types of UiConfigSticker: 14
 * replace, 13 opacity, 2 tint colour, 1 ink colour, 10 brightness, 11 contrast, 12 saturation;
 * quick options: 0 add a sticker, 7 delete, 3 flip, 6 bring to front, 9 undo, 8 redo. The colour
 * and adjustment options are offered as the options of the sticker allow.
 */
public class StickerOptionToolPanel extends AbstractToolPanel
    implements ItemAdapter.ItemClickListener<OptionItem2>, SeekSlider.OnSeekBarChangeListener {

  private static final int layoutResId = StickerLayouts.imgly_panel_tool_sticker_options;

  private final LayerListSettings layerList;
  private final UiConfigSticker uiConfig;
  private HorizontalListView optionList;
  private HorizontalListView quickOptionList;
  private SeekSlider seekSlider;
  private ItemAdapter optionAdapter;
  private ItemAdapter quickOptionAdapter;
  /**
   * A filtered copy of uiConfig's option list, refilled by updateConfig for each selected sticker.
   * It is null until onAttached.
   */
  private ArrayList<OptionItem2> options;
  /**
   * The config's quick option list itself, shown unchanged for every sticker.
   */
  private ArrayList<OptionItem2> quickOptions;
  /**
   * The option type the slider edits, or -1 while the slider is hidden.
   */
  private int sliderMode = -1;

  @Keep
  public StickerOptionToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    layerList = stateHandler.getStateModel(LayerListSettings.class);
    uiConfig = stateHandler.getStateModel(UiConfigSticker.class);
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

    optionList = scopeView.findViewById(StickerIds.optionList);
    quickOptionList = scopeView.findViewById(StickerIds.quickOptionList);
    seekSlider = scopeView.findViewById(StickerIds.seekBar);
    // Hidden until an adjustment or opacity option is chosen, after which refreshHistoryControls
    // shows it.
    seekSlider.setVisibility(View.GONE);
    seekSlider.setOnSeekBarChangeListener(this);

    // Starts empty and is filled only by updateConfig, because which options apply depends on the
    // selected sticker.
    options = new ArrayList<>();
    optionAdapter = new ItemAdapter();
    optionAdapter.setOnItemClickListener(this);
    optionList.setAdapter(optionAdapter);

    quickOptions = uiConfig.getQuickOptionList();
    quickOptionAdapter = new ItemAdapter();
    quickOptionAdapter.setData(quickOptions);
    quickOptionAdapter.setOnItemClickListener(this);
    quickOptionList.setAdapter(quickOptionAdapter);

    // Must come after both adapters exist, because updateConfig and the quick option loop rely on
    // them.
    updateLayerSelection();
  }

  @Override
  protected int onBeforeDetach(View scopeView, boolean revert) {
    // Deactivates the selected sticker before the base class detaches the panel. Only an image
    // sticker layer is touched.
    AbsLayerSettings layer = getSelectedStickerLayer();
    if (layer != null) {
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
    // A 300 ms fade and slide, the same length as the exit animation.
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
  protected ImageStickerLayerSettings getSelectedStickerLayer() {
    AbsLayerSettings layer = layerList.getSelected();
    return layer instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) layer : null;
  }

  protected UiStateMenu getMenuState() {
    // Looked up from the StateHandler on every call rather than cached.
    return getStateHandler().getStateModel(UiStateMenu.class);
  }

  @Override
  public void onItemClick(OptionItem2 item) {
    ImageStickerLayerSettings layer = getSelectedStickerLayer();
    int type = item.getType();
    switch (type) {
      case 0:
        // A new sticker is picked without a selection, so the picker does not replace this one.
        // Clearing it sends the menu to ground on the main thread, so the picker opens after that.
        layerList.setSelected(null);
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
          @Override
          public void run() {
            getMenuState().switchToolById("imgly_tool_sticker_selection");
          }
        });
        break;
      case 14:
        // With the sticker still selected, the picker replaces it.
        getMenuState().pushToolById("imgly_tool_sticker_selection");
        break;
      case 1:
        getMenuState().pushToolById("imgly_tool_sticker_ink_color");
        break;
      case 2:
        getMenuState().pushToolById("imgly_tool_sticker_tint_color");
        break;
      case 3:
        if (layer != null) {
          layer.flipHorizontal();
          // Flip and bring to front save with saveLocalState, the same local history that the undo
          // and redo options step through.
          saveLocalState();
        }
        break;
      case 6:
        if (layer != null) {
          layerList.bringLayerToFront(layer);
          saveLocalState();
        }
        break;
      case 7:
        if (layer != null) {
          layerList.removeLayer(layer);
          // Delete saves with saveEndState instead of saveLocalState.
          saveEndState();
        }
        break;
      case 8:
        redoLocalState();
        break;
      case 9:
        undoLocalState();
        break;
      case 10:
      case 11:
      case 12:
      case 13:
        // Tapping the option the slider already edits hides the slider.
        sliderMode = sliderMode == type ? -1 : type;
        if (sliderMode == -1) {
          // The cast picks the setSelection overload that takes the adapter's OptionItem, and null
          // clears the highlight.
          optionAdapter.setSelection((ly.img.android.pesdk.ui.adapter.OptionItem) null);
        }
        // Shows, rescales or hides the slider to match the new sliderMode.
        refreshHistoryControls();
        break;
    }
  }

  @Override
  public void onProgressChanged(SeekSlider seekSlider, float value) {
    // Each slider move is written to the layer, with sliderMode choosing the property. With mode
    // -1, or with no image sticker selected, nothing is written.
    ImageStickerLayerSettings layer = getSelectedStickerLayer();
    if (layer != null) {
      switch (sliderMode) {
        case 10:
          layer.setBrightness(value);
          break;
        case 11:
          layer.setContrast(value);
          break;
        case 12:
          layer.setSaturation(value);
          break;
        case 13:
          // Opacity uses the float setter, which matches the slider's 0 to 1 range for this mode.
          layer.setOpacityFloat(value);
          break;
      }
    }
  }

  @Override
  public void onSeekFinished(SeekSlider seekSlider, float value) {
    // One history save per drag, at its end, rather than one for every onProgressChanged call.
    saveLocalState();
  }

  /**
   * Shows the slider with the sticker's value of the edited option, or hides it.
   */
  void refreshHistoryControls() {
    ImageStickerLayerSettings layer = getSelectedStickerLayer();
    // Returns early if called before onAttached has found the views.
    if (seekSlider == null) {
      return;
    }
    if (layer == null || sliderMode == -1) {
      seekSlider.setVisibility(View.GONE);
      return;
    }
    // Opacity runs from 0 to 1, the adjustments from -1 to 1 around 0.
    seekSlider.setMinMax(sliderMode == 13 ? 0f : -1f, 1f);
    // The neutral point is 1 for opacity and 0 for brightness, contrast and saturation.
    seekSlider.setNeutralStartPoint(sliderMode == 13 ? 1f : 0f);
    switch (sliderMode) {
      case 10:
        seekSlider.setValue(layer.getBrightness());
        break;
      case 11:
        seekSlider.setValue(layer.getContrast());
        break;
      case 12:
        seekSlider.setValue(layer.getSaturation());
        break;
      case 13:
        seekSlider.setValue(layer.getOpacity());
        break;
    }
    // The slider is made visible only after its range and value are set, so it never appears with
    // the previous option's scale.
    seekSlider.setVisibility(View.VISIBLE);
  }

  /**
   * Offers the options the selected sticker allows: its colour option for a solid or colorized
   * sticker, the adjustments for a sticker with adjustment options.
   */
  void updateConfig() {
    ImageStickerLayerSettings layer = getSelectedStickerLayer();
    if (layer == null || optionAdapter == null) {
      return;
    }
    // The sticker's options decide which conditional entries are kept. For example, a
    // SOLID_STICKER keeps tint colour (2) but drops ink colour (1) and brightness, contrast and
    // saturation (10 to 12).
    ImageSticker.StickerOptions stickerOptions = layer.getCurrentConfig().getOptions();
    // The list is cleared and refilled in place, and the adapter is given the same list again
    // below.
    options.clear();
    for (OptionItem2 item : uiConfig.getOptionList()) {
      switch (item.getType()) {
        case 1:
          if (stickerOptions == ImageSticker.StickerOptions.COLORIZED_STICKER) {
            options.add(item);
          }
          break;
        case 2:
          if (stickerOptions == ImageSticker.StickerOptions.SOLID_STICKER) {
            options.add(item);
          }
          break;
        case 10:
        case 11:
        case 12:
          if (stickerOptions == ImageSticker.StickerOptions.ADJUSTMENT_OPTIONS) {
            options.add(item);
          }
          break;
        // Every other type, including replace (14) and opacity (13), is always offered.
        default:
          options.add(item);
      }
    }
    optionAdapter.setData(options);
    // Colours are applied after the list is rebuilt, so a colour option included just now shows
    // the layer's current colour.
    updateColor();
  }

  /**
   * Shows the sticker's ink and tint colours on the colour options.
   */
  void updateColor() {
    ImageStickerLayerSettings layer = getSelectedStickerLayer();
    if (layer == null || options == null) {
      return;
    }
    for (OptionItem2 item : options) {
      if (item instanceof ColorOptionItem) {
        ((ColorOptionItem) item).setColorIndex(item.getType() == 1 ? layer.getInkColor() : layer.getTintColor());
        // Only the changed item is redrawn, rather than reloading the whole list.
        optionAdapter.invalidateItem(item);
      }
    }
  }

  /**
   * Follows the selected sticker and disables bring to front while it is already on top.
   */
  void updateLayerSelection() {
    // The options are rebuilt first, then the slider is refreshed for the same selected layer.
    updateConfig();
    refreshHistoryControls();
    if (quickOptions != null) {
      for (OptionItem2 item : quickOptions) {
        if (item instanceof OptionItem && item.getType() == 6) {
          ((OptionItem) item).setEnabled(!layerList.isLayerAtTop(layerList.getSelected()));
          quickOptionAdapter.invalidateItem(item);
        }
      }
    }
  }

  void updateUndoRedoState(HistoryState history) {
    if (quickOptions != null) {
      for (OptionItem2 item : quickOptions) {
        if (item instanceof OptionItem && (item.getType() == 8 || item.getType() == 9)) {
          ((OptionItem) item).setEnabled(item.getType() == 9 ? history.canUndo(1) : history.canRedo(1));
          quickOptionAdapter.invalidateItem(item);
        }
      }
    }
  }

  /**
   * Saves a local history step when this panel becomes the active tool again.
   */
  void onToolSelectionChanged(UiStateMenu uiStateMenu) {
    // Compared by exact class, so only this panel class triggers the save.
    if (uiStateMenu.getActiveToolItem().panelClass == StickerOptionToolPanel.class) {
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
