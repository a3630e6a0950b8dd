/*
 * Represents a selectable tab item whose identity is just its name: equality, hashing and
 * parcelling all go through getName(), and the tab always renders with the action-bar tab layout.
 * The nested creator rebuilds a tab from the single string written to the parcel.
 */
package ly.img.android.pesdk.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.ui.LayoutIds;
import ly.img.android.pesdk.ui.panels.items.BaseItem;

public final class ActionBarTab extends BaseItem {
  public static final ActionBarTab.ParcelCreator CREATOR = new ActionBarTab.ParcelCreator(null);

  public ActionBarTab(String name) {
    super(name);
  }

  @Override
  public boolean equals(Object other) {
    String otherName = null;
    String name = this.getName();
    ActionBarTab otherTab;
    if (other instanceof ActionBarTab) {
      otherTab = (ActionBarTab) other;
    } else {
      otherTab = null;
    }

    if (otherTab != null) {
      otherName = otherTab.getName();
    }
    // Only the names are compared, so two separate tabs both named "Color" are equal.
    return Intrinsics.areEqual(name, otherName);
  }

  @Override
  public int getLayout() {
    return LayoutIds.imgly_widget_actionbar_tab;
  }

  @Override
  public int hashCode() {
    // The hash follows the same name-only rule as equals, and a null name hashes to 0.
    int hash = 0;
    String name = this.getName();
    if (name != null) {
      hash = name.hashCode();
    }

    return hash;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the name is written, so createFromParcel must read back exactly this one string.
    dest.writeString(this.getName());
  }

  public static final class ParcelCreator implements Parcelable.Creator<ActionBarTab> {
    private ParcelCreator() {
    }

    public ParcelCreator(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    @Override
    public ActionBarTab createFromParcel(Parcel parcel) {
      String name = parcel.readString();
      // A null string read back becomes an empty name, so the constructor always gets a non-null
      // value.
      if (name == null) {
        name = "";
      }

      return new ActionBarTab(name);
    }

    @Override
    public ActionBarTab[] newArray(int size) {
      return new ActionBarTab[size];
    }
  }
}
