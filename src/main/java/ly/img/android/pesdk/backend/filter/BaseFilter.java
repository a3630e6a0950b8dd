package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ly.img.android.asset.model.Asset;

/**
 * Base class of all filter configurations.
 */
public class BaseFilter extends Asset {
  public static final Parcelable.Creator<BaseFilter> CREATOR =
      new Parcelable.Creator<BaseFilter>() {
        @Override
        public BaseFilter createFromParcel(Parcel source) {
          return new BaseFilter(source);
        }

        @Override
        public BaseFilter[] newArray(int size) {
          return new BaseFilter[size];
        }
      };
  /**
   * Shared instance that stands for "no filter", keyed by its asset id.
   */
  public static final BaseFilter NONE = new BaseFilter("imgly_filter_none");
  /**
   * Never assigned here, so getScale returns 0 unless a subclass overrides it.
   */
  private float scale;
  private final float defaultScale = 1.0f;

  /**
   * Internal constructor
   * @param parcel Restore point from an parcel of data
   */
  @SuppressWarnings("CopyConstructorMissesField")
  protected BaseFilter(@NonNull Parcel parcel) {
    // Only the Asset fields are restored; scale is not written to or read from the parcel, so it
    // is lost across parcelling.
    super(parcel);
    // list is allocated but not kept
    new ArrayList<>();
  }

  /**
   * Creates the filter with a assetID
   * @param assetID  the id of the asset
   */
  protected BaseFilter(@NonNull String assetID) {
    super(assetID);
    // list is allocated but not kept
    new ArrayList<>();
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
   * Default strength of the filter.
   */
  public float getDefaultScale() {
    return defaultScale;
  }

  /**
   * Current strength of the filter.
   */
  public float getScale() {
    return scale;
  }

  /**
   * @return {@code true} if this filter implements {@link FilterMarker}
   */
  public final boolean isMarked() {
    return this instanceof FilterMarker;
  }

  /**
   * Marker interface checked by {@link #isMarked()}.
   */
  public interface FilterMarker {}

  /**
   * Adds nothing beyond Asset; subclasses append their own fields after this call.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
  }
}
