/*
 * Keeps its child views as pages and shows one at a time, sliding between them horizontally. Every
 * added child is recorded in pageViews at its child index and triggers switchPage(page, -1), which
 * hides all but the current page without animation. setPage passes the old page as the previous
 * one, so switchPage can slide the old page out and the new one in over 500 ms, cancelling any
 * slide still running. The tab listener is told after every switch.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.views.state.StateRelativeLayout;
import ly.img.android.pesdk.utils.CallbackAnimatorListener;

public class PagerView extends StateRelativeLayout {
  private Function0<Unit> tabListener;
  private int page;
  private List<View> pageViews = new ArrayList<>();
  private Animator pageAnimator;
  private List<ActionBarTab> pageTitles;

  static {
    new Companion(null);
  }

  protected PagerView() {
    super(null);
  }

  public PagerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // Slides from the previous page to the given page and hides all other pages.
  @SuppressLint("ObjectAnimatorBinding")
  private final void switchPage(int page, int prevPage) {
    // getOrNull turns an out-of-range index, including the -1 used when adding children, into
    // null.
    View pageView = CollectionsKt.getOrNull(pageViews, page);
    View prevPageView = CollectionsKt.getOrNull(pageViews, prevPage);
    Iterator<View> iterator = pageViews.iterator();

    while (iterator.hasNext()) {
      View child = iterator.next();
      // Leaves the two pages taking part in the switch alone so the animation can move both.
      if (!Intrinsics.areEqual(child, pageView) && !Intrinsics.areEqual(child, prevPageView)) {
        child.setVisibility(View.GONE);
      }
    }

    if (page != prevPage) {
      if (prevPageView != null && pageView != null) {
        AnimatorSet animation = new AnimatorSet();
        Animator runningAnimator = pageAnimator;
        if (runningAnimator != null) {
          runningAnimator.cancel();
        }

        pageAnimator = animation;
        int translateOffset = this.getWidth();
        // A page that is GONE or parked a full width away is placed just off-screen on the side it
        // enters from. With width 1080, going from page 0 to page 2, it starts at +1080 while page
        // 0 slides to -1080.
        if (pageView.getVisibility() == 8 || Math.abs(pageView.getTranslationX()) >= (float) (translateOffset - 1)) {
          pageView.setTranslationX(prevPage < page ? (float) translateOffset : (float) (-translateOffset));
        }

        animation.playTogether(new Animator[]{ObjectAnimator.ofFloat(prevPageView, "translationX", new float[]{prevPageView.getTranslationX(), prevPage < page ? (float) (-translateOffset) : (float) translateOffset}), ObjectAnimator.ofFloat(pageView, "translationX", new float[]{pageView.getTranslationX(), 0.0F})});
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(500L);
        // The incoming page is made VISIBLE and the outgoing one GONE through
        // CallbackAnimatorListener.
        HideViewAction hideAction = new HideViewAction(prevPageView);
        ShowViewAction showAction = new ShowViewAction(pageView);
        animation.addListener(new CallbackAnimatorListener(showAction, hideAction));
        animation.start();
      } else {
        // Without both views there is nothing to slide. For an out-of-range target only the
        // previous page is hidden, leaving no page shown.
        if (prevPageView != null) {
          prevPageView.setVisibility(View.GONE);
        }

        if (pageView != null) {
          pageView.setVisibility(View.VISIBLE);
        }
      }
    }

    // Runs even when page equals prevPage, so re-selecting the current tab still notifies.
    Function0<Unit> listener = tabListener;
    if (listener != null) {
      listener.invoke();
    }

  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    // Inserts at the child's own index so that page n refers to child n.
    pageViews.add(indexOfChild(child), child);
    this.switchPage(page, -1);
  }

  @Override
  protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
    boolean added = super.addViewInLayout(child, index, params, preventRequestLayout);
    pageViews.add(indexOfChild(child), child);
    this.switchPage(page, -1);
    return added;
  }

  public final int getPage() {
    return page;
  }

  public final void setPage(int value) {
    // Must run before the field update, since switchPage needs the old value as prevPage.
    this.switchPage(value, page);
    page = value;
  }

  public final List<ActionBarTab> getPageTitles() {
    return pageTitles;
  }

  public final int getPageCount() {
    return this.getChildCount();
  }

  public final Function0<Unit> getTabListener() {
    return tabListener;
  }

  public final void setTabListener(Function0<Unit> tabListener) {
    this.tabListener = tabListener;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
