/*
 * Keeps an image view turned to match the device rotation reported by RotationManager: it snaps to
 * the current rotation when attached, listens for changes while attached, and animates each change
 * over 400 ms.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import ly.img.android.pesdk.utils.RotationAnimatorListener;
import ly.img.android.pesdk.utils.RotationManager;

public class AutoRotateImageSource extends ImageSourceView implements RotationManager.RotationListener {
    public AutoRotateImageSource(Context context) {
        super(context);
    }

    public AutoRotateImageSource(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRotateImageSource(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRotationChanged(RotationManager.RotationInfo rotation) {
        int rotationDegrees = rotation.getDegrees();
        final boolean fullRotation = rotationDegrees % 180 == 0;
        float currentRation = getRotation() % 360;

        float newRotation;
        // Picks the target angle, or that angle plus or minus 360, so the turn spans at most 180
        // degrees; for example, from 270 to 0 the difference is 270, so the target becomes 360 and
        // the view turns 90 degrees forward.
        if (Math.abs(currentRation - rotationDegrees) <= 180f) {
            newRotation = rotationDegrees;
        } else if (currentRation > rotationDegrees) {
            newRotation = rotationDegrees + 360;
        } else {
            newRotation = rotationDegrees - 360;
        }

        if (!fullRotation) {
            getHeight();
            getWidth();
        }
        // No animation starts when the view already sits at the exact angle; the animation begins
        // from the angle reduced modulo 360, so a view left at 360 starts again from 0.
        if (getRotation() != rotationDegrees) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", currentRation, newRotation);

            animatorSet.playTogether(rotationAnimator);
            final RotationAnimatorListener rotationAnimatorListener =
                    new RotationAnimatorListener(this);
            animatorSet.addListener(rotationAnimatorListener);
            animatorSet.setDuration(400);
            animatorSet.start();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Snaps to the current rotation without animation; in edit mode the view does not register
        // with the rotation manager.
        setRotation(RotationManager.getCurrentRotation().getDegrees());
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
