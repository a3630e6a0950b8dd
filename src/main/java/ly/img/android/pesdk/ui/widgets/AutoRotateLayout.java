package ly.img.android.pesdk.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.utils.RotationAnimatorListener;
import ly.img.android.pesdk.utils.RotationManager;

public class AutoRotateLayout extends RelativeLayout implements RotationManager.RotationListener {
    private AnimatorSet rotationAnimator;

    /**
     * Constructor
     *
     * @param context The context to infect the UI element
     */
    public AutoRotateLayout(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context The context to infect the UI element
     * @param attrs   The attributed provided to the tag in any associated xml file
     */
    public AutoRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context  The context to infect the UI element
     * @param attrs    The attributed provided to the tag in any associated xml file
     * @param defStyle An style id
     */
    public AutoRotateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRotationChanged(RotationManager.RotationInfo rotation) {
        int rotationDegrees = rotation.getDegrees();
        final boolean fullRotation = rotationDegrees % 180 == 0;
        float currentRation = getRotation() % 360;

        float newRotation;
        // Chooses the shorter direction: at 10 degrees with a target of 270 the gap is 260, so the
        // target becomes -90 and the view turns 100 degrees backwards.
        if (Math.abs(currentRation - rotationDegrees) <= 180f) {
            newRotation = rotationDegrees;
        } else if (currentRation > rotationDegrees) {
            newRotation = rotationDegrees + 360;
        } else {
            newRotation = rotationDegrees - 360;
        }

        if (getRotation() != rotationDegrees) {
            // Cancels the previous animation before starting a new one, so two animators never
            // drive the "rotation" property at the same time.
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", currentRation, newRotation);

            animatorSet.playTogether(rotationAnimator);
            final RotationAnimatorListener rotationAnimatorListener =
                    new RotationAnimatorListener(this);
            animatorSet.addListener(rotationAnimatorListener);
            animatorSet.setDuration(400);
            animatorSet.start();
            // Kept so the next rotation change can cancel this animation.
            this.rotationAnimator = animatorSet;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the current rotation immediately on attach, so the first animated change starts
        // from the right angle.
        setRotation(RotationManager.getCurrentRotation().getDegrees());
        // Edit mode is skipped so the layout preview never registers with the global rotation
        // manager.
        if (!isInEditMode()) {
            RotationManager.getInstance().addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            RotationManager.getInstance().removeListener(this);
        }
    }
}
