/*
 * A panel that slides its children down and up while a thumb child is dragged. The offset lives in
 * translationOffset and is applied to each child rather than to the layout itself; touches near
 * the thumb drive it, and release or open()/close() animate it to fully open (0) or closed, where
 * only the thumb stays visible.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.pesdk.backend.views.state.StateRelativeLayout;
import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.utils.TouchGesture;

/**
 * This is a basic drag able thumb to close an overlay
 *
 */

public class DraggableExpandView extends StateRelativeLayout {
    private float translationAtDragStart = 0f;
    private View thumbView;
    private Animator runningAnimator = null;
    private float translationOffset = 0f;
    public boolean dragging = false;

    /**
     * Constructor
     *
     * @param context The context to infect the UI element
     */
    public DraggableExpandView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context The context to infect the UI element
     * @param attrs   The attributed provided to the tag in any associated xml file
     */
    public DraggableExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context  The context to infect the UI element
     * @param attrs    The attributed provided to the tag in any associated xml file
     * @param defStyle An style id
     */
    public DraggableExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The closed offset is the measured height minus the thumb's height, so the thumb remains on
     * screen; with no thumb found it is the full height.
     */
    private float getClosePos() {
        return getMeasuredHeight() - (thumbView != null ? thumbView.getMeasuredHeight() : 0);
    }

    private float getOpenPos() {
        return 0;
    }

    public void close() {
        animateClose(false);
    }

    public void animateClose(boolean isForce) {
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // The animator goes through the overridden getter and setter, so it moves the children
        // starting from the stored offset; a forced close takes 10 ms instead of 400 ms.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getClosePos());
        animatorSet.playTogether(rotationAnimator);
        animatorSet.setDuration(isForce ? 10 : 400);
        animatorSet.start();

    }

    public void open() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getOpenPos());
        animatorSet.playTogether(rotationAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    public float[] getDragBounds() {
        // Returns the thumb's top and bottom shifted by the current offset and widened by 10 times
        // uiDensity on each side; it needs the thumb child to be present.
        return new float[] { translationOffset + thumbView.getTop() - uiDensity * 10, translationOffset + thumbView.getBottom() + uiDensity * 10};
    }


    @Override
    public float getTranslationY() {
        return translationOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchGesture touch = TouchGesture.obtain(event);

        if (touch.isCheckpoint()) {
            float[] pos = touch.getPointerPosition(0);
            float[] dragBounds = getDragBounds();
            // A touch whose y lies outside the thumb's bounds is not a drag and falls through to
            // the default handling.
            if (pos[1] < dragBounds[0] || pos[1] > dragBounds[1]) {
                dragging = false;
            } else {
                dragging = true;
                translationAtDragStart = getTranslationY();
                return true;
            }
        } else if (touch.isActionUp()) {
            dragging = false;
            // The choice uses the offset where the drag began, not where it ended: with a measured
            // height of 1000, a drag started at 600 opens the panel and one started at 300 closes
            // it.
            if (translationAtDragStart > (getMeasuredHeight() / 2)) {
                open();
            } else {
                close();
            }
            return true;
        } else if (dragging) {
            TouchGesture.TransformDiff diff = touch.obtainDiff();
            float trans = translationAtDragStart + diff.yDiff;
            diff.recycle();
            // The new offset is the start offset plus the finger's y movement, clamped between
            // open and closed; a start of 300 and a move of -500 gives 0.
            setTranslationY(Math.min(Math.max(getOpenPos(), trans), getClosePos()));
            return true;
        } else {
            touch.recycle();
        }


        return super.onTouchEvent(event);
    }


    @Override
    public void setTranslationY(float translationY) {
        translationOffset = translationY;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setTranslationY(translationY);
        }
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        // Once a child with the thumb id has been found, later additions leave it unchanged.
        if (thumbView == null) {
            thumbView = findViewById(ColorPickerIds.draggerThumb);
        }
    }
}
