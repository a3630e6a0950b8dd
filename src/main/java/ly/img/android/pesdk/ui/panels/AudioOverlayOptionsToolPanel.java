/*
 * Lets the user balance the sound of a chosen audio overlay against the video's own sound, and
 * shows the overlay's title and artist. The constructor fetches the shared state objects once.
 * preAttach sets up the title and a slider whose value is written straight into
 * AudioOverlaySettings. onAttached fills the quick option list and opens the audio gallery when no
 * overlay is set yet. onMenuStateChanged fades and slides the panel in or out whenever the current
 * menu panel changes, and onHistoryStateChanged keeps the play toggle in step with playback.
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
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import ly.img.android.Feature;
import ly.img.android.asset.model.AudioAsset;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.audio_composition.AudioCompositionResourceIds;
import ly.img.android.pesdk.ui.audio_composition.LayoutIds;
import ly.img.android.pesdk.ui.audio_composition.ViewIds;
import ly.img.android.pesdk.ui.model.state.UiConfigAudio;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

public class AudioOverlayOptionsToolPanel extends AbstractToolPanel {
    private static final int layoutResId = LayoutIds.imgly_panel_tool_audio_composition;
    private final VideoCompositionSettings videoCompositionSettings;
    private final AudioOverlaySettings audioOverlaySettings;
    private final VideoState videoState;
    private final UiStateMenu uiStateMenu;
    private final LoadState loadState;
    private final UiConfigAudio uiConfigAudio;

    @Keep
    public AudioOverlayOptionsToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        // Each state object is looked up once here and kept, so the listeners created later read
        // and write these same instances.
        this.videoCompositionSettings = (VideoCompositionSettings) stateHandler.get(Reflection.getOrCreateKotlinClass(VideoCompositionSettings.class));
        this.audioOverlaySettings = (AudioOverlaySettings) stateHandler.get(Reflection.getOrCreateKotlinClass(AudioOverlaySettings.class));
        this.videoState = (VideoState) stateHandler.get(Reflection.getOrCreateKotlinClass(VideoState.class));
        this.uiStateMenu = (UiStateMenu) stateHandler.get(Reflection.getOrCreateKotlinClass(UiStateMenu.class));
        this.loadState = (LoadState) stateHandler.get(Reflection.getOrCreateKotlinClass(LoadState.class));
        this.uiConfigAudio = (UiConfigAudio) stateHandler.get(Reflection.getOrCreateKotlinClass(UiConfigAudio.class));
    }

    @Override
    protected void preAttach(Context context, View view) {
        super.preAttach(context, view);

        // The title view is optional in the layout. Its text is cleared before updateTitle so no
        // layout placeholder shows when there is no overlay.
        titleView = view.findViewById(ViewIds.title);
        if (titleView != null) {
            titleView.setText("");
        }
        updateTitle();

        seekSlider = view.findViewById(ViewIds.seekBar);
        if (seekSlider != null) {
            // The label depends only on the sign of the value. For example, 0 shows the
            // equal-level text, -0.3 shows the video-level text and 0.7 shows the overlay-level
            // text.
            seekSlider.valueFormatter = new SeekSlider.ValueFormatter() {
                @Override
                public String formatValue(float value) {
                    int stringId;
                    if (value == 0) {
                        stringId = AudioCompositionResourceIds.vesdk_audio_composition_equal_level;
                    } else if (value < 0) {
                        stringId = AudioCompositionResourceIds.vesdk_audio_composition_video_level;
                    } else {
                        stringId = AudioCompositionResourceIds.vesdk_audio_composition_overlay_level;
                    }
                    return view.getResources().getString(stringId);
                }
            };
        }

        if (seekSlider != null) {
            // The range runs from -1 to 1 and snaps at 0. The neutral start point of 0 makes the
            // fill grow out from the centre. The initial value comes from the settings, so
            // reopening the panel shows the stored level.
            seekSlider.setMin(-1);
            seekSlider.setMax(1);
            seekSlider.setSnapValue(0f);
            seekSlider.setNeutralStartPoint(0);
            seekSlider.setValue(audioOverlaySettings.getAudioLevel());
            seekSlider.setOnSeekBarChangeListener(
                new SeekSlider.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekSlider seekSlider, float value) {
                        // Every drag step writes the level at once; nothing extra is committed
                        // when the seek finishes.
                        audioOverlaySettings.setAudioLevel(value);
                    }

                    @Override
                    public void onSeekFinished(SeekSlider seekSlider, float value) {

                    }
                }
            );
        }
    }

    private TextView titleView;
    private SeekSlider seekSlider;

    @Override
    protected void onAttached(Context context, View view) {
        super.onAttached(context, view);
        // The list is only wired up when the layout contains it. quickOptions is kept so that
        // onHistoryStateChanged can update the toggles later.
        HorizontalListView quickOptionList = view.findViewById(ViewIds.quickOptionList);
        if (quickOptionList != null) {
            quickOptions = getQuickOptionItems();
            adapter.setData(quickOptions);

            adapter.setOnItemClickListener(new ItemAdapter.ItemClickListener<ly.img.android.pesdk.ui.adapter.OptionItem>() {
                @Override
                public final void onItemClick(ly.img.android.pesdk.ui.adapter.OptionItem item) {
                    // Items that are not OptionItem2 get type -1, which matches no case, so a
                    // click on them does nothing.
                    OptionItem2 optionItem2 = item instanceof OptionItem2 ? (OptionItem2) item : null;
                    int type = optionItem2 != null ? optionItem2.getType() : -1;
                    switch (type) {
                        // Type 0 toggles playback: it stops the video if it is playing and starts
                        // it otherwise.
                        case 0: {
                            if (videoState.isPlaying()) {
                                videoState.stopVideo();
                            } else {
                                videoState.startVideo();
                            }
                            break;
                        }
                        case 1: {
                            // Type 1 removes the overlay and returns the menu to its ground level,
                            // which leaves this panel.
                            audioOverlaySettings.setAudioOverlay(null);
                            uiStateMenu.resetToGround();
                            break;
                        }
                    }
                }
            });

            quickOptionList.setAdapter(adapter);
        }

        // With no overlay chosen yet, the gallery tool is pushed on top, so the user picks an
        // audio track before this panel is used.
        if (audioOverlaySettings.getAudioOverlay2() == null) {
            uiStateMenu.pushToolById("imgly_tool_audio_gallery");
        }
    }

    /**
     * Holds the animation started by onMenuStateChanged so that it can be cancelled later. The
     * locals named overlayAnimator in the create methods are separate objects.
     */
    private Animator overlayAnimator;

    @Override
    protected Animator createExitAnimator(View view) {
        // When an overlay exists, the view is hidden at once, before the fade and slide animation
        // is built.
        if (audioOverlaySettings.getAudioOverlay2() != null) {
            view.setVisibility(View.GONE);
        }
        AnimatorSet overlayAnimator = new AnimatorSet();
        overlayAnimator.playTogether(
            ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0),
            ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight())
        );
        overlayAnimator.addListener(new RotationAnimatorListener(view));
        // The exit lasts 300 ms here; onMenuStateChanged doubles it to 600 ms when it hides the
        // panel.
        overlayAnimator.setDuration(300);
        return overlayAnimator;
    }

    @Override
    protected Animator createShowAnimator(View view) {
        AnimatorSet overlayAnimator = new AnimatorSet();
        overlayAnimator.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1),
                ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0));
        overlayAnimator.addListener(new RotationAnimatorListener(view));
        overlayAnimator.setDuration(300);
        return overlayAnimator;
    }

    @Override
    protected void onDetached() {
        // empty
    }

    @Override
    public void onDetachPrevented(@Nullable Boolean clicked) {
        // After the base handling, a prevented detach is turned into a close request on the menu
        // state.
        super.onDetachPrevented(clicked);
        ((UiStateMenu) getStateHandler().get(Reflection.getOrCreateKotlinClass(UiStateMenu.class))).onCloseClicked();
    }

    @Override
    public boolean canDetach() {
        boolean detachable;
        // The part list is read under its read lock, and the finally block releases the lock even
        // if a read throws.
        videoCompositionSettings.acquirePartListReadLock();
        try {
            // Leaving is only blocked when there is neither a video part nor a real video source.
            detachable = true;
            if (videoCompositionSettings.getParts().isEmpty()) {
                VideoSource videoSource = loadState.getVideoSource();
                // Only the case with no parts and an EMPTY source type blocks leaving. A null
                // source gives null here, which is not EMPTY, so detaching is still allowed.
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
    public boolean isCancelable() {
        // Reports that this panel cannot be cancelled.
        return false;
    }

    private ArrayList<OptionItem2> quickOptions;
    private ItemAdapter adapter = new ItemAdapter();

    /**
     * Any running animation is cancelled first so that two animators never drive the same view.
     * The panel is shown only while it is the current panel; otherwise it plays the exit animation
     * at double length.
     */
    public final void onMenuStateChanged(@NonNull UiStateMenu menuState) {
        if (overlayAnimator != null) {
            overlayAnimator.cancel();
        }

        boolean show = Objects.equals(menuState.getCurrentPanel(), this);
        if (show) {
            overlayAnimator = createShowAnimator(toolView);
        } else {
            overlayAnimator = createExitAnimator(toolView);
            overlayAnimator.setDuration(overlayAnimator.getDuration() * 2);
        }
        overlayAnimator.start();
    }

    /**
     * The option list comes from UiConfigAudio; subclasses may override this to supply a different
     * list.
     */
    protected ArrayList<OptionItem2> getQuickOptionItems() {
        return uiConfigAudio.getQuickOptionList();
    }

    /**
     * Only items that are OptionItem are updated. Type 0 is toggled on while the video plays, and
     * every other item is set untoggled. Each item is then invalidated so the adapter redraws it.
     */
    protected void onHistoryStateChanged(HistoryState historyState) {

        if (quickOptions != null) {
            for (OptionItem2 item : quickOptions) {
                if (item instanceof OptionItem) {
                    OptionItem option = (OptionItem) item;
                    option.setToggled(option.getType() == 0 && videoState.isPlaying());
                    adapter.invalidateItem(item);
                }
            }
        }

    }

    @Override
    public final Feature feature() {
        return Feature.TRIM;
    }

    @Override
    protected int getLayoutResource() {
        return layoutResId;
    }

    @Override
    protected Class<? extends Settings<?>>[] getHistorySettings() {
        // An empty array means this panel names no settings classes for history.
        return new Class[0];
    }

    /**
     * A raw title or artist that is empty counts as missing. When both are present, the formatted
     * title resource combines getTitle and getArtist, with null replaced by an empty string. When
     * only one is present, that one is shown; for example, a title of "A" with an empty artist
     * shows "A". With neither present, the text is set to null.
     */
    public final void updateTitle() {
        if (titleView != null) {
            AudioAsset item = audioOverlaySettings.getAudioOverlay2();

            CharSequence title = item != null ? item.getRawTitle() : null;
            if (title == null || title.length() == 0) {
                title = null;
            }

            CharSequence artist = item != null ? item.getRawArtist() : null;
            if (artist == null || artist.length() == 0) {
                artist = null;
            }

            if (title != null && artist != null) {
                String titleText = item != null ? item.getTitle() : null;
                if (titleText == null) {
                    titleText = "";
                }
                String artistText = item != null ? item.getArtist() : null;
                if (artistText == null) {
                    artistText = "";
                }
                titleView.setText(titleView.getResources().getString(
                        AudioCompositionResourceIds.vesdk_audio_composition_title,
                        titleText, artistText)
                );
            } else {
                titleView.setText(title != null ? title : artist);
            }
        }
    }
}
