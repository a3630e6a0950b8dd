package ly.img.android.pesdk.backend.filter;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

import ly.img.android.asset.model.Asset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Filter that uses one image as LUT (Color look up table)
 */
public class ColorLutFilter extends BaseFilter implements BaseFilter.FilterMarker {
  public static final Parcelable.Creator<ColorLutFilter> CREATOR = new Parcelable.Creator<ColorLutFilter>() {
    @Override
    public ColorLutFilter createFromParcel(Parcel source) {
      return new ColorLutFilter(source);
    }

    @Override
    public ColorLutFilter[] newArray(int size) {
      return new ColorLutFilter[size];
    }
  };
  private float intensity;
  private final ImageSource lutImageSource;
  private final float defaultIntensity = 1f;
  private final int lutColumns;
  private final int lutRows;
  private int textureSize;

  /**
   * Internal constructor
   * @param parcel A parcel rebuild the object
   */
  @SuppressWarnings("CopyConstructorMissesField")
  protected ColorLutFilter(@NonNull Parcel parcel) {
    super(parcel);
    lutColumns = parcel.readInt();
    lutRows = parcel.readInt();
    // May be -1 in a parceled object, which getTextureSize then resolves from the image.
    textureSize = parcel.readInt();
    // Restoring fails fast if the parcel holds no image source.
    lutImageSource = Objects.requireNonNull(parcel.readParcelable(ImageSource.class.getClassLoader()));
  }

  /**
   * Create the ColorLut Filter. It need a single image witch contain the LUT Map.
   * @param assetID        AssetId of the used LUT Map
   * @param lutImageSource the image source of the LUT Map
   * @param lutColumns     columns of the asset witch contain the lut table
   * @param lutRows        rows of the asset witch contain the lut table
   * @param textureSize    the size of one side of the texture, must be a power of 2.
   *                       eg. for 512x512 px pass int 512
   */
  public ColorLutFilter(String assetID, @NonNull ImageSource lutImageSource, int lutColumns,
      int lutRows, int textureSize) {
    super(Objects.requireNonNull(assetID));
    this.lutImageSource = lutImageSource;
    this.lutColumns = lutColumns;
    this.lutRows = lutRows;
    this.textureSize = textureSize;
    // Power-of-two check: x & (x - 1) clears the lowest set bit, e.g. 512 & 511 = 0 but 500 & 499
    // != 0. It also lets 0 through, and -1 fails, so -1 cannot be passed here.
    if ((textureSize & (textureSize - 1)) != 0) {
      throw new RuntimeException("TextureSize must be pow of 2!: 64, 128, 256, 512, 1024, 2048, 4096");
    }
    // A table is expected to have at most 256 cells, and each cell must be at least 4 pixels wide;
    // e.g. with a 512 texture, columns and rows may each be up to 128. Breaking this only logs.
    if (lutColumns * lutRows > 256 || lutColumns > (textureSize / 4) ||
        lutRows > (textureSize / 4)) {
      Log.i("Lut", "Warning: ColorLut configuration seems to be wrong");
    }
  }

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
   * intensity and textureSize are left out, so filters built from the same image and grid are
   * equal even with other texture sizes.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ColorLutFilter that = (ColorLutFilter) o;

    if (lutColumns != that.lutColumns) {
      return false;
    }
    if (lutRows != that.lutRows) {
      return false;
    }
    return lutImageSource.equals(that.lutImageSource);
  }

  @Override
  public int hashCode() {
    int result = lutColumns;
    result = 31 * result + lutRows;
    result = 31 * result + lutImageSource.hashCode();
    return result;
  }

  @Override
  public float getDefaultScale() {
    return defaultIntensity;
  }

  /**
   * Number of rows in the LUT Map
   * @return Number of rows in the LUT Map
   */
  public final int getLutRows() {
    return lutRows;
  }

  /**
   * Get the LUT Asset bitmap
   * @return the Bitmap of the LUT Map
   */
  public final Bitmap getLutBitmap() {
    // Throws if the image source yields no bitmap.
    Bitmap lutBitmap = Objects.requireNonNull(lutImageSource.getBitmap());
    // An unresolved size of -1 is taken from the decoded bitmap width before checking.
    if (getTextureSize() == -1) {
      textureSize = lutBitmap.getWidth();
    }
    if (lutColumns * lutRows > 256 || lutColumns > (getTextureSize() / 4) ||
        lutRows > (getTextureSize() / 4)) {
      Log.i("Lut", "Warning: ColorLut configuration seems to be wrong");
    }
    // Only square textures whose side equals textureSize are handled correctly; a mismatch is
    // logged, not rejected.
    if (getTextureSize() != lutBitmap.getWidth() || getTextureSize() != lutBitmap.getHeight()) {
      Log.e("Lut", "Error: ColorLut bitmap image size do not match \"textureSize\" " +
          "configuration. The result will be wrong or in bad quality!");
    }
    return lutBitmap;
  }

  /**
   * Get the side Length of the LUT Bitmaps. Currently only quadratic textures are supported.
   * @return Get the side Length of the LUT Bitmaps
   */
  public final int getTextureSize() {
    // -1 means "not yet known"; it is resolved lazily from the image width and then cached, except
    // in native test mode, where -1 is returned unchanged.
    if (textureSize == -1) {
      if (ThreadUtils.Companion.isInNativeTestMode()) {
        return textureSize;
      }
      textureSize = lutImageSource.getSize().width;
    }
    return textureSize;
  }

  /**
   * Number of columns in the LUT Map
   * @return Number of columns in the LUT Map
   */
  public final int getLutColumns() {
    return lutColumns;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(lutColumns);
    parcel.writeInt(lutRows);
    // Uses the getter so a resolved size, not -1, is written when possible.
    parcel.writeInt(getTextureSize());
    parcel.writeParcelable(lutImageSource, flags);
  }

  /**
   * intensity is never set here, so this returns 0 unless assigned elsewhere; getDefaultScale
   * returns 1.
   */
  @Override
  public float getScale() {
    return intensity;
  }
}
