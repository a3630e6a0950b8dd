/*
 * A text button that sends each click to UiStateMenu.onCancelClicked and shows itself only while
 * the current panel can be cancelled. Attaching to a window looks up the StateHandler of the view
 * context, takes its UiStateMenu and registers the button as a listener. Detaching unregisters the
 * button and drops the model. CancelButtonEventAccessor calls updateVisibility on the main thread
 * whenever the tool stack changes.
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
 * Button that cancels the open tool and leaves it.
 */
public class CancelButton extends TextView implements View.OnClickListener {
    /**
     * Non-null only between attach and detach, and only when the StateHandler lookup succeeded.
     */
    private UiStateMenu uiState;

    public CancelButton(Context context) {
        this(context, null);
    }

    public CancelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Shown only while a tool is open above the main menu and its panel allows it.
     */
    protected void updateVisibility() {
        AbstractToolPanel currentPanel = uiState != null ? uiState.getCurrentPanel() : null;
        // currentPanel is non-null only when uiState is, so the short-circuit never calls
        // isOnGround on null; with no state the button is GONE.
        setVisibility(currentPanel != null && !uiState.isOnGround() && currentPanel.isCancelable() ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            StateHandler stateHandler = StateHandler.findInViewContext(getContext());
            uiState = stateHandler.getStateModel(UiStateMenu.class);
            stateHandler.registerListener(this);
        } catch (StateHandler.StateManagerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (uiState != null) {
            uiState.onCancelClicked();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            StateHandler.findInViewContext(getContext()).unregisterListener(this);
        } catch (StateHandler.StateManagerException e) {
            e.printStackTrace();
        }
        // Cleared even when unregistering failed, so a click after detach does nothing.
        uiState = null;
    }
}
