/*
 * Builds the main menu panel: a horizontal list of tools from UiConfigMainMenu whose clicks switch
 * the active tool through UiStateMenu, plus an optional quick-option strip for undo, redo,
 * play/pause and mute. onAttached wires both adapters and then calls refreshItemStates, which
 * reads HistoryState, VideoState and TrimSettings to mark each quick option as toggled.
 * OptionClickListener changes those same state models, and the toggles only reflect a change once
 * refreshItemStates runs again. The quick-option strip is shown only while this panel is the
 * current menu panel, as updateVisibility decides.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.ToolItem;
import ly.img.android.pesdk.ui.resource.LayoutIds;
import ly.img.android.pesdk.ui.resource.ViewIds;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

/**
 * The main menu panel
 */
public class MenuToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<ToolItem> {
    /**
     * State models fetched once in the constructor; the quick-option listener changes them and
     * refreshItemStates reads them.
     */
    private final UiStateMenu menuState;
    private final UiConfigMainMenu menuConfig;
    private final VideoState videoState;
    private final TrimSettings trimSettings;
    private final HistoryState historyState;

    /**
     * Set in onAttached and left null when the layout has no quick-option list, which
     * updateVisibility and refreshItemStates check before use.
     */
    private RecyclerView quickOptionList;
    private ItemAdapter quickOptionAdapter;
    /**
     * Assigned together with quickOptionAdapter, so a non-null list here means the adapter exists
     * too, which refreshItemStates relies on.
     */
    private ArrayList<OptionItem2> quickOptionItems;


    @Keep
    public MenuToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        menuState = stateHandler.getStateModel(UiStateMenu.class);
        menuConfig = stateHandler.getStateModel(UiConfigMainMenu.class);
        videoState = stateHandler.getStateModel(VideoState.class);
        trimSettings = stateHandler.getStateModel(TrimSettings.class);
        historyState = stateHandler.getStateModel(HistoryState.class);
    }

    /**
     * Compares the menu state's current panel with this instance by identity; any other panel,
     * including null, makes the strip INVISIBLE, so it keeps its layout space.
     */
    public void updateVisibility(@NonNull UiStateMenu uiStateMenu) {
        if (quickOptionList != null) {
            quickOptionList.setVisibility(uiStateMenu.getCurrentPanel() == this ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(ToolItem toolItem) {
        // A null item is ignored; otherwise the item's config key selects the tool to switch to.
        if (toolItem != null) {
            menuState.switchToolById(toolItem.getConfigKey());
        }
    }

    @Override
    protected int getLayoutResource() {
        return layoutResId;
    }

    @Override
    protected void onAttached(Context context, View container) {
        super.onAttached(context, container);
        UiConfigMainMenu uiConfigMainMenu = getStateHandler().getSettings(UiConfigMainMenu.class);
        HorizontalListView list = container.findViewById(ViewIds.optionList);

        // Each attach creates a fresh adapter with this panel as its click listener, so tool
        // clicks arrive in onItemClick.
        ItemAdapter tmp = new ItemAdapter();
        tmp.setData(uiConfigMainMenu.getToolList());
        tmp.setOnItemClickListener(this);
        list.setAdapter(tmp);

        quickOptionList = container.findViewById(ViewIds.quickOptionList);

        if (quickOptionList != null) {
            quickOptionAdapter = new ItemAdapter();
            quickOptionItems = getQuickOptionItems();
            quickOptionAdapter.setData(quickOptionItems);
            quickOptionAdapter.setOnItemClickListener(new OptionClickListener());
            quickOptionList.setAdapter(quickOptionAdapter);
        }

        // This runs last, so the toggled states match the history, mute and playback state from
        // the very first frame.
        refreshItemStates();
    }

    @Override
    protected void onDetached() {
    }

    /**
     * Overridable source of the quick options; the returned list is kept in quickOptionItems and
     * walked by refreshItemStates.
     */
    protected ArrayList<OptionItem2> getQuickOptionItems() {
        return menuConfig.getQuickOptionsList();
    }

    public void redo() {
        redoLocalState();
    }

    public void undo() {
        undoLocalState();
    }

    @Override
    protected Animator createExitAnimator(@NonNull View view) {
        // Fades the view out while sliding it down by its own current height over 300 ms; for
        // example, a 120 px view ends at translationY 120.
        AnimatorSet quickOptAnimator = new AnimatorSet();
        quickOptAnimator.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight())
        );
        quickOptAnimator.addListener(new RotationAnimatorListener(view));
        quickOptAnimator.setDuration(
                300
        );
        return quickOptAnimator;
    }

    @Override
    protected Animator createShowAnimator(@NonNull View view) {
        AnimatorSet quickOptAnimator = new AnimatorSet();
        quickOptAnimator.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0)
        );
        quickOptAnimator.addListener(new RotationAnimatorListener(view));
        // A duration of zero makes the show jump straight to alpha 1 and translationY 0 with no
        // visible motion.
        quickOptAnimator.setDuration(
                0
        );
        return quickOptAnimator;
    }

    /**
     * Quick-option ids: 0 undo, 1 redo, 2 play/pause toggle, 3 mute toggle. Any other id does
     * nothing. These ids must stay in step with refreshItemStates.
     */
    protected class OptionClickListener implements ItemAdapter.ItemClickListener<OptionItem2> {
        @Override
        public void onItemClick(OptionItem2 item) {
            switch (item.getType()) {
                case 0:
                    undo();
                    break;

                case 1:
                    redo();
                    break;

                case 2:
                    // Toggles playback from the current state: if the video is playing it stops,
                    // otherwise it starts.
                    if (videoState.isPlaying()) {
                        videoState.stopVideo();
                    } else {
                        videoState.startVideo();
                    }
                    break;

                case 3:
                    // Writes the inverse of the current mute flag, so each click flips it once.
                    trimSettings.setMuted(!trimSettings.isMuted2());
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected int getHistoryLevel() {
        // Level 0 matches the level passed to canUndo and canRedo in refreshItemStates.
        return 0;
    }

    protected void refreshItemStates() {
        if (quickOptionItems != null) {

            for (OptionItem2 item : quickOptionItems) {
                // Only OptionItem entries can carry a toggled state; other OptionItem2 entries are
                // skipped.
                if (item instanceof OptionItem) {
                    OptionItem i = ((OptionItem) item);
                    // Because && binds tighter than ||, each type is paired with its own
                    // condition. For example, a type 2 item is toggled only while the video plays,
                    // and a type 0 item only while level 0 has an undo step. Any other type is
                    // never toggled.
                    i.setToggled(
                            i.getType() == 0 && historyState.canUndo(0)
                                    || i.getType() == 1 && historyState.canRedo(0)
                                    || i.getType() == 3 && trimSettings.isMuted2()
                                    || i.getType() == 2 && videoState.isPlaying()
                    );
                    // Each item is invalidated so the list redraws its new toggled state.
                    quickOptionAdapter.invalidateItem(i);
                }
            }
        }
    }

    private static final int layoutResId = LayoutIds.imgly_panel_tool_menu;
}
