/*
 * Puts the given views on hardware layers when an animation starts and takes them off when it
 * ends. A flag for each view records whether the start changed its layer type, so only those views
 * are restored. A null entry is skipped.
 */
package ly.img.android.pesdk.utils;

import android.animation.Animator;
import android.view.View;

/**
 * Renders the animated views into a hardware layer while an animation (rotation, fade, slide)
 * runs, so the views are not redrawn on every frame. Views that already have a layer keep it.
 */
public class RotationAnimatorListener implements Animator.AnimatorListener {
    private final View[] views;
    private final boolean[] layerAdded;

    public RotationAnimatorListener(View... views) {
        this.views = views;
        this.layerAdded = new boolean[views.length];
    }

    @Override
    public void onAnimationStart(Animator animation) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            // True only for a non-null view that had no layer, so the end handler never touches a
            // view whose layer type was set elsewhere.
            layerAdded[i] = view != null && view.getLayerType() == View.LAYER_TYPE_NONE;
            if (layerAdded[i]) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also reached after a cancel, so the layers are always removed again.
        for (int i = 0; i < views.length; i++) {
            if (layerAdded[i]) {
                views[i].setLayerType(View.LAYER_TYPE_NONE, null);
                // Cleared so a repeated end call does nothing and the listener is ready for the
                // next start.
                layerAdded[i] = false;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
