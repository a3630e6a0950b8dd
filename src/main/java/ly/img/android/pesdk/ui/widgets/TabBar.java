package ly.img.android.pesdk.ui.widgets;

import kotlin.collections.CollectionsKt;

import ly.img.android.pesdk.backend.views.state.StateRelativeLayout;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class TabBar extends StateRelativeLayout {
  private PagerView tabContentHolder;
  private HorizontalListView tabs;

  protected TabBar() {
    super(null);
  }

  // Rebuilds the tab list from the page titles of the content holder.
  private final void refreshTabs() {
    PagerView pagerView = tabContentHolder;
    if (pagerView != null) {
      ItemAdapter adapter = new ItemAdapter();
      adapter.setData(new DataSourceArrayList(pagerView.getPageTitles(), false, 2, null));
      adapter.setOnItemClickListener(new TabClickListener(adapter, pagerView));
      // Selects the first title, or nothing if there are no pages.
      adapter.setSelection(CollectionsKt.getOrNull(pagerView.getPageTitles(), 0));
      tabs.setAdapter(adapter);
    }
  }

  public final PagerView getTabContentHolder() {
    return tabContentHolder;
  }

  /**
   * Setting the holder always rebuilds the adapter from its current titles.
   */
  public final void setTabContentHolder(PagerView data) {
    tabContentHolder = data;
    refreshTabs();
  }
}
