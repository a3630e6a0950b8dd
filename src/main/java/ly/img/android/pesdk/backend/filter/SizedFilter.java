package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import ly.img.android.asset.model.Asset;

/**
 * A {@link BaseFilter} with a width and a height.
 * <p>Implements {@link BaseFilter.FilterMarker}
 */
public class SizedFilter extends BaseFilter implements BaseFilter.FilterMarker {
  public static final Parcelable.Creator<SizedFilter> CREATOR =
      new Parcelable.Creator<SizedFilter>() {
        @Override
        public SizedFilter createFromParcel(Parcel source) {
          return new SizedFilter(source);
        }

        @Override
        public SizedFilter[] newArray(int size) {
          return new SizedFilter[size];
        }
      };

  private static final float defaultHorizontal = 0.5f;
  private static final float defaultVertical = 0.5f;

  /** Width of the viewPort */
  private int width;

  /** Height of the viewPort */
  private int height;

  /**
   * Internal constructor
   * @param parcel Restore point from an parcel of data
   */
  @SuppressWarnings("CopyConstructorMissesField")
  protected SizedFilter(@NonNull Parcel parcel) {
    // Reads width then height in the same order writeToParcel writes them; swapping either side
    // swaps the dimensions.
    super(parcel);
    width = parcel.readInt();
    height = parcel.readInt();
  }

  /**
   * Creates a new sized filter.
   *
   * @param assetID  the id of the asset
   * @param width    the width
   * @param height   the height
   */
  public SizedFilter(@NonNull String assetID, int width, int height) {
    super(assetID);
    this.width = width;
    this.height = height;
  }

  /**
   * Reports BaseFilter as the asset class, same as the parent, so sized filters are grouped with
   * all other filters.
   */
  @NonNull
  @Override
  public Class<? extends Asset> getAssetClass() {
    return BaseFilter.class;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Compares the base fields, then width and height, consistent with hashCode, which folds in
   * super.hashCode().
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    SizedFilter that = (SizedFilter) o;

    if (width != that.width) {
      return false;
    }
    return height == that.height;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    return result;
  }

  /**
   * The default filter strength
   * @return The default filter strength
   */
  @Override
  public float getDefaultScale() {
    return defaultHorizontal;
  }

  /**
   * @return The height of the view port in pixels
   */
  public final int getHeight() {
    return height;
  }

  /**
   * @return The width of the view port in pixels
   */
  public final int getWidth() {
    return width;
  }

  /**
   * Always 0.5; there is no setter, so the scale of a sized filter never changes.
   */
  @Override
  public float getScale() {
    return defaultVertical;
  }

  /**
   * Write order must match the Parcel constructor: base fields first, then width, then height.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(width);
    parcel.writeInt(height);
  }
}
