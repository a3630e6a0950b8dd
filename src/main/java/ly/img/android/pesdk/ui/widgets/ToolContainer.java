/*
 * Attaches tool panel views to this layout when the tool stack of the menu state changes. Panels
 * attach in the stack's iteration order, so earlier entries attach first. This method only ever
 * adds panels, and isAttached makes repeated calls skip the panels already present.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import ly.img.android.pesdk.backend.views.state.StateRelativeLayout;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Holds the views of the tool panels on the tool stack. The panels stack up from the bottom, the
 * top tool drawn last.
 */
public class ToolContainer extends StateRelativeLayout {

    public ToolContainer(Context context) {
        this(context, null);
    }

    public ToolContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Attaches each panel of the stack that has no view here yet, from the ground up. UiStateMenu
     * detaches the panels it takes off the stack itself.
     */
    protected void onToolStackChanged(UiStateMenu menuState) {
        for (UiStateMenu.ToolEntry entry : menuState.getToolStack()) {
            // Without this check, every later stack change would attach the same panel again.
            if (!entry.panel.isAttached()) {
                entry.panel.attach(this);
            }
        }
    }
}
