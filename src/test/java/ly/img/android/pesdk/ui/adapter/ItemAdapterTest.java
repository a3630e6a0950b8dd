/*
 * Runs the item adapter under Robolectric in three areas: clicks and selection on a laid-out
 * RecyclerView, the notifications it sends while its observable data list changes, and how open
 * folders put their items into the shown list. Each test builds its own adapter and data. Where
 * the exact notification sequence matters, a test registers a Recorder. The shown helper reads the
 * visible order back by position. EditorContext supplies the state handler and inflaters that the
 * view holders ask for, so rows can be bound without an activity.
 */
package ly.img.android.pesdk.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerTest;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.ImgLyActivity;
import ly.img.android.pesdk.ui.activity.ImgLyContext;
import ly.img.android.pesdk.ui.collections.PanelItemFilteredList;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.CropItem;
import ly.img.android.pesdk.ui.panels.items.ItemGroup;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.SpaceItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * The item adapter: the selection, the folders and the data-source list it follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StateHandlerTest.TestApplication.class)
public class ItemAdapterTest {

  /**
   * Context of an editor, as the view holders find their state handler through it.
   */
  static class EditorContext extends ContextThemeWrapper implements ImgLyContext {
    /**
     * One state handler per context, created eagerly, so every view holder bound in this context
     * reaches the same instance.
     */
    private final StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication());

    EditorContext() {
      // Wraps the Robolectric application, so resources and inflation resolve against it.
      super(RuntimeEnvironment.getApplication(), 0);
    }

    @Override
    public StateHandler getStateHandler() {
      return stateHandler;
    }

    @Override
    public LayoutInflater getInflater(int themeRes) {
      // The theme argument is ignored, and every request inflates with this context, so inflated
      // views carry this ImgLyContext as their context.
      return LayoutInflater.from(this);
    }

    @Override
    public LayoutInflater getDefaultInflater() {
      return LayoutInflater.from(this);
    }

    @Override
    public ImgLyActivity.ImgLyContextWrapper getThemedContext(int themeRes) {
      // Throws, so any path that needs a themed context fails the test with an exception.
      throw new UnsupportedOperationException();
    }

    @Override
    public AssetConfig getAssetConfig() {
      // The asset config is the state model of this context's own handler.
      return stateHandler.getStateModel(AssetConfig.class);
    }

    @Override
    public ImgLyActivity getActivity() {
      // Throws, like the themed context, so needing the activity fails the test.
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Records the notifications of an adapter as "insert 1+2", "remove 0+1", "change 3+1", "reset".
   */
  static class Recorder extends RecyclerView.AdapterDataObserver {
    /**
     * Events in arrival order. Tests compare the whole list, so one extra or missing notification
     * fails them.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public void onChanged() {
      // A full dataset change has no range, so it is recorded as the single word reset.
      events.add("reset");
    }

    @Override
    public void onItemRangeChanged(int start, int count, Object payload) {
      // The payload is dropped, so changes with and without a payload record alike.
      events.add("change " + start + "+" + count);
    }

    @Override
    public void onItemRangeInserted(int start, int count) {
      events.add("insert " + start + "+" + count);
    }

    @Override
    public void onItemRangeRemoved(int start, int count) {
      events.add("remove " + start + "+" + count);
    }
  }

  /**
   * An exact 1000 by 200 px measure and layout pass makes the layout manager create view holders;
   * before a pass, findViewHolderForAdapterPosition has no rows to return.
   */
  private static void layout(RecyclerView view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1000, 200);
  }

  /**
   * Reads the shown sequence position by position; every shown item must be a ConfigurableItem, or
   * the cast throws.
   */
  private static List<String> shown(ItemAdapter adapter) {
    List<String> keys = new ArrayList<>();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      keys.add(((ConfigurableItem) adapter.getItemAt(i)).getConfigKey());
    }
    return keys;
  }

  @Test
  public void clickOnARowSelectsItAndTellsTheListener() {
    OptionItem2 first = new OptionItem2(1, "first", null);
    OptionItem2 second = new OptionItem2(2, "second", null);
    ItemAdapter adapter = new ItemAdapter();
    final List<OptionItem> clicked = new ArrayList<>();
    // The listener collects every item it is handed, so a double dispatch would show up as a
    // second entry.
    adapter.setOnItemClickListener(new ItemAdapter.ItemClickListener<OptionItem>() {
      @Override
      public void onItemClick(OptionItem item) {
        clicked.add(item);
      }
    });
    adapter.setData(Arrays.asList(first, second));

    RecyclerView list = new RecyclerView(new EditorContext());
    list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));
    list.setAdapter(adapter);
    layout(list);

    // The click is sent to the row's contentHolder child, and the selected flags are read from
    // that same view below.
    View secondRow = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contentHolder);
    secondRow.performClick();
    // A second layout pass lets the rows rebind, so the selected flags checked below show the new
    // selection.
    layout(list);

    // Only the clicked item reached the listener, and only once.
    assertEquals(Arrays.asList((OptionItem) second), clicked);
    assertEquals(1, adapter.getSelectedIndex());
    assertTrue(secondRow.isSelected());
    assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contentHolder).isSelected());
  }

  @Test
  public void selectionSkipsItemsThatCanNotBeSelected() {
    OptionItem2 option = new OptionItem2(1, "option", null);
    SpaceItem space = new SpaceItem(8);
    ItemAdapter adapter = new ItemAdapter();
    adapter.setData(Arrays.asList(option, space));
    Recorder recorder = new Recorder();
    adapter.registerAdapterDataObserver(recorder);

    adapter.setSelection(option);
    // A SpaceItem cannot be selected, so this call keeps index 0 and sends no notification.
    adapter.setSelection(space);
    assertEquals(0, adapter.getSelectedIndex());

    // Selecting the index that is already selected sends nothing either.
    adapter.setSelectionAt(0);
    adapter.setSelection(null);
    assertEquals(-1, adapter.getSelectedIndex());
    // Two changes, both on row 0: one for selecting option and one for clearing with null.
    assertEquals(Arrays.asList("change 0+1", "change 0+1"), recorder.events);
  }

  @Test
  public void followsTheChangesOfItsDataSource() {
    DataSourceArrayList<CropItem> data = new DataSourceArrayList<>();
    data.add(new CropItem("a"));
    data.add(new CropItem("c"));
    ItemAdapter adapter = new ItemAdapter();
    adapter.setData(data);
    Recorder recorder = new Recorder();
    adapter.registerAdapterDataObserver(recorder);

    // The DataSourceArrayList is watched by the adapter after setData, so plain list calls below
    // reach the recorder.
    data.add(1, new CropItem("b"));
    data.addAll(Arrays.asList(new CropItem("d"), new CropItem("e")));
    data.remove(0);
    data.set(0, new CropItem("x"));
    // Trace from [a, c]: b goes in at 1, d and e are appended, a is removed and b is replaced by
    // x.
    assertEquals(Arrays.asList("x", "c", "d", "e"), shown(adapter));

    data.clear();
    assertEquals(0, adapter.getItemCount());
    // Inserting b gives insert 1+1. addAll is reported as one insert per element, d at 3 and e at
    // 4. remove(0) gives remove 0+1, set gives change 0+1, and clear gives reset.
    assertEquals(Arrays.asList("insert 1+1", "insert 3+1", "insert 4+1", "remove 0+1", "change 0+1", "reset"),
        recorder.events);
  }

  @Test
  public void theFramesFilteredListAndItsIdIndexFollowRemovalsAtTheEndOfTheSource() {
    PanelItemList<CropItem> source = new PanelItemList<>(Arrays.asList(new CropItem("a"), new CropItem("b"), new CropItem("c")));
    PanelItemFilteredList<CropItem> filtered = new PanelItemFilteredList<>();
    filtered.setSource(source);
    // The null filter lets every item through, as the size after the clear shows.
    filtered.setFilter(null);
    // Clearing a sublist that reaches the source's end must shrink the filtered view to the one
    // item left.
    source.subList(1, 3).clear();
    assertEquals(1, filtered.size());
    assertEquals("a", filtered.get(0).getConfigKey());

    // An item whose key another item shares hands the key on when it goes.
    CropItem second = new CropItem("a");
    source.add(second);
    source.remove(source.get(0));
    // Removing the first holder of key a leaves findById returning the later item with that key.
    assertSame(second, source.findById("a"));
  }

  @Test
  public void aClickedFolderShowsItsItemsAndClosesTheOtherFolder() {
    ItemGroup first = new ItemGroup("first", R.string.pesdk_focus_title_name, null,
        Arrays.asList(new CropItem("a1"), new CropItem("a2")));
    ItemGroup second = new ItemGroup("second", R.string.pesdk_focus_title_name, null,
        Arrays.asList(new CropItem("b1")));
    DataSourceArrayList<ConfigurableItem> data = new DataSourceArrayList<>();
    data.addAll(Arrays.asList(first, second, new CropItem("z")));
    ItemAdapter adapter = new ItemAdapter();
    // Folders and the plain item z start closed and flat.
    adapter.setData(data);

    // Clicking a folder opens it, with its items directly after it.
    adapter.dispatchOnItemClick(first);
    assertEquals(Arrays.asList("first", "a1", "a2", "second", "z"), shown(adapter));

    // Expanding to an item inside the second folder opens that folder and closes the first.
    adapter.expandToItem(second.getItemList().get(0), true);
    assertEquals(Arrays.asList("first", "second", "b1", "z"), shown(adapter));

    // An item added behind an open folder is shown after the folder's items.
    data.add(2, new CropItem("y"));
    // Index 2 in the source is right after second, yet y is shown after second's item b1.
    assertEquals(Arrays.asList("first", "second", "b1", "y", "z"), shown(adapter));

    adapter.dispatchOnItemClick(second);
    // Clicking an open folder closes it, and y keeps its place before z.
    assertEquals(Arrays.asList("first", "second", "y", "z"), shown(adapter));
  }
}
