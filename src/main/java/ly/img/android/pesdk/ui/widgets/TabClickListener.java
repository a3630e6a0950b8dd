/*
 * Turns a tab click into a page change: the clicked item's position in the adapter becomes the
 * PagerView page. With the adapter TabBar builds from the page titles, tab n shows page n.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.adapter.OptionItem;

final class TabClickListener<T extends OptionItem> implements ItemAdapter.ItemClickListener<OptionItem> {
  final ItemAdapter adapter;
  final PagerView pagerView;

  TabClickListener(ItemAdapter adapter, PagerView pagerView) {
    this.adapter = adapter;
    this.pagerView = pagerView;
  }

  @Override
  public final void onItemClick(OptionItem item) {
    int index = adapter.indexOf(item);
    pagerView.setPage(index);
  }
}
