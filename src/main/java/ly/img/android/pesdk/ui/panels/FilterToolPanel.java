/*
 * Shows the filter choices from UiConfigFilter in a horizontal list next to an intensity slider,
 * and writes both choices into FilterSettings. onAttached builds the list adapter, then expands
 * and selects the item whose id matches the stored filter's asset id, and sets the slider from the
 * stored intensity. Clicking a filter asset resolves it against AssetConfig's filter list, may
 * reset the intensity to the new filter's default, stores the filter, and then shows or hides the
 * slider depending on isMarked. Dragging the slider writes the intensity straight into
 * FilterSettings.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.filter.BaseFilter;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.collections.ViewVisibilityListener;
import ly.img.android.pesdk.ui.filter.LayoutIds;
import ly.img.android.pesdk.ui.filter.ViewIds;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.FilterAssetOption;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

/**
 * Panel for selecting color filter and define filter and filter intensity.
 */
public class FilterToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<ConfigurableItem>, SeekSlider.OnSeekBarChangeListener {

    private static final int layoutResource = LayoutIds.imgly_panel_tool_filter;
    private SeekSlider seekBar;
    private HorizontalListView optionList;
    private FilterSettings filterSettings;
    private AssetConfig assetConfig;
    private ItemAdapter listAdapter;

    /**
     * Creates new FilterToolPanel instance.
     *
     * @param stateHandler {@link StateHandler} used for providing configuration list and modifying editor state
     */
    @Keep
    public FilterToolPanel(final StateHandler stateHandler) {
        super(stateHandler);
        // Both state models are fetched before onAttached, so the click and slider callbacks can
        // use them directly.
        filterSettings = stateHandler.getStateModel(FilterSettings.class);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
    }


    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // FilterSettings is the only settings class this panel reports for its history.
        return new Class[]{
                FilterSettings.class,
        };
    }

    @Override
    protected int getLayoutResource() {
        return layoutResource;
    }

    @Override
    protected void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);
        seekBar = rootView.findViewById(ViewIds.seekBar);
        optionList = rootView.findViewById(ViewIds.optionList);
        final UiConfigFilter optionsList = getStateHandler().getStateModel(UiConfigFilter.class);

        final PanelItemList<ConfigurableItem> list = optionsList.getFilterList();
        listAdapter = new ItemAdapter();
        listAdapter.setData(list);
        listAdapter.setOnItemClickListener(this);

        // The stored filter's asset id is looked up among nested items as well, and expandToItem
        // runs before setAdapter so the list starts with that item's branch open.
        String selectedConfig = filterSettings.getFilterValue().getAssetId();
        ConfigurableItem selectedOption = list.findByIdSearchingNested(selectedConfig, true);
        listAdapter.expandToItem(selectedOption, true);
        optionList.setAdapter(listAdapter);
        listAdapter.setSelection(selectedOption);
        optionList.scrollItemToPositionWithOffset(selectedOption, 0);
        // The slider may be absent from the layout, and each use of the seekBar field in this
        // class checks for null, while optionList is used without a check.
        if (seekBar != null) {
            // The range 0 to 1 is split into 255 steps, so each step is 1/255 of full intensity,
            // about 0.0039.
            seekBar.setMinMax(0f, 1f);
            seekBar.setSteps(255);
            seekBar.setValue(filterSettings.getFilterIntensity());
            seekBar.setOnSeekBarChangeListener(this);
            // The slider starts moved down by its own height, the same offset
            // animateSliderVisibility uses for a hidden slider.
            seekBar.setTranslationY(seekBar.getHeight());
        }
    }

    @Override
    protected void onDetached() {

    }

    @Override
    protected Animator createShowAnimator(View rootView) {
        // Fades the panel in over 300 ms while sliding it up from one option-list height below its
        // place; createExitAnimator plays the reverse.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rootView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, optionList.getHeight(), 0f)
        );
        animatorSet.addListener(new RotationAnimatorListener(rootView));
        animatorSet.setDuration(300);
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
        animatorSet.setDuration(300);
        return animatorSet;
    }


    @Override
    public void onItemClick(ConfigurableItem item) {
        // Only filter asset options change the filter; other item types are ignored, and so is an
        // option that resolves to null.
        if (item instanceof FilterAssetOption) {
            BaseFilter newFilter = item.resolveConfig(assetConfig.getAssetList(BaseFilter.class));
            if (newFilter != null) {
                BaseFilter oldFilter = filterSettings.getFilterValue();

                // getting the new default of the new filter
                float newFilterDefaultValue = newFilter.getDefaultScale();
                if (seekBar != null) {
                    // set the snapping value to the new filter default
                    seekBar.setSnapValue(newFilterDefaultValue);

                    // Example: with an old default of 0.5 and a new default of 0.75, the intensity
                    // becomes 0.75, and the slider animates its value to 0.75 and its neutral
                    // start to the new filter's scale. With equal defaults the intensity is kept
                    // and only the neutral start is set, without animation. Without a slider the
                    // intensity is never reset.
                    if (newFilterDefaultValue != oldFilter.getDefaultScale()) {
                        seekBar.setSnapValue(newFilterDefaultValue);
                        filterSettings.setFilterIntensity(newFilterDefaultValue);
                        animateSliderToValues(newFilterDefaultValue, newFilter.getScale());
                    } else {
                        seekBar.setNeutralStartPoint(newFilter.getScale());
                    }
                }

                filterSettings.setFilterValue(newFilter);
                optionList.scrollItemToVisibleArea(item);

                // The filter is stored after any intensity reset, and the slider is then shown
                // only if the new filter is marked, with no start delay.
                animateSliderVisibility(newFilter.isMarked(), false);
            }
        }
    }

    /**
     * Animates the properties by name, so SeekSlider's setNeutralStartPoint and setValue are
     * driven from their current values to the targets; no duration is set, so the animators'
     * default duration applies.
     */
    private void animateSliderToValues(float value, float mark) {
        if (seekBar != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(seekBar,
                            "neutralStartPoint",
                            seekBar.getNeutralStartPoint(), mark),
                    ObjectAnimator.ofFloat(seekBar,
                            "value",
                            seekBar.getValue(), value)
            );
            animatorSet.start();
        }
    }

    protected void animateSliderVisibility(boolean show, boolean delayed) {
        if (seekBar != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(seekBar,
                            View.ALPHA,
                            seekBar.getAlpha(), show ? 1f : 0f),
                    ObjectAnimator.ofFloat(seekBar,
                            View.TRANSLATION_Y,
                            seekBar.getTranslationY(), show ? 0 : seekBar.getHeight())
            );

            // -1 stands for a hidden slider. When showing, the screen y includes the current
            // translation, so subtracting it gives the resting position; for example, screen y
            // 1800 while translated by 120 gives 1680.
            int sliderWindowOffset = -1;
            if (show) {
                int[] location = new int[2];
                seekBar.getLocationOnScreen(location);
                sliderWindowOffset = (int) (location[1] - seekBar.getTranslationY());
            }

            updateStageOverlapping(sliderWindowOffset);
            animatorSet.addListener(new ViewVisibilityListener(seekBar));
            if (delayed) {
                // The 300 ms delay matches the duration of this panel's show and exit animations.
                animatorSet.setStartDelay(300);
            }
            animatorSet.start();
        }
    }

    @Override
    public void onProgressChanged(SeekSlider seekSlider, float value) {
        // Each change of slider value is written into FilterSettings at once; onSeekFinished adds
        // nothing further.
        filterSettings.setFilterIntensity(value);
    }

    @Override
    public void onSeekFinished(SeekSlider seekSlider, float value) {
    }

}
