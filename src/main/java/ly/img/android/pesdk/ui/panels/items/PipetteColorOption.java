/*
 * Color item whose color the pipette replaces through setColor, and which stores the picked point
 * as two floats. NaN in either coordinate means there is no point, which hasPosition checks. Both
 * coordinates are parceled after the color.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.asset.model.ColorAsset;
import ly.img.android.pesdk.ui.R;

/**
 * Color item that takes the color the pipette picks from the image, and remembers the point it was
 * picked at.
 */
public class PipetteColorOption extends ColorItem {

  public static final Parcelable.Creator<PipetteColorOption> CREATOR = new Parcelable.Creator<PipetteColorOption>() {
    public PipetteColorOption createFromParcel(Parcel source) {
      return new PipetteColorOption(source);
    }

    public PipetteColorOption[] newArray(int size) {
      return new PipetteColorOption[size];
    }
  };

  /**
   * NaN marks an unset point, so a real point at 0,0 is still told apart from no point.
   */
  private float positionX = Float.NaN;
  private float positionY = Float.NaN;

  /**
   * Starts transparent and with no point.
   */
  public PipetteColorOption(int titleResId) {
    super(titleResId, new ColorAsset(0x00000000));
  }

  protected PipetteColorOption(Parcel parcel) {
    super(parcel);
    positionX = parcel.readFloat();
    positionY = parcel.readFloat();
  }

  public void setColor(int color) {
    // A new asset replaces the old one rather than changing it, so a ColorAsset fetched earlier
    // through getData keeps the old color.
    colorAsset = new ColorAsset(color);
  }

  public float getPositionX() {
    return positionX;
  }

  public void setPositionX(float positionX) {
    this.positionX = positionX;
  }

  public float getPositionY() {
    return positionY;
  }

  public void setPositionY(float positionY) {
    this.positionY = positionY;
  }

  public boolean hasPosition() {
    // Both coordinates must be set; setting only X still reports no position.
    return !Float.isNaN(positionX) && !Float.isNaN(positionY);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_color_pipette;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // A float written to a parcel keeps NaN, so an unset point stays unset after a restore.
    dest.writeFloat(positionX);
    dest.writeFloat(positionY);
  }
}
