/*
 * A panel that lets the user browse audio categories, preview tracks and, on close, store the
 * chosen track as the audio overlay. On attach it loads the configured category list, clicks the
 * first category to fill the track list and restores the remembered track's highlight. Clicking a
 * track stores it in UiStateAudio, mutes the video through TrimSettings and plays it on the
 * panel's own AudioSourcePlayer; clicking the same track again clears all of that. Before
 * detaching, the player is stopped, the selection is written to AudioOverlaySettings unless
 * another tool panel follows, and the mute is lifted. Removal callbacks from the category list
 * re-apply the category highlight.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.JvmClassMappingKt;
import ly.img.android.Feature;
import ly.img.android.asset.model.Asset;
import ly.img.android.asset.model.AudioAsset;
import ly.img.android.pesdk.backend.decoder.sound.AudioSourcePlayer;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.adapter.OptionItem;
import ly.img.android.pesdk.ui.audio_composition.LayoutIds;
import ly.img.android.pesdk.ui.audio_composition.ViewIds;
import ly.img.android.pesdk.ui.model.state.UiConfigAudio;
import ly.img.android.pesdk.ui.model.state.UiStateAudio;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.AudioCategoryItem;
import ly.img.android.pesdk.ui.panels.items.AudioTrackItem;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

public class AudioGalleryToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<ConfigurableItem>, DataSourceArrayList.Callbacks {
  private static final int layoutId;

  static {
    layoutId = LayoutIds.imgly_panel_tool_audio_gallery;
  }

  private final UiConfigAudio uiConfigAudio;
  private final UiStateMenu uiStateMenu;
  private final VideoState videoState;
  private final TrimSettings trimSettings;
  private final AssetConfig assetConfig;
  /**
   * May be absent from the layout; the null checks and the show animator's fallback to
   * audioListView cover that case.
   */
  private DraggableExpandView expandView;
  private ItemAdapter audioListAdapter;
  private ItemAdapter categoryListAdapter;
  private final UiStateAudio uiStateAudio;

  private final AudioSourcePlayer audioSourcePlayer;
  private RecyclerView categoryListView;
  private RecyclerView audioListView;
  private final AudioOverlaySettings audioOverlaySettings;
  /**
   * Last track clicked, compared against the next track click so that a second click on the same
   * track deselects it.
   */
  private ConfigurableItem selectedItem;

  @Keep
  public AudioGalleryToolPanel(StateHandler stateHandler) {
    super(stateHandler);

    // Each state object is looked up once from the StateHandler by its Kotlin class.
    uiConfigAudio = (UiConfigAudio) stateHandler.get(JvmClassMappingKt.getKotlinClass(UiConfigAudio.class));
    uiStateMenu = (UiStateMenu) stateHandler.get(JvmClassMappingKt.getKotlinClass(UiStateMenu.class));
    videoState = (VideoState) stateHandler.get(JvmClassMappingKt.getKotlinClass(VideoState.class));
    assetConfig = (AssetConfig) stateHandler.get(JvmClassMappingKt.getKotlinClass(AssetConfig.class));
    trimSettings = (TrimSettings) stateHandler.get(JvmClassMappingKt.getKotlinClass(TrimSettings.class));
    uiStateAudio = (UiStateAudio) stateHandler.get(JvmClassMappingKt.getKotlinClass(UiStateAudio.class));
    audioOverlaySettings = (AudioOverlaySettings) stateHandler.get(JvmClassMappingKt.getKotlinClass(AudioOverlaySettings.class));
    // Owned by this panel; the host drives its lifecycle through resumePlayer, pausePlayer and
    // stopPlayer.
    audioSourcePlayer = new AudioSourcePlayer();
  }

  @Override
  public boolean isCancelable() {
    return true;
  }

  @NonNull
  @Override
  public Feature feature() {
    return Feature.AUDIO;
  }

  @Override
  protected Class<? extends Settings<?>>[] getHistorySettings() {
    // Returns an empty array, so no settings classes are named for this panel's history.
    return new Class[0];
  }

  @Override
  protected int getLayoutResource() {
    return layoutId;
  }

  @Override
  protected void preAttach(Context context, @NonNull View view) {
    super.preAttach(context, view);

    expandView = view.findViewById(ViewIds.expandView);
    audioListView = view.findViewById(ViewIds.songList);
    categoryListView = view.findViewById(ViewIds.optionList);
  }

  @Override
  protected Animator createShowAnimator(@NonNull View panelView) {
    AnimatorSet set = new AnimatorSet();
    // Animate the expand view when it exists, otherwise the track list itself.
    ViewGroup motionGroup = expandView != null ? expandView : audioListView;
    // The category row slides up from its full height, while the track area starts only half its
    // height lower; both fade in over 300 ms.
    set.playTogether(
      ObjectAnimator.ofFloat(categoryListView, "alpha", 0, 1),
      ObjectAnimator.ofFloat(categoryListView, "translationY", categoryListView.getHeight(), 0),
      ObjectAnimator.ofFloat(motionGroup, "alpha", 0, 1),
      ObjectAnimator.ofFloat(motionGroup, "translationY", motionGroup.getHeight() / 2f, 0)
    );

    set.addListener(new RotationAnimatorListener(categoryListView, motionGroup));
    set.setDuration(300);
    return set;
  }

  @Override
  protected Animator createExitAnimator(@NonNull View panelView) {
    AnimatorSet set = new AnimatorSet();
    // The whole panel fades out and slides down by the track list's height.
    set.playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 1, 0),
      ObjectAnimator.ofFloat(panelView, "translationY", 0, audioListView.getHeight())
    );

    set.addListener(new RotationAnimatorListener(panelView));
    set.setDuration(300);
    return set;
  }

  @Override
  protected void onAttached(@NonNull Context context, @NonNull View panelView) {
    super.onAttached(context, panelView);

    DataSourceArrayList<ConfigurableItem> items = uiConfigAudio.getAudioTrackLists();
    // Registered here and removed in onDetached, so the removal callbacks below only fire while
    // the panel is attached.
    items.addCallback(this);

    categoryListAdapter = new ItemAdapter();
    categoryListAdapter.setData(items);
    categoryListAdapter.setOnItemClickListener(this);
    categoryListView.setAdapter(categoryListAdapter);


    // Starts empty; onItemClick fills it when a category is clicked.
    audioListAdapter = new ItemAdapter();
    audioListAdapter.setOnItemClickListener(this);
    audioListView.setAdapter(audioListAdapter);

    Asset asset = audioOverlaySettings.getAudioOverlay2();

    // Drop the remembered track if it is not the one currently set as overlay
    if (!Objects.equals(asset != null ? asset.getVersionedId() : null, uiStateAudio.getCategory() != null ? uiStateAudio.getCategory().getConfigKey() : null)) {
      // Example: if no overlay is set but a track is remembered, null differs from its key and the
      // track is dropped; if both are null, nothing changes.
      uiStateAudio.setCategory(null);
    }

    OptionItem firstCategory = null;
    // Takes the first AudioCategoryItem and skips other item types; if there is none, the track
    // list stays empty.
    for (Object item : categoryListAdapter.getData()) {
      if (item instanceof AudioCategoryItem) {
        firstCategory = (OptionItem) item;
        break;
      }
    }
    if (firstCategory != null) {
      // Routes through onItemClick, which fills the track list and stores the category index.
      categoryListAdapter.dispatchOnItemClick(firstCategory);
      categoryListAdapter.setSelection(firstCategory);
      // Posted so the track highlight is applied after the current attach pass, once the new track
      // data is in the adapter.
      categoryListView.post(() -> audioListAdapter.setSelection(uiStateAudio.getCategory()));
    }
  }

  public void resumePlayer() {
    audioSourcePlayer.onAppResume();
  }

  public void pausePlayer() {
    audioSourcePlayer.onAppPause();
  }

  public void stopPlayer() {
    audioSourcePlayer.onAppStop();
  }

  @Override
  protected void onDetached() {
    uiConfigAudio.getAudioTrackLists().removeCallback(this);
  }

  @Override
  protected int onBeforeDetach(@NonNull View panelView, boolean isShowNextToolPanel) {

    // The source is cleared before stopping, so the preview track does not keep playing after the
    // panel closes.
    audioSourcePlayer.setAudioSource(null);
    audioSourcePlayer.stop();
    // The remembered track is written as the overlay only when no other tool panel replaces this
    // one; a null track clears the overlay.
    if (!isShowNextToolPanel) {
      audioOverlaySettings.setAudioOverlay(uiStateAudio.getCategory() == null ? null : uiStateAudio.getCategory().resolveConfig(assetConfig.getAssetList(AudioAsset.class)));
    }
    // With no overlay the menu goes back to its ground state; otherwise the video is seeked to its
    // start.
    if (audioOverlaySettings.getAudioOverlay2() == null) {
      uiStateMenu.resetToGround();
    } else {
      videoState.requestSeek(0);
    }

    // Lifts the mute that selecting a track turned on.
    trimSettings.setMuted(false);
    return super.onBeforeDetach(panelView, isShowNextToolPanel);
  }

  @Override
  public void onItemClick(ConfigurableItem item) {
    if (item instanceof AudioCategoryItem) {

      // Stored so the removal callbacks can restore the highlight at this position.
      final int index = categoryListAdapter.indexOf(item);
      uiStateAudio.setCategoryIndex(index);

      // Resets the scroll before the track list is swapped, so a new category opens at its first
      // track.
      audioListView.scrollToPosition(0);
      audioListAdapter.setData(((AudioCategoryItem) item).getAudioTracks());

      if (expandView != null) {
        expandView.post(() -> {
          if (expandView != null) {
            expandView.open();
          }
        });
      }
      return;
    }

    if (item instanceof AudioTrackItem) {
      // A second click on the selected track deselects it, stops the preview source and forgets
      // the track.
      if (Objects.equals(selectedItem, item)) {

        audioListView.post(() -> audioListAdapter.setSelection((OptionItem) null));
        selectedItem = null;
        audioSourcePlayer.setAudioSource(null);
        uiStateAudio.setCategory(null);
      } else {
        selectedItem = item;
        trimSettings.setMuted(true);
        uiStateAudio.setCategory(((AudioTrackItem) item));
        // If the track resolves to no AudioAsset, the player gets a null source and plays nothing.
        AudioAsset audioAsset = item.resolveConfig(assetConfig.getAssetList(AudioAsset.class));
        audioSourcePlayer.setAudioSource(audioAsset == null ? null : audioAsset.getAudioSource());
      }
    }
  }

  /**
   * Only the removal callbacks react to list changes; the others are intentionally empty.
   */
  @Override
  public void onListInvalidated(List<?> list) {
  }

  @Override
  public void onItemBeforeRemoved(List<?> list, int index) {
  }

  @Override
  public void onItemsRemoved(List<?> list, int start, int count) {
    // After a 100 ms delay, the highlight is re-applied when the stored index satisfies start <=
    // index < count; for example, start 0 and count 3 with stored index 1 re-selects position 1.
    audioListView.postDelayed(() -> {
      if (start <= uiStateAudio.getCategoryIndex() && count > uiStateAudio.getCategoryIndex()) {
        categoryListAdapter.setSelectionAt(uiStateAudio.getCategoryIndex());
        categoryListAdapter.scrollToItem(categoryListAdapter.getItemAt(uiStateAudio.getCategoryIndex()));
      }
    }, 100);
  }

  @Override
  public void onItemChanged(List<?> list, int index) {
  }

  @Override
  public void onItemsBeforeRemoved(List<?> list, int start, int count) {
  }

  @Override
  public void onItemRemoved(List<?> list, int index) {

    audioListView.postDelayed(() -> {
      // Re-selects the same position only when the single removed item was at the stored category
      // index.
      if (uiStateAudio.getCategoryIndex() == index) {
        categoryListAdapter.setSelectionAt(index);
        categoryListAdapter.scrollToItem(categoryListAdapter.getItemAt(index));
      }
    }, 100);
  }

  @Override
  public void onItemsAdded(List<?> list, int start, int count) {
  }

  @Override
  public void onItemAdded(List<?> list, int index) {
  }
}
