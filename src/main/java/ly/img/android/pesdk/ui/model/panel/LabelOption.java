/*
 * An asset that carries a display label, given either as a string resource id or as literal text,
 * and can be written to and read from a Parcel.
 */
package ly.img.android.pesdk.ui.model.panel;

import android.os.Parcel;

import ly.img.android.AppContext2;
import ly.img.android.asset.model.Asset;

public class LabelOption extends Asset {

  public static final Creator<LabelOption> CREATOR = new Creator<LabelOption>() {
    @Override
    public LabelOption createFromParcel(Parcel source) {
      return new LabelOption(source);
    }

    @Override
    public LabelOption[] newArray(int size) {
      return new LabelOption[size];
    }
  };
  public String text;

  @SuppressWarnings("WeakerAccess")
  protected LabelOption(Parcel in) {
    super(in);
    // Reads the fields in the same order writeToParcel writes them: resId, then text.
    resId = in.readInt();
    text = in.readString();
  }

  public LabelOption(String identifier, int resId) {
    super(identifier);
    this.resId = resId;
    text = AppContext2.getResources().getString(resId);
  }

  public LabelOption(String identifier, String text) {
    super(identifier);
    this.text = text;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  private int resId;

  /**
   * A non-zero resId wins and is looked up again on each call; the text constructor leaves resId
   * at 0, so that constructor's text is returned.
   */
  public String getLabel() {
    if (resId != 0) {
      return AppContext2.getResources().getString(resId);
    }
    return text;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(resId);
    dest.writeString(text);
  }

  @Override
  public Class<? extends Asset> getAssetClass() {
    return LabelOption.class;
  }
}
