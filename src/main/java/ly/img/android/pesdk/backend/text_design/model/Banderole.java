/*
 * Four shared banderoles are built once as constants. Other instances come only from a parcel,
 * since the full constructor is private. insetRect multiplies the stored fractions by the line
 * width on each call. writeToParcel and the Parcel constructor carry all six fields in one fixed
 * order.
 */
package ly.img.android.pesdk.backend.text_design.model;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.R;

/**
 * A mask image that a line of text is set into, with the font of that line and the insets of the
 * text inside the image as fractions of the line width.
 */
public class Banderole implements Parcelable {

  /**
   * The insets are equal on every side: at width 400 each is 12.
   */
  public static final Banderole BLOCKS_PRIMARY = new Banderole(
      ImageSource.create(R.drawable.imgly_text_design_asset_black_background), "imgly_font_campton_bold",
      0.03f, 0.03f, 0.03f, 0.03f);
  /**
   * The sides are wider than the top and bottom: at width 400 this gives 32, 12, 32, 12.
   */
  public static final Banderole BLOCKS_SECONDARY = new Banderole(
      ImageSource.create(R.drawable.imgly_text_design_asset_banderole_small), "imgly_font_campton_bold",
      0.08f, 0.03f, 0.08f, 0.03f);
  /**
   * The two celebrate constants differ only in image and font; both use 0.12 on the sides and 0.05
   * above and below.
   */
  public static final Banderole celebrate1 = new Banderole(
      ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_01), "imgly_font_handycheera_regular",
      0.12f, 0.05f, 0.12f, 0.05f);
  public static final Banderole celebrate2 = new Banderole(
      ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_02), "imgly_font_rasa_regular",
      0.12f, 0.05f, 0.12f, 0.05f);

  public static final Parcelable.Creator<Banderole> CREATOR = new Parcelable.Creator<Banderole>() {
    @Override
    public Banderole createFromParcel(Parcel source) {
      return new Banderole(source);
    }

    @Override
    public Banderole[] newArray(int size) {
      return new Banderole[size];
    }
  };

  private final ImageSource imageSource;
  private final String fontId;
  private final float left;
  private final float top;
  private final float right;
  private final float bottom;

  private Banderole(ImageSource imageSource, String fontId, float left, float top, float right, float bottom) {
    this.imageSource = imageSource;
    this.fontId = fontId;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  protected Banderole(Parcel parcel) {
    // Read order must match writeToParcel.
    imageSource = parcel.readParcelable(ImageSource.class.getClassLoader());
    fontId = parcel.readString();
    left = parcel.readFloat();
    top = parcel.readFloat();
    right = parcel.readFloat();
    bottom = parcel.readFloat();
  }

  public final ImageSource getImageSource() {
    return imageSource;
  }

  public final String getFontId() {
    return fontId;
  }

  /**
   * @return the insets of the text for a line of the given width
   */
  public final MultiRect insetRect(float width) {
    // Nothing is cached. For example, celebrate1 at width 500 gives 60, 25, 60, 25.
    return MultiRect.obtain(left * width, top * width, right * width, bottom * width);
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the image, the font id, then left, top, right and bottom. A new field must go at the
    // same position both here and in the Parcel constructor.
    dest.writeParcelable(imageSource, flags);
    dest.writeString(fontId);
    dest.writeFloat(left);
    dest.writeFloat(top);
    dest.writeFloat(right);
    dest.writeFloat(bottom);
  }
}
