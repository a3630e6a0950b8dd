/*
 * Shows the current screen title in a title bar and swaps titles with a half-height slide and
 * fade. Once a state handler is attached, an optional tab bar is linked to a pager named by the
 * tabContent attribute, and an invisible, empty placeholder title is added. setTitle reuses that
 * placeholder for the first title, then takes a new view each time and animates the old one out.
 * titleViews keeps the views in order, with the shown one last.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.views.state.StateFrameLayout
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.collections.ViewUtils
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.ColorPickerIds
import ly.img.android.pesdk.ui.LayoutIds
import ly.img.android.pesdk.ui.Styleables
import ly.img.android.pesdk.utils.CallbackAnimatorListener

open class ImgLyTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : StateFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Lazy because stateHandler can only be read once a state handler has been attached.
     */
    private val uiState: UiState by lazy {
        stateHandler.getStateModel(UiState::class.java)
    }
    private val menuState: UiStateMenu by lazy {
        stateHandler.getStateModel(UiStateMenu::class.java)
    }

    /**
     * Stays null unless onStateHandlerAttached finds a PagerView for tabContentId; while null, the
     * tab bar is never picked as a title.
     */
    private var tabContentHolder: PagerView? = null
    private val layoutInflater: LayoutInflater

    // The layout has to be inflated before the views below are looked up.
    init {
        layoutInflater = ImgLyActivity.getInflaterForTheme(context, defStyleAttr).let {
            it.inflate(LayoutIds.imgly_widget_actionbar, this)
            it
        }
    }

    /**
     * Views that currently take part in the title; the last one is on screen, and an outgoing view
     * is removed when its swap animation ends.
     */
    private val titleViews = mutableListOf<View>()
    /**
     * True until setTitle has used the placeholder view.
     */
    private var isFirstTitle = true
    private val titleBox: ViewGroup? = findViewById(ColorPickerIds.actionBarTitleBox)
    private val tabBar = findViewById<TabBar?>(ColorPickerIds.tabBar)
    private val tabContentId: Int

    init {
        context.theme.obtainStyledAttributes(attrs, Styleables.ImgLyTitleBar, defStyleAttr, 0).let {
            // 0 means no tab content was set, which onStateHandlerAttached treats as no tabs.
            tabContentId = it.getResourceId(Styleables.ImgLyTitleBar_tabContent, 0)
            it.recycle()
        }

    }

    /**
     * Returns the tab bar when tabs are wanted and linked; otherwise it returns a new title
     * TextView placed first in titleBox. Without a titleBox, that TextView is detached and not
     * tracked.
     */
    private fun obtainTitleView(showTab: Boolean): View {
        val holder = tabContentHolder
        if (showTab && tabBar != null && holder != null) {
            titleViews.add(tabBar)
            tabBar.alpha = 1f
            return tabBar
        }
        titleBox?.let { box ->
            return (layoutInflater.inflate(LayoutIds.imgly_widget_actionbar_title, box, false) as TextView).apply {
                box.addView(this, 0)
                titleViews.add(this)
            }
        } ?: return TextView(context)
    }

    enum class TransitionDirection {
        TOP_TO_BOTTOM, BOTTOM_TO_TOP
    }

    /**
     * With a height of 100, TOP_TO_BOTTOM moves the old view to 50 and slides the new one from -50
     * to 0; BOTTOM_TO_TOP uses the opposite signs.
     */
    private fun animateTitleSwap(outView: View, inView: View, direction: TransitionDirection) {
        val height = height.toFloat()
        val anim = AnimatorSet()
        when (direction) {
            ImgLyTitleBar.TransitionDirection.TOP_TO_BOTTOM -> {
                anim.playTogether(ObjectAnimator.ofFloat(outView, "alpha", outView.alpha, 0f),
                        ObjectAnimator.ofFloat(inView, "alpha", 0f, inView.alpha),
                        ObjectAnimator.ofFloat(outView, "translationY", outView.translationY, height / 2),
                        ObjectAnimator.ofFloat(inView, "translationY", height / -2, 0f))
            }
            ImgLyTitleBar.TransitionDirection.BOTTOM_TO_TOP -> {
                anim.playTogether(ObjectAnimator.ofFloat(outView, "alpha", outView.alpha, 0f),
                        ObjectAnimator.ofFloat(inView, "alpha", 0f, inView.alpha),
                        ObjectAnimator.ofFloat(outView, "translationY", outView.translationY, height / -2),
                        ObjectAnimator.ofFloat(inView, "translationY", height / 2, 0f))
            }
        }
        // Runs after the animators have read inView's alpha as their end value, so the new view
        // starts hidden but returns to its own alpha.
        inView.alpha = 0f
        anim.addListener(CallbackAnimatorListener(onAnimationEnd = {
            titleViews.remove(outView)
            if (outView is TextView) {
                // Only TextViews leave the layout; the tab bar stays in place for later use.
                titleBox?.removeView(outView)
            }
        }))
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.duration = 500
        anim.start()
    }

    protected open fun refreshTitle() {
        uiState.selectedTitle?.let {
            // Passes false for isGoingUp, so the old title slides down.
            setTitle(it.label, false, menuState.isOnGround)
        }
    }

    /**
     * Needs onStateHandlerAttached to have run first, because it reads the last entry of
     * titleViews, which is empty before then. onGround decides whether the tab bar can replace the
     * text title.
     */
    fun setTitle(title: CharSequence?, isGoingUp: Boolean, onGround: Boolean) {
        if (titleBox == null) {
            return
        }
        val lastView = titleViews[titleViews.size - 1]
        var usedView: View

        // The first title reuses the placeholder view created when the state handler was attached.
        if (isFirstTitle) {
            usedView = lastView
            isFirstTitle = false
        } else {
            usedView = obtainTitleView(onGround)
        }
        (usedView as? TextView)?.text = title
        usedView.visibility = View.VISIBLE
        // No animation when the same view is reused, as for the first title or when the tab bar is
        // shown twice in a row.
        if (lastView !== usedView) {
            animateTitleSwap(lastView, usedView, if (isGoingUp) TransitionDirection.BOTTOM_TO_TOP else TransitionDirection.TOP_TO_BOTTOM)
        }
    }

    override fun onStateHandlerAttached(stateHandler: StateHandler) {
        super.onStateHandlerAttached(stateHandler)
        if (tabContentId != 0 && tabBar != null) {
            // Throws when the view found for tabContentId is not a PagerView.
            val tabContentHolder = ViewUtils.INSTANCE.findViewByIdInParent(this, tabContentId) as? PagerView
                    ?: throw RuntimeException("Only ImgLyTabContentHolder is supported for as tabContent.")
            this.tabContentHolder = tabContentHolder
            tabBar.tabContentHolder = tabContentHolder
            // Putting the tab bar first keeps it ahead of text titles added later.
            titleViews.add(0, tabBar)
        }
        // Creates the hidden placeholder that the first setTitle call reuses; with linked tabs
        // this is the tab bar itself.
        val obtainTitleView = obtainTitleView(true)
        (obtainTitleView as? TextView)?.text = ""
        obtainTitleView.visibility = View.INVISIBLE
    }

    protected open fun refreshTitleAnimated() {
        uiState.selectedTitle?.let {
            // Passes true for isGoingUp, so the old title slides up.
            setTitle(it.label, true, menuState.isOnGround)
        }
    }

    companion object
}
