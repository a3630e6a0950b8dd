/*
 * Wraps two optional lambdas as an Animator.AnimatorListener; a callback left null is skipped.
 */
package ly.img.android.pesdk.utils

import android.animation.Animator

/**
 * Animator listener that runs the given callbacks when the animation starts and when it ends.
 * An animation that is cancelled ends as well.
 */
class CallbackAnimatorListener(
    private val onAnimationStart: (() -> Unit)? = null,
    private val onAnimationEnd: (() -> Unit)? = null
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        onAnimationStart?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        onAnimationEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {}

    /**
     * Repeats call nothing, so a repeating animation runs the start callback once, at its first
     * start.
     */
    override fun onAnimationRepeat(animation: Animator) {}
}
