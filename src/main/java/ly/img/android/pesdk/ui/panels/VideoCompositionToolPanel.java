/*
 * Runs the video composition panel: a trim slider, time labels for the trimmed range, and a quick
 * option list whose items play or stop the video, undo, or redo. The constructor resolves five
 * state models through the state handler by Kotlin class. preAttach binds the time labels and the
 * slider, and onAttached fills the option list and handles clicks. updateItemsForHistory keeps
 * each item's toggled state in step with playback and with undo and redo availability at history
 * level 1. onMenuStateChanged slides the panel in when it becomes the current panel and out
 * otherwise. The panel cannot be cancelled, and when detaching is refused it asks the menu to
 * close.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import ly.img.android.Feature;
import ly.img.android.util.MathKt;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigComposition;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem;
import ly.img.android.pesdk.ui.video_composition.LayoutIds;
import ly.img.android.pesdk.ui.video_composition.StringIds;
import ly.img.android.pesdk.ui.video_composition.ViewIds;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

/**
 * Special panel impl for trim
 */
public class VideoCompositionToolPanel extends AbstractToolPanel {

  /**
   * This is set once in the static initializer.
   */
  private static final int layoutResource;
  private final VideoCompositionSettings videoCompositionSettings;
  private final TrimSettings trimSettings;
  private final VideoState videoState;
  private final LoadState loadState;
  private final UiConfigComposition uiConfigComposition;
  private TextView durationView;
  private TextView currentTimeView;

  private ItemAdapter optionAdapter;
  private ArrayList<OptionItem2> optionItems;
  private Animator animator;

  @Keep
  public VideoCompositionToolPanel(StateHandler stateHandler) {
    super(stateHandler);

    // The state handler returns a generic StateModel, and each one is cast to its concrete type.
    StateModel compositionModel = stateHandler.get(Reflection.getOrCreateKotlinClass(VideoCompositionSettings.class));
    videoCompositionSettings = (VideoCompositionSettings) compositionModel;

    StateModel trimModel = stateHandler.get(Reflection.getOrCreateKotlinClass(TrimSettings.class));
    trimSettings = (TrimSettings) trimModel;

    StateModel videoModel = stateHandler.get(Reflection.getOrCreateKotlinClass(VideoState.class));
    videoState = (VideoState) videoModel;

    StateModel loadModel = stateHandler.get(Reflection.getOrCreateKotlinClass(LoadState.class));
    loadState = (LoadState) loadModel;

    StateModel uiConfigModel = stateHandler.get(Reflection.getOrCreateKotlinClass(UiConfigComposition.class));
    uiConfigComposition = (UiConfigComposition) uiConfigModel;

    // A single adapter is created here and reused, so onAttached only swaps in data and a
    // listener.
    optionAdapter = new ItemAdapter();

  }

  /**
   * This static accessor is what the anonymous click listener in onAttached uses to reach the
   * video state.
   */
  public static final VideoState getVideoState(VideoCompositionToolPanel panel) {
    return panel.videoState;
  }


  @Override
  protected int getHistoryLevel() {
    // This level is passed to canUndo and canRedo when toggling the undo and redo items.
    return 1;
  }

  protected void updateItemsForHistory(HistoryState historyState) {
    ArrayList<OptionItem2> items = optionItems;
    // The list stays null until onAttached finds an option list view, and until then this does
    // nothing.
    if (items != null) {
      for (OptionItem2 quickOptionItem : items) {
        if ((quickOptionItem instanceof OptionItem)) {
          OptionItem optionItem = (OptionItem) quickOptionItem;
          boolean active = true;

          // An item is toggled when it is type 0 and the video is playing, type 1 and undo is
          // possible, or type 2 and redo is possible. For example, a type 2 item with no redo
          // available becomes false, and any other type is always false.
          if ((optionItem.getType() != 0 || !videoState.isPlaying()) && (optionItem.getType() != 1 || !historyState.canUndo(getHistoryLevel())) && (optionItem.getType() != 2 || !historyState.canRedo(getHistoryLevel()))) {
            active = false;
          }
          optionItem.setToggled(active);
          // The item is invalidated so its row redraws with the new toggle state.
          optionAdapter.invalidateItem(quickOptionItem);
        }
      }
    }

  }

  public final void onMenuStateChanged(UiStateMenu uiStateMenu) {
    // Any running animation is cancelled first, so a show and an exit started here do not overlap
    // on toolView.
    Animator animator = this.animator;
    if (animator != null) {
      animator.cancel();
    }

    if (Intrinsics.areEqual(uiStateMenu.getCurrentPanel(), this)) {
      this.animator = createShowAnimator(toolView);
    } else {
      Animator exitAnimator = this.createExitAnimator(toolView);
      // The exit runs at twice its normal length, 300 ms becoming 600 ms.
      exitAnimator.setDuration(exitAnimator.getDuration() * 2L);
      this.animator = exitAnimator;
    }

    this.animator.start();

  }


  public void onSaveState() {
    saveLocalState();
  }

  /**
   * Returns the list of option items.
   *
   * @return ArrayList of option items.
   */
  protected ArrayList<OptionItem2> getOptionItems() {
    return uiConfigComposition.getQuickOptionList();
  }

  @Override
  public boolean canDetach() {
    boolean detachable;

    // The part list is read under its lock, and the finally block releases the lock even if the
    // check throws.
    videoCompositionSettings.acquirePartListReadLock();
    try {
      detachable = true;
      if (videoCompositionSettings.getParts().isEmpty()) {
        VideoSource videoSource = loadState.getVideoSource();
        // Detaching is refused only when there are no parts and the loaded source is of type
        // EMPTY; a null source still allows it.
        if ((videoSource != null ? videoSource.getSourceType() : null) == VideoSource.SOURCE_TYPE.EMPTY) {
          detachable = false;
        }
      }
    } finally {
      videoCompositionSettings.releasePartListReadLock();
    }

    return detachable;
  }

  @Override
  protected Animator createExitAnimator(View panelView) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 1.0f, 0.0f),
        ObjectAnimator.ofFloat(panelView, "translationY", 0.0f, panelView.getHeight()));
    animatorSet.addListener(new RotationAnimatorListener(panelView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  protected Animator createShowAnimator(View panelView) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 0.0f, 1.0f),
        ObjectAnimator.ofFloat(panelView, "translationY", panelView.getHeight(), 0.0f));
    animatorSet.addListener(new RotationAnimatorListener(panelView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  public void updateTimeLabels() {

    // Elapsed time is measured from the trim start and floored at 0. For example, 12 s played with
    // a 5 s start gives 7 s, and 3 s gives 0.
    long currentTimeNanos = MathKt.maxLong(videoState.getPresentationTimeInNanoseconds() - trimSettings.getClampedStartTimeInNanoseconds(), 0L);

    long endTime = trimSettings.getClampedEndTimeInNanoseconds();
    long lowerBound = 0L;
    // A negative trim end falls back to the full video duration.
    if (endTime < 0L) {
      endTime = videoState.getDurationInNanoseconds();
    }
    long durationNanos = MathKt.maxLong(endTime - trimSettings.getClampedStartTimeInNanoseconds(), lowerBound);

    TextView currentTimeText = currentTimeView;
    if (currentTimeText != null) {

      // whole seconds, split into minutes and remaining seconds
      float seconds = (long) (currentTimeNanos / 1E9);
      // For example, 125.7e9 ns truncates to 125 s, which shows as 2 minutes and 5 seconds.
      long minutes = (long) seconds / 60;
      long remainingSeconds = (long) (seconds - minutes * 60);

      currentTimeText.setText(currentTimeText.getResources().getString(StringIds.vesdk_trim_current_time, minutes, remainingSeconds));

    }

    TextView durationText = durationView;
    if (durationText != null) {

      // The trimmed duration is truncated and split the same way as the current time.
      float seconds = (long) (durationNanos / 1E9);
      long minutes = (long) seconds / 60;

      long remainingSeconds = (long) (seconds - minutes * 60);

      durationText.setText(durationText.getResources().getString(StringIds.vesdk_trim_duration, minutes, remainingSeconds));
    }

  }


  @Override
  public final Feature feature() {
    return Feature.COMPOSITION;
  }

  @Override
  protected Class<? extends ImglySettings>[] getHistorySettings() {
    // Undo and redo for this panel cover both trim and composition settings.
    return new Class[]{
        TrimSettings.class,
        VideoCompositionSettings.class
    };
  }

  @Override
  protected int getLayoutResource() {
    return layoutResource;
  }

  @Override
  public boolean isCancelable() {
    // Returning false keeps the panel from being closed as a cancel.
    return false;
  }

  @Override
  protected void onAttached(Context context, View panelView) {
    super.onAttached(context, panelView);

    HorizontalListView optionList = (HorizontalListView) panelView.findViewById(ViewIds.quickOptionList);
    if (optionList != null) {
      optionItems = getOptionItems();
      optionAdapter.setData(optionItems);
      // Type 0 toggles playback, 1 undoes and 2 redoes; a click on an item that is not a
      // QuickOptionItem gives -1 and does nothing.
      optionAdapter.setOnItemClickListener(new ItemAdapter.ItemClickListener<ly.img.android.pesdk.ui.adapter.OptionItem>() {
        @Override
        public final void onItemClick(ly.img.android.pesdk.ui.adapter.OptionItem clickedItem) {
          int itemId = -1;
          QuickOptionItem quickOptionItem = (QuickOptionItem) (!(clickedItem instanceof QuickOptionItem) ? null : clickedItem);
          if (quickOptionItem != null) {
            itemId = quickOptionItem.getType();
          }

          if (itemId != 0) {
            if (itemId != 1) {
              if (itemId == 2) {
                VideoCompositionToolPanel.this.redoLocalState();
              }
            } else {
              VideoCompositionToolPanel.this.undoLocalState();
            }
          } else if (getVideoState(VideoCompositionToolPanel.this).isPlaying()) {
            getVideoState(VideoCompositionToolPanel.this).stopVideo();
          } else {
            getVideoState(VideoCompositionToolPanel.this).startVideo();
          }
        }

      });
      optionList.setAdapter(optionAdapter);
    }

  }

  @Override
  public void onDetachPrevented(Boolean bool) {
    super.onDetachPrevented(bool);
    ((UiStateMenu) getStateHandler().get(Reflection.getOrCreateKotlinClass(UiStateMenu.class))).onCloseClicked();
  }

  @Override
  protected void onDetached() {
  }

  @Override
  protected void preAttach(Context context, View view) {
    super.preAttach(context, view);
    // The labels are bound before onAttached, and updateTimeLabels skips any label the layout does
    // not have.
    durationView = (TextView) view.findViewById(ViewIds.duration);
    currentTimeView = (TextView) view.findViewById(ViewIds.currentTime);
    TrimSlider trimSlider = (TrimSlider) view.findViewById(ViewIds.trimSlider);
    if (trimSlider != null) {
      trimSlider.setAdvancedInformationMode(true);
    }
  }

  static {
    new Companion(null);
    layoutResource = LayoutIds.imgly_panel_tool_video_composition;
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

}
