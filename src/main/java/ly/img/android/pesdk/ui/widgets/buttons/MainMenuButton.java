/*
 * A text button whose label and click action depend on whether the active tool item has the
 * "imgly_tool_mainmenu" asset id. In the main menu it shows the save string and a click saves; in
 * any other tool it shows the accept string and a click accepts that tool. It takes the
 * UiStateMenu from the StateHandler found in the view's context when attached and drops it on
 * detach, so labels and clicks only react while the view is attached.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * This class is a button
 * to switch to the main menu or close the main menu and leave the editor.
 */
public class MainMenuButton extends TextView implements View.OnClickListener {
    /**
     * Null before attach, after detach, or when the StateHandler lookup failed; every method here
     * that reads it checks for null first.
     */
    private UiStateMenu uiState;
    private int toolLabelRes;
    private int mainMenuLabelRes;

    protected void updateLabel() {
        AbstractToolPanel currentPanel = uiState != null ? uiState.getCurrentPanel() : null;
        // While the current panel is missing or not attached, visibility and text are left as they
        // were.
        if (currentPanel == null || !currentPanel.isAttached()) {
            return;
        }

        // GONE takes the button out of the layout when the current panel cannot be cancelled.
        setVisibility(currentPanel.isCancelable() ? VISIBLE : GONE);

        setText(
                "imgly_tool_mainmenu".equals(uiState.getActiveToolItem().getAssetId()) ?
                        mainMenuLabelRes : toolLabelRes
        );
    }

    /**
     * INVISIBLE, unlike GONE, keeps the button's layout space while it is hidden.
     */
    protected void updateVisibility(LoadState state) {
        // Hide MainMenuButton if image source was broken
        setVisibility(state.isBroken() ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            StateHandler stateHandler = StateHandler.findInViewContext(getContext());
            // Registration lets the handler deliver state events to this view; it is undone in
            // onDetachedFromWindow.
            stateHandler.registerListener(this);

            uiState = stateHandler.getStateModel(UiStateMenu.class);
        } catch (StateHandler.StateManagerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (uiState == null) {
            return;
        }

        // Uses the same asset-id test as updateLabel, so the action always matches the label
        // shown.
        if ("imgly_tool_mainmenu".equals(uiState.getActiveToolItem().getAssetId())) {
            uiState.onSaveClicked();
        } else {
            uiState.onAcceptClicked();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            StateHandler stateHandler = StateHandler.findInViewContext(getContext());
            stateHandler.unregisterListener(this);
        } catch (StateHandler.StateManagerException e) {
            e.printStackTrace();
        }
        // Cleared after unregistering, so later clicks and label updates do nothing until the next
        // attach.
        uiState = null;
    }

    public MainMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        toolLabelRes = R.string.pesdk_editor_accept;
        mainMenuLabelRes = R.string.pesdk_editor_save;
        setOnClickListener(this);
    }
}
