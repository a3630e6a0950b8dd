package ly.img.android.pesdk.ui.collections;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ly.img.android.pool.RectFactory;

/**
 * Utils to handle views
 */

public final class ViewUtils {
  /**
   * Shared scratch buffer for screen coordinates; callers must stay on one thread, which the main
   * UI thread provides.
   */
  private final static int[] location = new int[2];

  public static final ViewUtils INSTANCE;

  private ViewUtils() {
  }

  static {
    INSTANCE = new ViewUtils();
  }

  /**
   * Get the visible bounds of a view
   *
   * @param view the view to check
   * @return a rect with the visible bounds
   */
  @SuppressLint("CheckResult")
  public static final Rect getVisibleBounds(/* NN */ View view) {
    view.getLocationOnScreen(location);
    Rect rect = RectFactory.obtain(
        location[0],
        location[1],
        location[0] + view.getWidth(),
        location[1] + view.getHeight());
    Rect window = RectFactory.obtain();
    view.getWindowVisibleDisplayFrame(window);
    rect.intersect(window);
    // Only the temporary window rect goes back to the pool.
    RectFactory.recycle(window);

    return rect;
  }

  /**
   * Recursively searches for a {@link View} with
   * the given id in the parent hierarchy of the given {@code view}.
   *
   * @param view The view whose parents should be searched
   * @param id   The id of the desired view
   * @return the view with the given id that is a parent of the given view
   *     or null if none was found
   */
  public final View findViewByIdInParent(/* NN */ View view, int id) {
    ViewParent parent = view.getParent();
    View result = null;

    // Stops at the root, whose parent is not a View, and then returns null.
    View viewParent = parent instanceof View ? (View) parent : null;
    if (viewParent != null) {
      // findViewById also matches the parent itself and any of its descendants, including siblings
      // of the start view.
      result = viewParent.findViewById(id);
      if (result == null && viewParent != view) {
        result = findViewByIdInParent(viewParent, id);
      }
    }

    return result;
  }

  public static final float getScreenY(View view) {
    float mChoose1Y = 0;
    if (view != null) {
      view.getLocationOnScreen(location);
      // Subtracting the translation gives the screen Y the view would have with no translationY
      // applied.
      mChoose1Y = location[1] - view.getTranslationY();
    }
    return mChoose1Y;
  }

  /**
   * Recursively iterates child views and calls the block itself for every child.
   *
   * @param view     The view to iterate the children
   * @param recursiv To call every child if they have child's
   * @param block    to call for each view
   */
  public final void eachChild(/* NN */ View view, boolean recursiv, /* NN */ Function1<? super View, Unit> block) {
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      int childCount = group.getChildCount();
      for (int count = 0; count < childCount; count++) {
        View child = group.getChildAt(count);
        block.invoke(child);
        if (recursiv) {
          eachChild(child, true, block);
        }
      }
    }
  }

  /**
   * Default-argument bridge: bit 0 of i set means recursion is turned on; obj is ignored.
   */
  public static /* synthetic */ void eachChild(
      ViewUtils viewUtils,
      View view,
      boolean z,
      Function1 lVar,
      int i, Object obj) {
    if ((i & 1) != 0) {
      z = true;
    }
    viewUtils.eachChild(view, z, lVar);
  }
}
