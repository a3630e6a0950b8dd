package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import ly.img.android.pesdk.backend.model.constant.ViewState;

/**
 * This class contains just an Uri and the view state it belongs to
 */
public class StateSource implements Parcelable {

  /**
   * The single instance of the empty Companion class.
   */
  public static final Companion Companion = new Companion();

  public static final Creator<StateSource> CREATOR = new Creator<StateSource>() {
    @Override
    public StateSource createFromParcel(Parcel source) {
      return new StateSource(source);
    }

    @Override
    public StateSource[] newArray(int size) {
      return new StateSource[size];
    }
  };

  /**
   * The view state of an state
   */
  public final ViewState drawableState;

  /**
   * The Uri of an state
   */
  public final Uri uri;

  /**
   * This create a StateSource
   *
   * @param state     the view state
   * @param resources The android resources for the Uri
   * @param resId     The resource id for the Uri
   */
  public StateSource(ViewState state, Resources resources, int resId) {
    // The resource is turned into an android.resource uri so every instance is uri based.
    this.uri = Decoder.resourceToUri(resources, resId);
    this.drawableState = state;
  }

  /**
   * This create a StateSource
   *
   * @param drawableState The view state
   * @param uri           The android resource Uri e.g. content://media/external/images/media/437
   */
  @SuppressWarnings("WeakerAccess")
  public StateSource(ViewState drawableState, Uri uri) {
    this.uri = uri;
    this.drawableState = drawableState;
  }

  protected StateSource(Parcel in) {
    // The read order must match writeToParcel: uri first, then state; a missing value throws
    // NullPointerException.
    uri = Objects.requireNonNull(in.readParcelable(Uri.class.getClassLoader()));
    drawableState = Objects.requireNonNull(in.readParcelable(ViewState.class.getClassLoader()));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is part of the parcel format read by the Parcel constructor.
    dest.writeParcelable(uri, flags);
    dest.writeParcelable(drawableState, flags);
  }

  /**
   * Has no members; its constructor is private, so only the static field holds an instance.
   */
  public static final class Companion {
    private Companion() {
    }
  }
}
