/*
 * Runs the focus tool panel, which edits FocusSettings through a slider and a row of focus-mode
 * options. On attach it switches the settings on and binds a 0–1 slider to the intensity. It also
 * fills the option list and preselects the item whose mode matches the current one. Picking an
 * option sets the focus mode and animates the slider in, or out when the mode is NO_FOCUS. Each
 * slider move writes the intensity and redraws the preview. Detaching switches the settings off
 * and unhooks the slider listener.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.collections.ViewVisibilityListener;
import ly.img.android.pesdk.ui.model.state.UiConfigFocus;
import ly.img.android.pesdk.ui.panels.items.FocusOptionItem;
import ly.img.android.pesdk.ui.focus.LayoutIds;
import ly.img.android.pesdk.ui.focus.ViewIds;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

public class FocusToolPanel extends AbstractToolPanel implements SeekSlider.OnSeekBarChangeListener, ItemAdapter.ItemClickListener<FocusOptionItem> {

    /**
     * Returned by getLayoutResource so the base panel can inflate this layout.
     */
    private static final int layoutResId = LayoutIds.imgly_panel_tool_focus;
    private FocusSettings focusSettings;
    private SeekSlider seekSlider;
    private UiConfigFocus uiConfigFocus;
    private HorizontalListView optionList;

    @Keep
    public FocusToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        // Both settings objects are fetched once here, and every later read and write in the panel
        // goes through these references.
        focusSettings = stateHandler.getSettings(FocusSettings.class);
        uiConfigFocus = stateHandler.getSettings(UiConfigFocus.class);
    }

    @Override
    protected int getLayoutResource() {
        return layoutResId;
    }

    @Override
    protected void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);

        // Paired with setActive2(false) in onBeforeDetach, so the settings stay active only while
        // the panel is attached.
        focusSettings.setActive2(true);

        seekSlider = rootView.findViewById(ViewIds.seekBar);

        // With no focus mode the slider starts hidden. Before layout getHeight is still 0, so the
        // translation is posted to run after layout, when the real height can push the slider down
        // by its full size.
        if (focusSettings.getFocusMode() == FocusSettings.FocusMode.NO_FOCUS) {
            seekSlider.setAlpha(0f);
            seekSlider.post(new Runnable() {
                @Override
                public void run() {
                    seekSlider.setTranslationY(seekSlider.getHeight());
                }
            });
        }

        seekSlider.setMin(0f);
        seekSlider.setMax(1f);
        // 200 steps across 0..1 gives slider increments of 0.005.
        seekSlider.setSteps(200);
        seekSlider.setValue(focusSettings.getIntensity());
        seekSlider.setOnSeekBarChangeListener(this);

        optionList = rootView.findViewById(ViewIds.optionList);

        ItemAdapter optionAdapter = new ItemAdapter();

        ArrayList<FocusOptionItem> options = createOptions();
        FocusOptionItem selected = null;
        // The loop does not break, so if several options share the current mode the last one is
        // selected. If none matches, the selection stays null.
        for (FocusOptionItem option : options) {
            if (option.getFocusMode() == focusSettings.getFocusMode()) {
                selected = option;
            }
        }

        optionAdapter.setData(options);
        optionAdapter.setOnItemClickListener(this);
        optionAdapter.setSelection(selected);
        optionList.setAdapter(optionAdapter);

        // delayed is true here, so the slider shows or hides 300 ms after the panel attaches
        // instead of at once.
        animateVisibility(FocusSettings.FocusMode.NO_FOCUS != focusSettings.getFocusMode(), true);
    }

    /**
     * Subclasses can override this to supply a different option list than the one in
     * UiConfigFocus.
     */
    protected ArrayList<FocusOptionItem> createOptions() {
        return uiConfigFocus.getOptionList();
    }

    @Override
    protected int onBeforeDetach(View rootView, boolean isRemoved) {
        focusSettings.setActive2(false);
        return super.onBeforeDetach(rootView, isRemoved);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // Only FocusSettings is recorded for this panel's history.
        return new Class[]{FocusSettings.class};
    }

    @Override
    protected void onDetached() {
        // Guards the case where onAttached never assigned the slider.
        if (seekSlider != null) {
            seekSlider.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public void onProgressChanged(SeekSlider seekSlider, float value) {
        // Every progress step commits the intensity and redraws the preview at once, so
        // onSeekFinished has no extra work.
        focusSettings.setIntensity(value);
        focusSettings.callPreviewDirty();
    }

    @Override
    public void onSeekFinished(SeekSlider seekSlider, float value) {

    }

    /**
     * Both animations start from the slider's current alpha and translation, so a new call picks
     * up from wherever an earlier one left off. Hiding fades the slider to 0 and slides it down by
     * its own height.
     */
    protected void animateVisibility(boolean toShow, boolean delayed) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), toShow ? 1f : 0f),
                ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), toShow ? 0f :
                        seekSlider.getHeight())
        );

        // py is the slider's on-screen top without its translation; for example, loc[1] = 1500 and
        // translationY = 120 gives py = 1380. When hiding, -1 is passed to updateStageOverlapping
        // instead.
        int py = -1;
        if (toShow) {
            int[] loc = new int[2];
            seekSlider.getLocationOnScreen(loc);
            py = (int) (loc[1] - seekSlider.getTranslationY());
        }
        updateStageOverlapping(py);

        set.addListener(new ViewVisibilityListener(seekSlider));

        // With the delay, the total time is 300 ms of wait plus 300 ms of animation.
        if (delayed) {
            set.setStartDelay(300);
        }
        set.setDuration(300);
        set.start();
    }

    @Override
    protected Animator createExitAnimator(View rootView) {
        // On exit the whole panel fades out and drops by the option list's height.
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
        // The show animation mirrors the exit: the panel fades in while rising from the option
        // list's height back to 0.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(rootView, "translationY", optionList.getHeight(), 0f)
        );
        set.addListener(new RotationAnimatorListener(rootView));
        set.setDuration(300);
        return set;
    }

    @Override
    public void onItemClick(FocusOptionItem item) {
        // The slider animates at once, with no delay, and is hidden exactly when the new mode is
        // NO_FOCUS.
        focusSettings.setFocusMode(item.getFocusMode());
        animateVisibility(focusSettings.getFocusMode() != FocusSettings.FocusMode.NO_FOCUS, false);
    }
}
