/*
 * Runs the frame options panel, with a main option list and a quick option list that share one
 * click handler, which dispatches on the item's type number. Some types toggle a slider mode,
 * width or opacity, held in currentMode; while a mode is on, slider moves write the frame scale or
 * opacity into FrameSettings. Other types bring the frame to the front, open the frame replacement
 * tool, or undo and redo the local history. Each finished drag saves a local history state.
 * updateSeekBar animates the slider in or out and retargets its range and value, cancelling any
 * animation still running.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.property.BrushProperty;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.frame.IdResources;
import ly.img.android.pesdk.ui.frame.LayoutResources;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

public class FrameOptionToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<OptionItem2>,
   SeekSlider.OnSeekBarChangeListener {


  private static final int layoutResId = LayoutResources.imgly_panel_tool_frame_options;
  private UiConfigFrame uiConfigFrame;
  private FrameSettings frameSettings;
  private HorizontalListView optionList;
  private ItemAdapter optionAdapter;
  private ArrayList<OptionItem2> options;
  /**
   * NONE means the slider is hidden and slider changes are ignored. WIDTH and OPACITY route values
   * to setWidth and setOpacity.
   */
  private BrushProperty currentMode = BrushProperty.NONE;
  /**
   * Kept so the next updateSeekBar call can cancel the previous animation before starting its own.
   */
  private AnimatorSet runningAnimator = null;
  private SeekSlider seekSlider;
  private LayerListSettings layerListSettings;
  private HorizontalListView quickOptionList;
  private ArrayList<OptionItem2> quickOptions;
  private ItemAdapter quickOptionAdapter;

  @Keep
  public FrameOptionToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    frameSettings = getStateHandler().getSettings(FrameSettings.class);
    uiConfigFrame = stateHandler.getStateModel(UiConfigFrame.class);
    layerListSettings = getStateHandler().getSettings(LayerListSettings.class);
  }

  private void toggleMode(BrushProperty brushProperty) {
    // Picking the active mode again turns it off: OPACITY then OPACITY gives NONE. Picking WIDTH
    // while in OPACITY switches straight to WIDTH.
    currentMode = currentMode == brushProperty ? BrushProperty.NONE : brushProperty;
    updateSeekBar();
  }


  public void setOpacity(float value) {
    if (frameSettings != null) {
      frameSettings.setFrameOpacity(value);
    }
  }

  /**
   * Only OptionItem instances are updated. Every one of them is invalidated, even those whose
   * enabled state this method leaves unchanged.
   */
  protected void updateHistoryState(HistoryState historyState) {
    if (quickOptions != null) {
      for (OptionItem2 o : quickOptions) {
        if (o instanceof OptionItem) {
          OptionItem option = (OptionItem) o;
          // type 1 is redo, type 2 is undo
          if (option.getType() == 1 || option.getType() == 2) {
            // Since && binds tighter than ||, the item is enabled when it is redo and one redo
            // step exists, or when it is undo and one undo step exists.
            option.setEnabled(option.getType() == 1 && historyState.canRedo(1)
              || option.getType() == 2 && historyState.canUndo(1));
          }
          quickOptionAdapter.invalidateItem(option);
        }
      }
    }
  }

  /**
   * INVISIBLE rather than GONE keeps the quick list's layout space while another panel is on top.
   */
  public void onMenuChanged(UiStateMenu uiStateMenu) {
    if (quickOptionList != null) {
      quickOptionList.setVisibility(uiStateMenu.getCurrentPanel() == this ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override public void onItemClick(OptionItem2 item) {
    // Type mapping as dispatched here: 0 brings the frame to front, 5 opens replacement, 4
    // opacity, 3 width, 2 undo, 1 redo. Any other type does nothing.
    switch (item.getType()) {
      case 0:
        frameSettings.bringToFront();
        break;
      case 5:
        openReplacementMenu();
        // toggleMode(NONE) always yields NONE, whatever the current mode, so the slider is hidden
        // before the replacement tool shows.
        toggleMode(BrushProperty.NONE);
        break;
      case 4:
        toggleMode(BrushProperty.OPACITY);
        // Opacity has no snap point.
        seekSlider.setSnapValue(null);
        break;
      case 3:
        toggleMode(BrushProperty.WIDTH);

        // The slider snaps at the asset's default scale when it is positive; for example, a scale
        // of 0.5 adds a snap at 0.5, while 0 or less gives no snap.
        float width = frameSettings.getFrameAsset().getScale();
        seekSlider.setSnapValue(width > 0 ? width : null);
        break;
      case 2:
        undoLocalState();
        break;
      case 1:
        redoLocalState();
        break;
    }
  }

  @Override public void onProgressChanged(SeekSlider seekSlider, float value) {
    // In NONE mode slider values are dropped.
    switch (currentMode) {
      case WIDTH:
        setWidth(value);
        break;
      case OPACITY:
        setOpacity(value);
        break;
    }
  }

  protected ArrayList<OptionItem2> createOptions() {
    DataSourceArrayList<OptionItem2> optionsList = new DataSourceArrayList<>(uiConfigFrame.getOptionList());

    // A mirrored frame loses its width option (type 3). The break exits the loop right after the
    // removal, so iteration never goes on over the changed list, and at most one such item is
    // removed.
    if (frameSettings.getFrameAsset().isMirrored()) {
      for (OptionItem2 o : optionsList) {
        if (o.getType() == 3) {
          optionsList.remove(o);
          break;
        }
      }
    }

    return optionsList;
  }

  public void setWidth(float width) {
    if (frameSettings != null) {
      frameSettings.setFrameScale(width);
    }
  }

  @Override
  public void onSeekFinished(SeekSlider seekSlider, float value) {
    // One local history state is saved per finished drag, not per progress step.
    saveLocalState();
  }

  protected ArrayList<OptionItem2> getQuickOptions() {
    return uiConfigFrame.getQuickOptionsList();
  }

  @Override
  protected Animator createExitAnimator(View rootView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
      ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(rootView, "translationY", 0f, optionList.getHeight())
    );
    set.addListener(new RotationAnimatorListener(rootView));
    set.setDuration(300);
    return set;
  }

  @Override
  protected Animator createShowAnimator(View rootView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
      ObjectAnimator.ofFloat(optionList, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(quickOptionList, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0f),
      ObjectAnimator.ofFloat(quickOptionList, "translationY", quickOptionList.getHeight() / 2, seekSlider
        .getHeight())
    );
    set.addListener(new RotationAnimatorListener(optionList, quickOptionList));
    set.setDuration(300);
    return set;
  }

  @Override
  protected int getHistoryLevel() {
    return 1;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Class<? extends Settings>[] getHistorySettings() {
    // Undo and redo cover both FrameSettings and LayerListSettings.
    return new Class[]{FrameSettings.class, LayerListSettings.class};
  }

  @Override
  protected void onDetached() {

  }

  public float getOpacity() {
    if (frameSettings != null) {
      return frameSettings.getFrameOpacity();
    }
    // POSITIVE_INFINITY marks that no settings are present, and the same holds in getWidth.
    return Float.POSITIVE_INFINITY;
  }

  public float getWidth() {
    if (frameSettings != null) {
      return frameSettings.getFrameScale();
    }
    return Float.POSITIVE_INFINITY;
  }

  @Override
  protected int getLayoutResource() {
    return layoutResId;
  }

  protected void updateQuickOptions() {
    if (quickOptions != null) {
      for (OptionItem2 o : quickOptions) {
        if (o instanceof OptionItem) {
          OptionItem option = (OptionItem) o;
          if (option.getType() == 0) {
            // Bring-to-front is enabled only when the selected layer is not already on top.
            option.setEnabled(!layerListSettings.isLayerAtTop(layerListSettings.getSelected()));
          }

          quickOptionAdapter.invalidateItem(option);
        }
      }
    }
  }

  protected void updateSeekBar() {
    if (seekSlider != null) {
      float value = 0f;
      // value becomes the slider target for the new mode. NONE uses 0, which onAnimationEnd later
      // applies.
      switch (currentMode) {
        case WIDTH:
          value = getWidth();
          break;
        case OPACITY:
          value = getOpacity();
          break;
        case NONE:
          value = 0f;
          break;
        default:
          // Any new BrushProperty constant must be handled here or this throws.
          throw new RuntimeException("Unhandled SeekBar mode");
      }

      boolean toShow = currentMode != BrushProperty.NONE;

      // Cancelling sets that animator's cancel flag, so its end handler skips the visibility and
      // value reset and leaves them to the new animation.
      if (runningAnimator != null) {
        runningAnimator.cancel();
        runningAnimator = null;
      }

      final AnimatorSet set = new AnimatorSet();

      final float finalValue = value;
      // The range and value animate only when the slider is already visible (alpha above 0.01) and
      // the value, min or max is off by more than 0.1. For example, a current value of 0.2 against
      // a target of 0.8 differs by 0.6, so it animates. Otherwise the new values are set at once.
      if (toShow && seekSlider.getAlpha() > 0.01f && (
        Math.abs(seekSlider.getValue() - value) > 0.1f ||
          Math.abs(seekSlider.getMin() - currentMode.minValue) > 0.1f ||
          Math.abs(seekSlider.getMax() - currentMode.maxValue) > 0.1f)) {

        set.playTogether(
          ObjectAnimator.ofFloat(seekSlider, "min", seekSlider.getMin(), currentMode.minValue),
          ObjectAnimator.ofFloat(seekSlider, "max", seekSlider.getMax(), currentMode.maxValue),
          ObjectAnimator.ofFloat(seekSlider, "value", seekSlider.getValue(), value),

          ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), toShow ? 1f : 0f),
          ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), toShow ? 0f :
            seekSlider.getHeight()),
          ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(), toShow ?
            0f : seekSlider.getHeight())
        );
      } else {

        // In NONE the range and value are left alone while the slider fades out.
        if (currentMode != BrushProperty.NONE) {
          seekSlider.setMin(currentMode.minValue);
          seekSlider.setMax(currentMode.maxValue);
          seekSlider.setValue(value);
        }
        set.playTogether(
          ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), toShow ? 1f : 0f),
          ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), toShow ? 0f :
            seekSlider.getHeight()),
          ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(), toShow ?
            0f : seekSlider.getHeight())
        );
      }

      set.addListener(new Animator.AnimatorListener() {
        boolean cancel = false;

        @Override
        public void onAnimationStart(Animator animation) {
          // Made visible at the start so a fade-in can be seen.
          seekSlider.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // When the animation ends normally, the slider is hidden if it faded to 0 and its value
          // is set to the target. In NONE that sets 0, which onProgressChanged ignores.
          if (!cancel) {
            seekSlider.setVisibility(seekSlider.getAlpha() == 0 ? View.INVISIBLE : View.VISIBLE);
            seekSlider.setValue(finalValue);
          }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          this.cancel = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
      });
      set.setDuration(300);
      runningAnimator = set;
      set.start();

      // Same calculation as the show path: the slider's untranslated screen top when showing, or
      // -1 when hiding.
      int py = -1;
      if (toShow) {
        int[] loc = new int[2];
        seekSlider.getLocationOnScreen(loc);
        py = (int) (loc[1] - seekSlider.getTranslationY());
      }
      updateStageOverlapping(py);
    }
  }

  @Override
  protected void onAttached(Context context, View rootView) {
    super.onAttached(context, rootView);


    seekSlider = (SeekSlider) rootView.findViewById(IdResources.seekBar);

    optionList = (HorizontalListView) rootView.findViewById(IdResources.optionList);
    quickOptionList = (HorizontalListView) rootView.findViewById(IdResources.quickOptionList);

    frameSettings.setActive2(true);
    // With the frame id "imgly_frame_none" there is nothing to edit yet, so the replacement tool
    // is pushed at once.
    if ("imgly_frame_none".equals(frameSettings.getFrameAsset().getVersionedId())) {
      getStateHandler().getStateModel(UiStateMenu.class).pushToolById("imgly_tool_frame_replacement");
    }

    // The slider starts fully transparent and shifted down by its height, and the quick list is
    // shifted down the same amount. The -1..1 range is kept until updateSeekBar applies the chosen
    // mode's range.
    if (seekSlider != null) {
      seekSlider.setOnSeekBarChangeListener(this);
      seekSlider.setMinMax(-1f, 1f);
      seekSlider.setSteps(100);
      seekSlider.setAlpha(0);
      seekSlider.setTranslationY(seekSlider.getHeight());
      quickOptionList.setTranslationY(seekSlider.getHeight());
    }


    // Both adapters report clicks to this panel, which is why onItemClick tells the actions apart
    // by type number.
    optionAdapter = new ItemAdapter();
    options = createOptions();
    optionAdapter.setData(options);
    optionAdapter.setOnItemClickListener(this);
    optionList.setAdapter(optionAdapter);

    quickOptionAdapter = new ItemAdapter();
    quickOptions = getQuickOptions();
    quickOptionAdapter.setData(quickOptions);
    quickOptionAdapter.setOnItemClickListener(this);
    quickOptionList.setAdapter(quickOptionAdapter);
  }

  /**
   * Rebuilding the options lets a change in mirroring add or drop the width option. The adapter is
   * null until onAttached runs.
   */
  @Override public void refresh() {
    super.refresh();
    options = createOptions();
    if (optionAdapter != null)
      optionAdapter.setData(options);
  }

  @Override
  protected int onBeforeDetach(View rootView, boolean isRemoved) {
    // Undoes the setActive2(true) made in onAttached.
    frameSettings.setActive2(false);
    return super.onBeforeDetach(rootView, isRemoved);
  }

  public void openReplacementMenu() {
    getStateHandler().getStateModel(UiStateMenu.class).pushToolById("imgly_tool_frame_replacement");
  }
}
