/*
 * Panel that trims the selected part of a video composition. The constructor caches the state
 * models. preAttach gives the trim slider the selected part and looks up the time labels.
 * onAttached fills a quick option list from the composition UI config and routes clicks by option
 * type: type 2 starts or stops playback, and type 3 removes the selected part and calls
 * onAcceptClicked on the menu state. updateTimeLabels and updateOptionStates keep the labels and
 * the play option in step with the video state, and onDetach clears the selected part.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigComposition;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.video_composition.LayoutIds;
import ly.img.android.pesdk.ui.video_composition.StringIds;
import ly.img.android.pesdk.ui.video_composition.ViewIds;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.utils.RotationAnimatorListener;
import ly.img.android.util.MathKt;

/**
 * Implements a panel that allows to trim videos previews.
 */
public class VideoCompositionTrimToolPanel extends AbstractToolPanel {

  @Keep
  public VideoCompositionTrimToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);

    this.videoCompositionSettings = stateHandler.getStateModel(VideoCompositionSettings.class);
    trimSettings = stateHandler.getStateModel(TrimSettings.class);
    videoState = stateHandler.getStateModel(VideoState.class);
    uiStateMenu = stateHandler.getStateModel(UiStateMenu.class);
    uiConfigComposition = stateHandler.getStateModel(UiConfigComposition.class);

  }

  // region Fields
  private final TrimSettings trimSettings;
  private final VideoState videoState;
  private final UiConfigComposition uiConfigComposition;
  private final UiStateMenu uiStateMenu;
  private final VideoCompositionSettings videoCompositionSettings;

  /**
   * Created here and replaced with a new adapter each time onAttached finds the quick option list.
   */
  private ItemAdapter adapter = new ItemAdapter();
  /**
   * Stays null when the layout has no quick option list; updateOptionStates then does nothing.
   */
  private ArrayList<OptionItem2> quickOptionItems;
  private TrimSlider trimSlider;
  private TextView durationLabel;
  private TextView currentTimeLabel;
  // endregion

  @Override
  protected void onAttached(@NonNull Context context, @NonNull View panelView) {
    super.onAttached(context, panelView);

    HorizontalListView quickOptionToolList = panelView.findViewById(ViewIds.quickOptionList);
    if (quickOptionToolList != null) {
      // A new adapter on every attach, so click listeners and data from an earlier attach are not
      // reused.
      adapter = new ItemAdapter();
      quickOptionItems = getQuickOptions();
      adapter.setData(quickOptionItems);
      adapter.setOnItemClickListener(new ItemAdapter.ItemClickListener<ly.img.android.pesdk.ui.adapter.OptionItem>() {
        @Override
        public final void onItemClick(ly.img.android.pesdk.ui.adapter.OptionItem item) {
          OptionItem2 option;
          // A click on anything that is not an OptionItem2 gives type -1 below and is ignored.
          Object nullableOption = !(item instanceof OptionItem2) ? null : item;
          option = (OptionItem2) nullableOption;
          int i = option != null?option.getType():-1;
          // Example: type 2 toggles playback, type 3 removes the part and accepts, and any other
          // type, such as 5, returns at once.
          if(i != 2){
            if(i != 3){
              return;
            }
            // The part removed is whatever is selected at click time, then the menu state is told
            // that accept was clicked.
            videoCompositionSettings.removePart(videoCompositionSettings.getSelectedPart());
            uiStateMenu.onAcceptClicked();
          } else if (videoState.isPlaying()) {
            videoState.stopVideo();
          } else {
            videoState.startVideo();
          }

        }
      });
      quickOptionToolList.setAdapter(adapter);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void preAttach(Context context, @NonNull View view) {
    super.preAttach(context, view);

    // The slider is optional in the layout, so each use is guarded against null.
    trimSlider = view.findViewById(ViewIds.trimSlider);
    if (trimSlider != null) {
      // Turns on the slider's advanced information mode before the selected part is assigned.
      trimSlider.setAdvancedInformationMode(true);
    }
    if (trimSlider != null) {
      // The slider is bound to the part selected when the panel is pre-attached.
      trimSlider.setSelectedVideo(videoCompositionSettings.getSelectedPart());
    }

    durationLabel = view.findViewById(ViewIds.duration);
    currentTimeLabel = view.findViewById(ViewIds.currentTime);
  }

  protected ArrayList<OptionItem2> getQuickOptions() {
    return uiConfigComposition.getQuickOptionListTrimView();
  }

  /**
   * Updates the labels for current time and duration.
   */
  public void updateTimeLabels() {
    VideoCompositionSettings.CompositionPart _part = videoCompositionSettings.getSelectedPart();
    // Without a selected part both labels keep their previous text.
    if (_part != null) {
      // The second argument is left at its default value.
      long currentTimeInNanoseconds = _part.compositionToSourceTime(videoState.getPresentationTimeInNanoseconds(), false) - _part.getOffset();
      // The duration is measured from the part's offset to the end of the part.
      long durationInNanoseconds = _part.getEndPosition() - _part.getOffset();

      // Negative values, such as a playhead before the part's offset, are shown as zero.
      currentTimeInNanoseconds = MathKt.maxLong(currentTimeInNanoseconds, 0);
      durationInNanoseconds = MathKt.maxLong(durationInNanoseconds, 0);

      if (currentTimeLabel != null) {
        // Dividing by 1e9 gives double seconds, and the long cast drops the fraction. Example:
        // 125.7e9 ns gives 125 s, floor(125 / 60) = 2 minutes and 125 - 120 = 5 seconds.
        float currentTimeInSeconds = (long) (currentTimeInNanoseconds / 1e9);
        long minutes = (long) Math.floor(currentTimeInSeconds / 60f);
        long seconds = (long) (currentTimeInSeconds - minutes * 60f);
        currentTimeLabel.setText(currentTimeLabel.getResources().getString(StringIds.vesdk_trim_current_time,
            minutes, // minutes
            seconds)// seconds
        );
      }
      if (durationLabel != null) {
        // Same whole-second split as the current time: 61.9e9 ns gives 1 minute and 1 second.
        float durationInSeconds = (long) (durationInNanoseconds / 1e9);
        long minutes = (long) Math.floor(durationInSeconds / 60f);
        long seconds = (long) (durationInSeconds - minutes * 60f);

        durationLabel.setText(durationLabel.getResources().getString(StringIds.vesdk_trim_duration,
            minutes, // minutes
            seconds)// seconds
        );
      }
    }
  }

  @Override
  protected void onDetached() {
    // Intentionally left empty.
  }

  @Override
  public void onDetach() {

    // The selected part is cleared before the base class detaches the panel.
    videoCompositionSettings.setSelectedPart((VideoCompositionSettings.CompositionPart)null);
    super.onDetach();
  }

  @NonNull
  @Override
  protected Animator createShowAnimator(@NonNull View panelView) {
    final AnimatorSet animatorSet = new AnimatorSet();

    // Fades in while sliding up from one panel height below its place to its final position.
    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f);
    final ObjectAnimator translationAnimator = ObjectAnimator
        .ofFloat(panelView, "translationY", panelView.getHeight(), 0);
    animatorSet.playTogether(alphaAnimator, translationAnimator);
    animatorSet.addListener(new RotationAnimatorListener(panelView));
    // The show animation takes 300 ms, half the exit animation's length.
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @NonNull
  @Override
  protected Animator createExitAnimator(@NonNull View panelView) {
    final AnimatorSet animatorSet = new AnimatorSet();

    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f);
    final ObjectAnimator translationAnimator = ObjectAnimator
        .ofFloat(panelView, "translationY", 0, panelView.getHeight());
    animatorSet.playTogether(alphaAnimator, translationAnimator);
    animatorSet.addListener(new RotationAnimatorListener(panelView));
    // The exit animation takes 600 ms, so the panel fades and slides out twice as slowly as it
    // came in.
    animatorSet.setDuration(600);
    return animatorSet;
  }

  protected void updateOptionStates(@NonNull HistoryState historyState) {

    if(quickOptionItems != null){
      for(OptionItem2 item : quickOptionItems){
        // Items that are not OptionItem are left unchanged.
        if(item instanceof OptionItem){
          OptionItem option = (OptionItem)item;
          // Only a type 2 option can be toggled, and only while the video plays; every other
          // OptionItem is set untoggled on each call.
          option.setToggled(option.getType() == 2 && videoState.isPlaying());
          // Redraws the item so the new toggle state shows.
          adapter.invalidateItem(option);
        }
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public final Feature feature() {
      return Feature.TRIM;
  }

  @Override
  public boolean isCancelable() {
    // Returns false, so the panel reports that it cannot be cancelled.
    return false;
  }

  @NonNull
  @Override
  protected Class<? extends Settings<?>>[] getHistorySettings() {
    // An empty array means no settings are recorded for undo history by this panel.
    return new Class[0];
  }



  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  private static final int layoutResId = LayoutIds.imgly_panel_tool_video_composition_trim;

  @Override
  protected int getLayoutResource() {
    // Each instance inflates the composition trim layout held in the static constant.
    return layoutResId;
  }

}
