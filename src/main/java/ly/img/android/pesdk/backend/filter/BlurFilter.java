/*
 * Parcelable filter asset with no state of its own: both constructors pass straight to BaseFilter,
 * which reads and writes every field.
 */
package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A {@link BaseFilter} that blurs the image; the preview draws it with a radius relative to the
 * view size.
 */
public class BlurFilter extends BaseFilter {
  /**
   * Android looks up this static CREATOR by name to unparcel a BlurFilter, which it does through
   * the protected constructor.
   */
  public static final Parcelable.Creator<BlurFilter> CREATOR =
      new Parcelable.Creator<BlurFilter>() {
        @Override
        public BlurFilter createFromParcel(Parcel source) {
          return new BlurFilter(source);
        }

        @Override
        public BlurFilter[] newArray(int size) {
          return new BlurFilter[size];
        }
      };

  protected BlurFilter(@NonNull Parcel parcel) {
    super(parcel);
  }

  /**
   * @param assetID  the id of the asset
   */
  public BlurFilter(@NonNull String assetID) {
    super(assetID);
  }
}
