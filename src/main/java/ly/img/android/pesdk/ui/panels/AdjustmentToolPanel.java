/*
 * Lets the user pick one colour adjustment, then edit it with a slider that writes straight into
 * the shared ColorAdjustmentSettings. seekMode holds the selected option and ties the methods
 * together. onItemClick changes seekMode and calls updateSeekSlider, which loads the setting's
 * current value into the slider and animates it in or out. onProgressChanged then writes each
 * slider move back to the setting for that mode. History is recorded when a drag finishes and when
 * the slider is hidden, and the quick options undo or redo those records.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.adjustment.AdjustmentLayoutIds;
import ly.img.android.pesdk.ui.adjustment.AdjustmentViewIds;
import ly.img.android.pesdk.ui.collections.ViewVisibilityListener;
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.AdjustmentOptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

/**
 * Adjustment tools
 */
public class AdjustmentToolPanel extends AbstractToolPanel implements SeekSlider.OnSeekBarChangeListener,
  ItemAdapter.ItemClickListener<AdjustmentOptionItem> {
  private static final int LAYOUT_RESOURCE = AdjustmentLayoutIds.imgly_panel_tool_adjust;
  private ItemAdapter optionAdapter;
  private HorizontalListView optionList;
  private RecyclerView quickOptionList;
  private SeekSlider seekSlider;
  /**
   * Target of every slider write and source of every value updateSeekSlider shows; resetToDefaults
   * on it clears all adjustments at once.
   */
  private ColorAdjustmentSettings colorSettings;
  private ItemAdapter quickOptionAdapter;
  /**
   * Kept so refreshQuickOptionStates can walk the undo/redo items; it stays null when the layout
   * has no quickOptionList.
   */
  private ArrayList<OptionItem2> quickOptions;
  // 2 means no adjustment is selected
  private int seekMode = 2;
  private UiConfigAdjustment uiConfig;
  /**
   *
   * @param stateHandler the state handler this panel reads its settings from
   */
  @Keep
  public AdjustmentToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    colorSettings = stateHandler.getSettings(ColorAdjustmentSettings.class);
    uiConfig = stateHandler.getStateModel(UiConfigAdjustment.class);
  }

  /**
   * The superclass constructor calls this before this class's fields are assigned, so an override
   * must not read instance fields.
   */
  @Override
  protected Class<? extends Settings>[] getHistorySettings() {
    // Only ColorAdjustmentSettings is recorded, so undo, redo and revert on this panel touch
    // colour adjustments and nothing else.
    return new Class[]{ColorAdjustmentSettings.class};
  }


  @Override
  protected int getLayoutResource() {
    return LAYOUT_RESOURCE;
  }

  @Override
  protected void onAttached(Context context, View layoutView) {
    super.onAttached(context, layoutView);
    // optionList and seekSlider must exist in the layout: the animators and updateSeekSlider use
    // them with no null check.
    optionList = (HorizontalListView) layoutView.findViewById(AdjustmentViewIds.optionList);
    optionAdapter = new ItemAdapter();
    optionAdapter.setData(getOptionItems());
    optionAdapter.setOnItemClickListener(this);
    optionList.setAdapter(optionAdapter);

    quickOptionList = (HorizontalListView) layoutView.findViewById(AdjustmentViewIds.quickOptionList);
    if (quickOptionList != null) {
      quickOptionAdapter = new ItemAdapter();
      quickOptions = getQuickOptionItems();
      quickOptionAdapter.setData(quickOptions);
      quickOptionAdapter.setOnItemClickListener(new UndoRedoClickListener());
      quickOptionList.setAdapter(quickOptionAdapter);
    }

    seekSlider = (SeekSlider) layoutView.findViewById(AdjustmentViewIds.seekBar);
    seekSlider.setAlpha(0);
    seekSlider.setOnSeekBarChangeListener(this);
    // Posted so it runs after layout, when getHeight is real. Both views are pushed down by the
    // slider's height, the hidden position updateSeekSlider animates from.
    seekSlider.post(new Runnable() {
      @Override
      public void run() {
        seekSlider.setAlpha(0);
        seekSlider.setTranslationY(seekSlider.getHeight());
        // Null checked as above, since a layout may have no quickOptionList.
        if (quickOptionList != null) {
          quickOptionList.setTranslationY(seekSlider.getHeight());
        }
      }
    });

  }

  protected ArrayList<OptionItem2> getQuickOptionItems() {
    return uiConfig.getActionItems();
  }

  /**
   * An item of type 1 is toggled when history level 1 can redo, and an item of type 0 when it can
   * undo. Other types are set untoggled.
   */
  protected void refreshQuickOptionStates(HistoryState historyState) {
    if (quickOptions != null) {
      for (OptionItem2 op : quickOptions) {
        if (op instanceof OptionItem) {
          OptionItem optionItem = (OptionItem) op;
          optionItem.setToggled(
            optionItem.getType() == 1 && historyState.canRedo(1)
              || optionItem.getType() == 0 && historyState.canUndo(1)
          );
          quickOptionAdapter.invalidateItem(optionItem);
        }
      }
    }
  }

  @Override
  protected void onDetached() {
    if (seekSlider != null) {
      seekSlider.setOnSeekBarChangeListener(null);
    }
  }

  /**
   * Fades in and slides up from optionList's height over 300 ms. callAttached runs onAttached
   * before this, so optionList is already set.
   */
  @Override
  protected Animator createShowAnimator(View animateView) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator alpha = ObjectAnimator.ofFloat(animateView, "alpha", 0, 1);
    ObjectAnimator translationY = ObjectAnimator.ofFloat(animateView, "translationY", optionList.getHeight(), 0);
    animatorSet.playTogether(alpha, translationY);
    animatorSet.addListener(new RotationAnimatorListener(animateView));
    animatorSet.setDuration(ANIMATION_DURATION);
    return animatorSet;
  }

  /**
   * Mirror of the show animation: fades out and slides down by optionList's height.
   */
  @Override
  protected Animator createExitAnimator(View animateView) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator alpha = ObjectAnimator.ofFloat(animateView, "alpha", 1, 0);
    ObjectAnimator translationY = ObjectAnimator.ofFloat(animateView, "translationY", 0, optionList.getHeight());
    animatorSet.playTogether(alpha, translationY);
    animatorSet.addListener(new RotationAnimatorListener(animateView));
    animatorSet.setDuration(ANIMATION_DURATION);
    return animatorSet;
  }


  /**
   * Example: with seekMode 7, tapping 7 again sets autoReset, so seekMode becomes 2, the selection
   * clears, and the slider hides after saving state. Tapping 14 from 7 resets all settings and
   * sets seekMode 14. A second tap on 14 makes it 2.
   */
  @Override
  public void onItemClick(AdjustmentOptionItem optionItem) {
    int type = optionItem.getType();

    // Clicking the selected option again deselects it
    boolean autoReset = seekMode == optionItem.getType();
    // 14 is the reset option
    if (optionItem.getType() == 14) {
      colorSettings.resetToDefaults();
      optionAdapter.setSelection(null);
    }

    seekMode = autoReset ? 2 : type;
    if (autoReset) {
      optionAdapter.setSelection(null);
    }
    updateSeekSlider();
  }

  @Override
  public void onProgressChanged(SeekSlider seekSlider, float iVal) {
    switch (seekMode) {
      default:
        return;
      case 7:
        colorSettings.setBrightness(iVal);
        break;
      case 5:
        if (iVal > 0) {
          iVal *= 2;
        }
        colorSettings.setContrast(iVal);
        break;
      case 6:
        colorSettings.setSaturation(iVal);
        break;
      case 4:
        colorSettings.setClarity(iVal);
        break;
      case 3:
        if (iVal <= 0) {
          iVal *= 0.5f;
        }
        colorSettings.setGamma(iVal + 1);
        break;
      case 8:
        colorSettings.setTemperature(iVal);
        break;
      case 10:
        colorSettings.setExposure(iVal);
        break;
      case 9:
        colorSettings.setHighlight(iVal);
        break;
      case 11:
        colorSettings.setShadow(iVal * 2);
        break;
      case 12:
        colorSettings.setBlacks(iVal);
        break;
      case 13:
        colorSettings.setWhites(iVal);
        break;
      case 15:
        colorSettings.setSharpness(iVal);
        break;
    }

  }

  /**
   * Inverse of onProgressChanged's scaling. Contrast 1.0 shows as 0.5, gamma 0.5 gives -0.5 / 0.5
   * = -1, and shadow 2 shows as 1. Modes 2 and 14 save history and hide the slider at 0; any mode
   * without a case throws.
   */
  protected void updateSeekSlider() {
    float pos;
    boolean show = true;

    switch (seekMode) {
      default:
        throw new RuntimeException("Unsupported SeekMode " + seekMode);

      case 14:
      case 2:
        saveLocalState();
        show = false;
        pos = 0;
        break;
      case 7:
        // Snapping at 0 lets the thumb settle on each setting's neutral slider value.
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getBrightness();
        break;
      case 5:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getContrast();
        if (pos > 0) {
          pos *= 0.5f;
        }
        break;
      case 6:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getSaturation();
        break;
      case 4:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getClarity();
        break;
      case 3:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getGamma() - 1;
        if (pos <= 0) {
          pos /= 0.5f;
        }
        break;
      case 8:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getTemperature();
        break;
      case 10:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getExposure();
        break;
      case 9:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getHighlight();
        break;
      case 11:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getShadow() * 0.5f;
        break;
      case 12:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getBlacks();
        break;
      case 13:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getWhites();
        break;
      case 15:
        seekSlider.setSnapValue(0f);
        pos = colorSettings.getSharpness();
        break;
    }


    // The range is set again with the thumb's percentage kept, so the thumb does not jump before
    // the value animation starts from getValue.
    float currentPercentage = seekSlider.getPercentageProgress();
    seekSlider.setSteps(1024);
    seekSlider.setMin(-1);
    seekSlider.setMax(1);
    seekSlider.setPercentageProgress(currentPercentage);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
      ObjectAnimator.ofFloat(seekSlider, "value", seekSlider.getValue(), pos),
      ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), show ? 1 : 0),
      ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(),
        show ? 0 : seekSlider.getHeight()),
      ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(),
        show ? 0 : seekSlider.getHeight())
    );
    // When shown, the slider's resting top on screen is its current y minus its pending
    // translation; -1 tells the parent nothing overlaps the stage.
    int stageStopPos = -1;
    if (show) {
      int[] location = new int[2];
      seekSlider.getLocationOnScreen(location);
      stageStopPos = (int) (location[1] - seekSlider.getTranslationY());
    }
    updateStageOverlapping(stageStopPos);
    animatorSet.addListener(new ViewVisibilityListener(seekSlider));
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.setDuration(ANIMATION_DURATION);
    animatorSet.start();
  }


  @Override
  public void onSeekFinished(SeekSlider seekSlider, float iVal) {
    // History is recorded only when a drag ends, so a whole drag becomes one undo step, not one
    // per progress change.
    saveLocalState();
  }


  protected ArrayList<AdjustmentOptionItem> getOptionItems() {
    return uiConfig.getToolItems();
  }

  /**
   * Type 0 undoes and type 1 redoes, matching the types refreshQuickOptionStates toggles; other
   * types are ignored.
   */
  protected class UndoRedoClickListener implements ItemAdapter.ItemClickListener<OptionItem2> {
    @Override
    public void onItemClick(OptionItem2 optionItem) {
      switch (optionItem.getType()) {
        case 0:
          undoLocalState();
          break;
        case 1:
          redoLocalState();
          break;
      }
    }

  }
}
