/*
 * Hosts a full-size horizontal list of tabs for a PagerView. Setting the content holder builds an
 * adapter from its page titles, preselects the first one and wires clicks to change the page.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.collections.CollectionsKt;

import ly.img.android.pesdk.backend.views.state.StateRelativeLayout;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class TabBar extends StateRelativeLayout {
  private PagerView tabContentHolder;
  private HorizontalListView tabs;

  public TabBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    tabs = new HorizontalListView(context);
    addView(tabs, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  // Rebuilds the tab list from the page titles of the content holder.
  private final void refreshTabs() {
    PagerView pagerView = tabContentHolder;
    // Without a holder nothing changes, and the current adapter stays in place.
    if (pagerView != null) {
      ItemAdapter adapter = new ItemAdapter();
      adapter.setData(new DataSourceArrayList(pagerView.getPageTitles(), false));
      adapter.setOnItemClickListener(new TabClickListener(adapter, pagerView));
      // getOrNull gives null when there are no titles, so an empty list selects nothing.
      adapter.setSelection(CollectionsKt.getOrNull(pagerView.getPageTitles(), 0));
      tabs.setAdapter(adapter);
    }
  }

  public final PagerView getTabContentHolder() {
    return tabContentHolder;
  }

  public final void setTabContentHolder(PagerView data) {
    tabContentHolder = data;
    refreshTabs();
  }
}
