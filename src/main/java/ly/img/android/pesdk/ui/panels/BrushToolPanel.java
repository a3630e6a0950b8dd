/*
 * A brush tool panel: it lets the user pick size or hardness from an option list and edit that
 * value on a slider, and it shows a preview popup of the brush while the slider moves. Option
 * clicks from both lists arrive at onItemClick, which sets currentMode. animateSliderMode then
 * reads currentMode to set the slider's range and to show or hide the slider. Slider moves write
 * the chosen property into BrushSettings and call showBrushPreview. showBrushPreview fades the
 * popup in and posts a delayed event, and that event fades the popup out again. BrushSettings is
 * marked active from onAttached until onBeforeDetach.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.collections.ViewVisibilityListener;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.ColorOptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.ToolItem;
import ly.img.android.pesdk.ui.resources.IdRes;
import ly.img.android.pesdk.ui.resources.LayoutRes;
import ly.img.android.pesdk.ui.widgets.BrushToolPreviewView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DelayedEventDispatcher;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

public class BrushToolPanel extends AbstractToolPanel
  implements ItemAdapter.ItemClickListener<OptionItem2>, SeekSlider.OnSeekBarChangeListener,
  DelayedEventDispatcher.DelayedEventListener<BrushToolPanel.PreviewPopupKey> {
    private static final int layoutRes = LayoutRes.imgly_panel_tool_brush;
    /**
     * Decides which brush property the slider edits. In NONE mode, onProgressChanged drops slider
     * values and animateSliderMode hides the slider.
     */
    private Mode currentMode = Mode.NONE;
    private BrushToolPreviewView brushPreview;
    private SeekSlider seekSlider;
    private ItemAdapter quickOptionAdapter;
    private ArrayList<OptionItem2> quickOptions;
    private HorizontalListView quickOptionList;
    private HorizontalListView optionList;
    private ArrayList<OptionItem2> options;
    private ItemAdapter optionAdapter;
    private View brushPreviewPopup;
    /**
     * Created anew in each onAttached with this panel as its listener, so onDelayedEvent runs when
     * a delay posted by showBrushPreview ends.
     */
    private DelayedEventDispatcher<PreviewPopupKey> previewPopupController;
    private UiConfigBrush uiConfig;
    private EditorShowState editorShowState;
    private LayerListSettings layerListSettings;
    private BrushSettings brushSettings;

    @Keep
    public BrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        uiConfig = stateHandler.getStateModel(UiConfigBrush.class);
        editorShowState = stateHandler.getStateModel(EditorShowState.class);
        layerListSettings = getStateHandler().getStateModel(LayerListSettings.class);
        brushSettings = stateHandler.getStateModel(BrushSettings.class);

        // A default color is set only when none is stored, so a color chosen earlier is kept when
        // the panel is built again.
        if (!brushSettings.hasBrushColor()) {
            brushSettings.setBrushColor(uiConfig.resolveDefaultBrushColor());
        }

    }

    /**
     * Enables the redo and undo items from the history, checking a single step each way. Every
     * OptionItem in the quick list is invalidated, not only those two. The method does nothing
     * before onAttached has built quickOptions.
     */
    protected void updateUndoRedoState(HistoryState historyState) {
        if (quickOptions != null) {
            for (OptionItem2 item2 : quickOptions) {
                if (item2 instanceof OptionItem) {
                    OptionItem option = (OptionItem) item2;
                    // type 2 is redo, type 3 is undo
                    if (option.getType() == 2 || option.getType() == 3) {
                        // && binds tighter than ||, so this reads as (redo and canRedo) or (undo
                        // and canUndo).
                        option.setEnabled(option.getType() == 2
                          && historyState.canRedo(1) || option.getType() == 3
                          && historyState.canUndo(1));
                    }
                    quickOptionAdapter.invalidateItem(option);
                }

            }
        }
    }

    /**
     * A history step is saved only when the active tool item's panel is this class or
     * ColorOptionBrushToolPanel. Menu changes for any other tool are ignored.
     */
    void onMenuStateChanged(UiStateMenu uiStateMenu) {
        if (uiStateMenu.getActiveToolItem().panelClass == BrushToolPanel.class ||
          uiStateMenu.getActiveToolItem().panelClass == ColorOptionBrushToolPanel.class) {
            saveLocalState();
        }
    }

    @Override
    public void onDelayedEvent(PreviewPopupKey event) {
        hidePreviewPopup();
    }

    @Override
    public void onItemClick(OptionItem2 optionItem) {
        switch (optionItem.getType()) {
            case 3: { // undo
                undoLocalState();
                break;
            }
            case 2: { // redo
                redoLocalState();
                break;
            }
            case 6: { // bring to front
                // Clearing first drops the mode to NONE, so the slider hides before the layer is
                // reordered and the step is saved.
                clearSelection();
                bringLayerToFront();
                saveLocalState();
                break;
            }
            case 4: { // color
                openColorMenu();
                // Leaving slider mode makes the trailing animateSliderMode hide the slider while
                // the color tool is pushed.
                currentMode = Mode.NONE;
                break;
            }
            case 1: { // size
                if (currentMode == Mode.SIZE) {
                    clearSelection();
                    return;
                }
                currentMode = Mode.SIZE;
                break;
            }
            case 5: { // hardness
                if (currentMode == Mode.HARDNESS) {
                    clearSelection();
                    return;
                }
                currentMode = Mode.HARDNESS;
                break;
            }
            case 7: { // reset painting
                resetPreset();
                saveLocalState();
                break;
            }
        }
        animateSliderMode();
    }

    /**
     * Pushes a tool by its string id onto the menu stack held in UiStateMenu.
     */
    protected void openColorMenu() {
        getStateHandler().getStateModel(UiStateMenu.class).pushToolById("imgly_tool_brush_color");
    }

    /**
     * Needs optionAdapter from onAttached. The cast only selects which setSelection overload
     * receives null.
     */
    protected void clearSelection() {
        optionAdapter.setSelection((ly.img.android.pesdk.ui.adapter.OptionItem) null);
        currentMode = Mode.NONE;
        animateSliderMode();
    }

    @Override
    public void onProgressChanged(SeekSlider seekSlider, float fl) {
        switch (currentMode) {
            case SIZE: {
                brushSettings.setBrushSize(fl);
                break;
            }
            case HARDNESS: {
                brushSettings.setBrushHardness(fl);
                break;
            }
            default: {
                return;
            }
        }


        showBrushPreview();
    }

    protected void bringLayerToFront() {
        brushSettings.bringToFront();
    }

    @Override
    public void onSeekFinished(SeekSlider seekSlider, float fl) {

    }

    @Override
    protected Animator createExitAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f),
          ObjectAnimator.ofFloat(view, "translationY", 0, optionList.getHeight()));

        animatorSet.addListener(new RotationAnimatorListener(view));

        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    protected Animator createShowAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1.0f),
          ObjectAnimator.ofFloat(view, "translationY", optionList.getHeight(), 0f));

        animatorSet.addListener(new RotationAnimatorListener(view));

        animatorSet.setDuration(300);

        return animatorSet;
    }

    @Override
    protected void onAttached(Context context, View view) {
        super.onAttached(context, view);
        // Paired with setActive2(false) in onBeforeDetach.
        brushSettings.setActive2(true);

        seekSlider = view.findViewById(IdRes.seekBar);
        optionList = view.findViewById(IdRes.optionList);
        brushPreviewPopup = view.findViewById(IdRes.brushPreviewPopup);
        quickOptionList = view.findViewById(IdRes.quickOptionList);
        brushPreview = view.findViewById(IdRes.brushToolPreview);
        previewPopupController = new DelayedEventDispatcher<>(PreviewPopupKey.BRUSH_PREVIEW_POPUP);
        previewPopupController.setListener(this);
        if (brushPreviewPopup != null) {
            brushPreviewPopup.setVisibility(View.GONE);
        }

        // Initial range 0..100 holds only until animateSliderMode sets a mode-specific range.
        if (seekSlider != null) {
            seekSlider.setAlpha(0);
            seekSlider.setMin(0);
            seekSlider.setMax(100);
            seekSlider.setValue(100);
            seekSlider.setOnSeekBarChangeListener(this);

            // The height is known only after layout, so the offset is applied in a posted
            // runnable. It pushes both the slider and the quick list down by the slider's height,
            // keeping them hidden until a mode is picked.
            seekSlider.post(() -> {
                seekSlider.setAlpha(0);
                seekSlider.setTranslationY(seekSlider.getHeight());
                quickOptionList.setTranslationY(seekSlider.getHeight());
            });
        }
        quickOptionList = view.findViewById(IdRes.quickOptionList);
        if (quickOptionList != null) {
            quickOptionAdapter = new ItemAdapter();
            quickOptions = createQuickOptions();
            quickOptionAdapter.setData(quickOptions);
            quickOptionAdapter.setOnItemClickListener(this);
            quickOptionList.setAdapter(quickOptionAdapter);
        }
        if (optionList != null) {
            options = createOptionList();
            optionAdapter = new ItemAdapter();
            optionAdapter.setData(options);
            optionAdapter.setOnItemClickListener(this);
            optionList.setAdapter(optionAdapter);
        }

        // Shows the current brush color on the color item.
        updateColorOption();
    }

    protected ArrayList<OptionItem2> createOptionList() {
        return uiConfig.getOptionList();
    }

    protected ArrayList<OptionItem2> createQuickOptions() {
        return uiConfig.getQuickOptionList();
    }

    @Override
    protected int onBeforeDetach(View view, boolean b) {
        brushSettings.setActive2(false);
        return super.onBeforeDetach(view, b);
    }

    @Override
    protected void onDetached() {

    }

    @Override
    protected int getLayoutResource() {
        return layoutRes;
    }

    /**
     * Enables bring-to-front (type 6) only while the selected layer is not already at the top.
     * Like updateUndoRedoState, it invalidates every OptionItem.
     */
    protected void updateLayerTopOption() {
        if (quickOptions != null) {
            for (OptionItem2 item2 : quickOptions) {
                if (item2 instanceof OptionItem) {
                    OptionItem option = (OptionItem) item2;
                    if (option.getType() == 6) {
                        option.setEnabled(!layerListSettings.isLayerAtTop(layerListSettings.getSelected()));
                    }
                    quickOptionAdapter.invalidateItem(option);
                }
            }
        }
    }

    protected void updateColorOption() {
        // Only an item of type 4 that is also a ColorOptionItem shows the current brush color.
        for (OptionItem2 item : options) {
            // type 4 is the color option
            if (item.getType() == 4 && item instanceof ColorOptionItem) {
                // The color value itself is handed to setColorIndex.
                int brushColor = brushSettings.getBrushColor();
                ((ColorOptionItem) item).setColorIndex(brushColor);
                optionAdapter.invalidateItem(item);
            }
        }
    }

    /**
     * The preview diameter is the shorter image side times the editor scale, converted to a
     * relative size, then multiplied by the brush size. For example, a 1000x800 rect at scale 0.5
     * gives 400. That is converted to r, and a brush size of 0.1 gives 0.1·r.
     */
    protected void showBrushPreview() {
        Rect imageRect = editorShowState.getImageRect();
        float scaledSize = Math.min(imageRect.width(), imageRect.height()) * editorShowState.getScale();
        double brushSizeOnScreen = brushPreview.getRelativeContext().toRelativeSize(scaledSize);
        brushPreview.setSize((float) (brushSizeOnScreen * (brushSettings.getBrushSize())));
        brushPreview.setHardness(brushSettings.getBrushHardness());
        brushPreview.refresh();

        // Fades in only from GONE. While the popup is visible, only the hide delay is posted
        // again.
        if (brushPreviewPopup.getVisibility() == View.GONE) {
            brushPreviewPopup.setVisibility(View.VISIBLE);
            brushPreviewPopup.setAlpha(0f);
            AnimatorSet fadeInPopup = new AnimatorSet();
            fadeInPopup.playTogether(
              ObjectAnimator.ofFloat(brushPreviewPopup, "alpha", 0, 1)
            );
            fadeInPopup.addListener(new RotationAnimatorListener(brushPreviewPopup));
            fadeInPopup.setDuration(300);
            fadeInPopup.start();
        }
        // Schedules the hide event 1000 ms ahead.
        previewPopupController.postDelayed(1000);
    }

    /**
     * Fades from the current alpha, so a popup still fading in does not jump. GONE is set only at
     * the end, so showBrushPreview sees VISIBLE during the fade-out.
     */
    protected void hidePreviewPopup() {
        if (brushPreviewPopup.getVisibility() == View.VISIBLE) {
            AnimatorSet fadeInPopup = new AnimatorSet();
            fadeInPopup.playTogether(
              ObjectAnimator.ofFloat(brushPreviewPopup, "alpha", brushPreviewPopup.getAlpha(), 0));
            fadeInPopup.addListener(new RotationAnimatorListener(brushPreviewPopup));
            fadeInPopup.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    brushPreviewPopup.setVisibility(View.GONE);
                }
            });
            fadeInPopup.setDuration(300);
            fadeInPopup.start();
        }
    }

    protected void resetPreset() {
        // onItemClick saves a history step right after this clear.
        brushSettings.getPainting().clear2();
    }

    /**
     * SIZE uses 120 steps, and its minimum is at least one pixel of the shorter image side. With
     * an 800 px side, that is 1/800 = 0.00125 unless the config minimum is larger. HARDNESS uses
     * 255 steps with a minimum of at least 0.01. NONE keeps 0..1 and hides the slider.
     */
    protected void animateSliderMode() {
        float min = 0;
        float max = 1;
        float value = 0;
        boolean toShow = false;
        int steps = 200;
        switch (currentMode) {
            case SIZE: {
                steps = 120;
                Rect imageRect = getStateHandler().getStateModel(EditorShowState.class).getImageRect();
                min = Math.max(uiConfig.getMinimumSize(), 1f / Math.min(imageRect.width(), imageRect.height()));
                max = uiConfig.getMaximumSize();
                value = brushSettings.getBrushSize();
                toShow = true;
                break;
            }
            case HARDNESS: {
                steps = 255;
                min = Math.max(uiConfig.getMinimumHardness(), 0.01f);
                max = uiConfig.getMaximumHardness();
                value = brushSettings.getBrushHardness();
                toShow = true;
                break;
            }
        }
        int newOverlap = -1;

        AnimatorSet animatorSet = new AnimatorSet();

        if (toShow) {
            float percentageProgress = seekSlider.getPercentageProgress();
            seekSlider.setSteps(steps);
            seekSlider.setMin(min);
            seekSlider.setMax(max);
            // Restoring the percentage after changing the range keeps the thumb in place, and then
            // the value animates to the stored setting.
            seekSlider.setPercentageProgress(percentageProgress);

            animatorSet.playTogether(
              ObjectAnimator.ofFloat(seekSlider, "value", seekSlider.getValue(), value),
              ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), 1f),
              ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), 0),
              ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(), 0)
            );
            int[] location = new int[2];
            seekSlider.getLocationOnScreen(location);
            // Subtracting the current translation gives the slider's screen top at rest. It stays
            // -1 when the slider hides.
            newOverlap = (int) (location[1] - seekSlider.getTranslationY());
        } else {
            animatorSet.playTogether(
              ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), 0),
              ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), seekSlider.getHeight()),
              ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(), seekSlider.getHeight())
            );
        }
        updateStageOverlapping(newOverlap);
        animatorSet.addListener(new ViewVisibilityListener(seekSlider));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // Undo and redo steps of this panel cover BrushSettings alone.
        return new Class[] {BrushSettings.class};
    }

    @Override
    public void refresh() {
        super.refresh();


    }



    /**
     * The single key used by previewPopupController.
     */
    enum PreviewPopupKey {
        BRUSH_PREVIEW_POPUP
    }

    private enum Mode {
        NONE,
        SIZE,
        HARDNESS
    }
}
