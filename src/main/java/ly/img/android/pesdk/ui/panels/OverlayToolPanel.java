/*
 * Drives the overlay tool: one horizontal list picks the overlay asset, a second picks its blend
 * mode, and a slider sets its intensity, all written straight into the shared OverlaySettings
 * state model. The constructor fetches the state models from the StateHandler. onAttached then
 * binds the views and adapters and preselects items from the current settings. Item clicks and
 * slider moves change the settings, and after an overlay change the mode bar and slider fade in or
 * out depending on whether the overlay is NONE. onDetached only removes the slider listener, so
 * later slider events no longer reach the settings.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.asset.model.OverlaySticker;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.collections.ViewVisibilityListener;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.overlay.OverlayIds;
import ly.img.android.pesdk.ui.overlay.OverlayLayouts;
import ly.img.android.pesdk.ui.panels.items.BlendModeItem;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

/**
 * Panel for selecting an overlay image, its blend mode and its intensity.
 */
public class OverlayToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<ConfigurableItem>, SeekSlider.OnSeekBarChangeListener {

    private static final int layoutResource = OverlayLayouts.imgly_panel_tool_overlay;
    private HorizontalListView optionList;
    private HorizontalListView modesList;
    private View modeBar;
    private SeekSlider seekBar;
    /**
     * Kept as a field so onItemClick can move the blend mode highlight when an overlay brings its
     * own mode. It stays null until onAttached, and onItemClick checks that to skip view updates
     * before then.
     */
    private ItemAdapter modesAdapter;
    private OverlaySettings overlaySettings;
    private AssetConfig assetConfig;
    private UiConfigOverlay uiConfigOverlay;

    @Keep
    public OverlayToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        overlaySettings = stateHandler.getStateModel(OverlaySettings.class);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        uiConfigOverlay = stateHandler.getStateModel(UiConfigOverlay.class);
    }

    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // OverlaySettings is the only settings class this panel edits, so it is the only one it
        // reports to the base class.
        return new Class[]{OverlaySettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return layoutResource;
    }

    @Override
    protected void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);
        optionList = rootView.findViewById(OverlayIds.optionList);
        modesList = rootView.findViewById(OverlayIds.modesList);
        modeBar = rootView.findViewById(OverlayIds.modeBar);
        seekBar = rootView.findViewById(OverlayIds.seekBar);

        ItemAdapter listAdapter = new ItemAdapter();
        listAdapter.setData(uiConfigOverlay.getOverlayList());
        listAdapter.setOnItemClickListener(this);
        optionList.setAdapter(listAdapter);
        // Matches the list item whose id equals the current overlay's asset id, so reopening the
        // panel highlights and scrolls to the overlay already applied.
        ConfigurableItem selectedOverlay = uiConfigOverlay.getOverlayList().findById(overlaySettings.getOverlayAsset().getAssetId());
        listAdapter.setSelection(selectedOverlay);
        optionList.scrollItemToPositionWithOffset(selectedOverlay, 0);

        modesAdapter = new ItemAdapter();
        modesAdapter.setData(uiConfigOverlay.getBlendModeList());
        modesAdapter.setOnItemClickListener(this);
        modesList.setAdapter(modesAdapter);
        // Blend mode items are matched by the enum constant's name(), so their ids must equal the
        // BlendMode names exactly.
        modesAdapter.setSelection(uiConfigOverlay.getBlendModeList().findById(overlaySettings.getBlendMode().name()));

        // Intensity spans 0 to 1 in 255 steps, so each step changes it by 1/255, about 0.0039.
        seekBar.setMinMax(0f, 1f);
        seekBar.setSteps(255);
        // The value is set before this panel becomes the listener, so setting the starting value
        // cannot reach this panel's onProgressChanged.
        seekBar.setValue(overlaySettings.getIntensity());
        seekBar.setOnSeekBarChangeListener(this);

        // Blend modes and intensity only apply to a real overlay.
        boolean hasOverlay = !OverlaySticker.NONE.equals(overlaySettings.getOverlayAsset());
        // Alpha and visibility are set without animation here. animateOptionsVisibility later
        // fades from whatever alpha is set now, so a hidden view starts its fade-in at 0.
        for (View view : new View[]{modeBar, seekBar}) {
            view.setAlpha(hasOverlay ? 1f : 0f);
            view.setVisibility(hasOverlay ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onDetached() {
        // The null check covers detaching a panel whose onAttached never ran.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    protected Animator createShowAnimator(View rootView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rootView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, optionList.getHeight(), 0f)
        );
        animatorSet.addListener(new RotationAnimatorListener(rootView));
        animatorSet.setDuration(ANIMATION_DURATION);
        return animatorSet;
    }

    @Override
    protected Animator createExitAnimator(View rootView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rootView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, 0f, optionList.getHeight())
        );
        animatorSet.addListener(new RotationAnimatorListener(rootView));
        animatorSet.setDuration(ANIMATION_DURATION);
        return animatorSet;
    }

    /**
     * A blend mode item sets the blend mode; an overlay item sets the overlay with its own blend
     * mode and opacity.
     */
    @Override
    public void onItemClick(ConfigurableItem item) {
        // Both lists share this listener, so the item's type tells which list was tapped.
        if (item instanceof BlendModeItem) {
            overlaySettings.setBlendMode(((BlendModeItem) item).getBlendMode());
            return;
        }
        // Maps the item to its OverlaySticker among the configured overlay assets. A null result
        // leaves the settings and views unchanged.
        OverlaySticker overlay = item.resolveConfig(assetConfig.getAssetList(OverlaySticker.class));
        if (overlay != null) {
            overlaySettings.setOverlayAsset(overlay);
            // Choosing an overlay resets the blend mode and intensity to that overlay's own
            // values, replacing whatever was set for the previous overlay.
            overlaySettings.setBlendMode(overlay.getBlendMode());
            overlaySettings.setIntensity(overlay.getOpacity());
            // modesAdapter is non-null only after onAttached, so the views are touched only once
            // they exist. The settings above change either way.
            if (modesAdapter != null) {
                modesAdapter.setSelection(uiConfigOverlay.getBlendModeList().findById(overlay.getBlendMode().name()));
                // Reading the intensity back from the settings keeps the slider on the value the
                // settings actually hold.
                seekBar.setValue(overlaySettings.getIntensity());
                optionList.scrollItemToVisibleArea(item);
                animateOptionsVisibility(!OverlaySticker.NONE.equals(overlay));
            }
        }
    }

    /**
     * Fades the mode bar and slider from their current alpha to 1 or 0, so a call made during a
     * running fade continues from the current alpha instead of jumping. The listener is given both
     * views.
     */
    protected void animateOptionsVisibility(boolean show) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(modeBar, View.ALPHA, modeBar.getAlpha(), show ? 1f : 0f),
                ObjectAnimator.ofFloat(seekBar, View.ALPHA, seekBar.getAlpha(), show ? 1f : 0f)
        );
        animatorSet.addListener(new ViewVisibilityListener(modeBar, seekBar));
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.start();
    }

    @Override
    public void onProgressChanged(SeekSlider seekSlider, float value) {
        // Every slider movement is written straight into the settings, not just the final value.
        overlaySettings.setIntensity(value);
    }

    @Override
    public void onSeekFinished(SeekSlider seekSlider, float value) {
    }
}
