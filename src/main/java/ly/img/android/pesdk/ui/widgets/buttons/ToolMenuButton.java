/*
 * A text button that cancels the active tool, or closes the editor when the active tool item has
 * the "imgly_tool_mainmenu" asset id. It takes UiStateMenu from the context's StateHandler on
 * attach and releases it on detach. Its visibility follows whether the current panel can be
 * cancelled and is refreshed through updateVisibility, which UiStateMenuToolListener queues on
 * tool events.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * This class is a button
 * to cancel the current tool or, in the main menu, close the editor.
 */
public class ToolMenuButton extends TextView implements View.OnClickListener {
    /**
     * Null outside the attached period or after a failed lookup; checked before every use.
     */
    private UiStateMenu uiState;

    protected void updateVisibility() {
        AbstractToolPanel currentPanel = uiState != null ? uiState.getCurrentPanel() : null;
        // No change while the panel is missing or detached.
        if (currentPanel == null || !currentPanel.isAttached()) {
            return;
        }

        setVisibility(currentPanel.isCancelable() ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            StateHandler stateHandler = StateHandler.findInViewContext(getContext());
            // Undone in onDetachedFromWindow.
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

        // In the main menu a click closes the editor; inside any other tool it cancels only that
        // tool.
        if ("imgly_tool_mainmenu".equals(uiState.getActiveToolItem().getAssetId())) {
            uiState.onCloseClicked();
        } else {
            uiState.onCancelClicked();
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
        // Cleared so clicks do nothing until the view is attached again.
        uiState = null;
    }

    public ToolMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }
}
