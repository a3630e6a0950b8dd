/*
 * Animator listener that sets the given views VISIBLE when an animation starts and, when it ends,
 * sets INVISIBLE each view whose alpha is below 0.01, so faded-out views stop drawing but keep
 * their layout space.
 */
package ly.img.android.pesdk.ui.collections;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener for views to change there visibility
 */

public class ViewVisibilityListener extends AnimatorListenerAdapter {
  private View[] views = null;
  private boolean cancelled = false;

  /**
   * @param views the views that a effected
   */
  public ViewVisibilityListener(View... views) {
    this.views = views;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    this.cancelled = false;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    if (!cancelled) {
      for (View view : this.views) {
        // Any alpha under 0.01 counts as transparent: an alpha of 0.005 hides the view, while 0.5
        // leaves it visible.
        if (view.getAlpha() < 0.01f) {
          view.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    cancelled = false;
    for (View view : this.views) {
      view.setVisibility(View.VISIBLE);
    }
  }
}
