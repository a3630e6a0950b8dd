/*
 * Root layout of the editor that blocks all touches while it is disabled. It registers with the
 * StateHandler found in its context while attached, and its progress callbacks turn it off during
 * export and, once progress finishes, while loading.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class EditorRootView extends RelativeLayout {

    public EditorRootView(Context context) {
        this(context, null, 0);
    }

    public EditorRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setEnabled(true);
    }

    public EditorRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onProgressChanged(ProgressState progressState) {
        // Enabled exactly when no export is running.
        setEnabled(!progressState.isExporting());
    }

    public void onProgressFinished(ProgressState progressState) {
        // After progress ends, the view stays disabled only if loading is still reported.
        setEnabled(!progressState.isLoading());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A missing state handler is only logged, leaving the view unregistered.
        try {
            // Register state change handler
            StateHandler.findInViewContext(getContext()).registerListener(EditorRootView.this);
        } catch (StateHandler.StateManagerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Unregister state change handler
            StateHandler.findInViewContext(getContext()).unregisterListener(EditorRootView.this);
        } catch (StateHandler.StateManagerException e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, intercepting every event keeps touches from reaching children, and
        // onTouchEvent then consumes them.
        return !isEnabled() || super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isEnabled() || super.onTouchEvent(event);
    }


}
