package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.LayoutIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.adapter.OptionItem;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.PipetteColorOption;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.colorpicker.ColorPickerView;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

/**
 * Base class for tool panels that offer a list of color options and a color picker.
 */
@Keep
public abstract class ColorOptionToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<ColorItem>, ColorPickerView.ColorPickerListener {
    private final static int LAYOUT = LayoutIds.imgly_panel_tool_color;
    private HorizontalListView listView;
    private ColorPickerView colorPicker;
    private ColorItem currentColorConfig = null;
    private boolean colorPickerIsVisible = false;
    private int currentColor = 0;
    private final ColorPipetteState colorPipetteState = getStateHandler().getStateModel(ColorPipetteState.class);
    private ItemAdapter listAdapter;

    /**
     * Creates new ColorOptionToolPanel instance.
     *
     * @param stateHandler {@link StateHandler} used for providing configuration list and modifying editor state
     */
    @Keep
    public ColorOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * The color option list displayed inside the tool panel
     *
     * @return list of color options
     */
    @NonNull
    public abstract ArrayList<ColorItem> getColorList();

    /**
     * This is the current color this {@link ColorOptionToolPanel} is active.
     * It gets called when this {@link ColorOptionToolPanel} is attached.
     * <p>
     * Use this value to sync the current state, where the user modifies the data this {@link ColorOptionToolPanel} is representing.
     *
     * @return the color value this {@link ColorOptionToolPanel} is representing
     */
    @ColorInt
    public abstract int getColor();

    /**
     * This is the new color that should be in use.
     * It getting called any time the user chooses a {@link ColorItem} in the {@link #getColorList() color list}.
     * This can be called repeatably while the user is selecting a new color inside the {@link #colorPicker ColorPicker}.
     * <p>
     * Use this value to update the state.
     */
    public abstract void setColor(@ColorInt int color);

    @Override
    protected int getLayoutResource() {
        return LAYOUT;
    }

    @Override
    protected void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);
        // The color captured at attach time is the one restored on detach when the change is not
        // saved.
        currentColor = getColor();

        listView = rootView.findViewById(ColorPickerIds.optionList);
        colorPicker = rootView.findViewById(ColorPickerIds.colorPicker);
        if (colorPicker != null) {
            // The picker starts hidden below its own height so the first toggle slides it up from
            // out of view.
            colorPicker.setTranslationY(colorPicker.getHeight());
            colorPicker.setVisibility(View.GONE);
            colorPicker.setListener(this);
        }
        if (listView != null) {
            listAdapter = new ItemAdapter();
            listAdapter.setData(getColorList());
            listAdapter.setOnItemClickListener(this);
            listView.setAdapter(listAdapter);
            setSelection();
        }
    }

    /**
     * Selects the first non-pipette item whose color equals currentColor, or clears the selection
     * when none matches, so a pipette entry never appears selected from a stored color alone.
     */
    private void setSelection() {
        boolean applied = false;
        for (ColorItem item : getColorList()) {
            if (item.getData().getColor() == currentColor && !(item instanceof PipetteColorOption)) {
                listAdapter.setSelection(item);
                listView.scrollItemToVisibleArea(item);
                applied = true;
                break;
            }
        }
        if (!applied) {
            listAdapter.setSelection((OptionItem) null);
        }
    }

    @Override
    protected int onBeforeDetach(View rootView, boolean saveCurrentState) {
        if (!saveCurrentState) {
            // Discarding the panel writes the attach-time color back, undoing every preview change
            // made through setColor.
            setColor(currentColor);
        }
        // The pipette is always switched off on detach, whichever way the panel closes.
        colorPipetteState.setActive2(false);
        return super.onBeforeDetach(rootView, saveCurrentState);
    }

    @Override
    protected void onDetached() {

    }

    @Override
    protected Animator createShowAnimator(View rootView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rootView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, listView.getHeight(), 0f)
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
                ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, 0f, listView.getHeight())
        );
        animatorSet.addListener(new RotationAnimatorListener(rootView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public void onColorPickerSelection(int color) {
        setColor(color);
        // Keeps currentColor in step so a later detach without saving still restores the
        // attach-time value only if this was never reached.
        currentColor = color;
    }

    /**
     * Will apply the current pipette color to {@link #setColor(int)}.
     */
    protected void setPipetteColor() {
        // Only applies while the pipette is active; the smooth color is shown, but the target
        // color is what gets remembered.
        if (colorPipetteState.isActive()) {
            setColor(colorPipetteState.getSmoothColor());
            currentColor = colorPipetteState.getTargetColor();
        }
    }

    @Override
    public void onItemClick(@NonNull ColorItem item) {
        // Clicking the already selected item toggles the picker instead of only reselecting it.
        if (item.equals(currentColorConfig)) {
            toggleColorPicker();
        }
        currentColorConfig = item;
        currentColor = currentColorConfig.getData().getColor();

        setColor(currentColor);
        // Syncs the picker to the chosen item so opening it starts from that color.
        colorPicker.setSelectedColor(currentColor);

        listView.scrollItemToVisibleArea(item);

        // The pipette only runs while the picker is hidden; selecting any other item turns it off.
        if (currentColorConfig instanceof PipetteColorOption && !colorPickerIsVisible) {
            PipetteColorOption pipetteColorConfig = (PipetteColorOption) currentColorConfig;

            // A stored position is pushed to the pipette state before activation so sampling
            // starts at the remembered point.
            if (pipetteColorConfig.hasPosition()) {
                colorPipetteState.setPoint(
                        pipetteColorConfig.getPositionX(),
                        pipetteColorConfig.getPositionY());
                colorPipetteState.requestUpdate();
            }

            colorPipetteState.setActive2(true);
        } else {
            colorPipetteState.setActive2(false);
        }
    }

    /**
     * Flips picker visibility with a 300 ms slide; the pipette is paused while the picker is open
     * and resumed when it closes, if the pipette item is selected.
     */
    private void toggleColorPicker() {
        colorPickerIsVisible = !colorPickerIsVisible;

        AnimatorSet animatorSet = new AnimatorSet();

        if (colorPickerIsVisible) {
            if (currentColorConfig instanceof PipetteColorOption) {
                colorPipetteState.setActive2(false);
            }

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(colorPicker,
                            View.TRANSLATION_Y,
                            colorPicker.getTranslationY(), 0f)
            );
        } else {
            if (currentColorConfig instanceof PipetteColorOption) {
                colorPipetteState.setActive2(true);
            }

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(colorPicker,
                            View.TRANSLATION_Y,
                            colorPicker.getTranslationY(), colorPicker.getHeight())
            );
            // The view is hidden only after the slide-out ends, so the animation stays visible.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    colorPicker.setVisibility(View.GONE);
                }
            });
        }

        // Made visible before starting either animation, since the slide-in needs a visible view.
        colorPicker.setVisibility(View.VISIBLE);
        animatorSet.setDuration(300);
        animatorSet.start();

    }
}
