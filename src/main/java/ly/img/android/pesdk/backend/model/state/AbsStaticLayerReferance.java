/*
 * Stores only the class of another settings object and carries it through a Parcel as a
 * Serializable after the parent's data. resolveSettings looks that class up in a given state
 * source and casts the result to layer settings. It builds no layer of its own: createLayer
 * returns null, so getLayer falls back to the shared no-op layer. It reports no name, no
 * non-default values, no requirement and an aspect ratio of 1.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;

/**
 * Layer settings that only reference another settings class, which is resolved through a state source.
 */
public class AbsStaticLayerReferance extends AbsLayerSettings {
  public static final Parcelable.Creator<AbsStaticLayerReferance> CREATOR = new Creator<AbsStaticLayerReferance>() {

    @Override
    public AbsStaticLayerReferance createFromParcel(Parcel source) {
      return new AbsStaticLayerReferance(source);
    }

    @Override
    public AbsStaticLayerReferance[] newArray(int size) {
      return new AbsStaticLayerReferance[size];
    }
  };
  private Class<? extends Settings> referencedClass;

  protected AbsStaticLayerReferance(Parcel source) {
    super(source);
    // Read after super(source), matching writeToParcel, which writes the parent's data first and
    // the class second.
    referencedClass = (Class<? extends Settings>) source.readSerializable();
  }

  AbsStaticLayerReferance(Settings reference) {
    super();
    referencedClass = reference.getClass();
  }

  @Override
  protected Layer createLayer() {
    return null;
  }

  public AbsLayerSettings resolveSettings(StateSource stateSource) {
    // The cast throws ClassCastException if the source returns settings that are not layer
    // settings.
    return (AbsLayerSettings) stateSource.getSettings(referencedClass);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean hasNonDefaults() {
    return false;
  }

  @Override
  public boolean isRequired() {
    return false;
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Written last so the Parcel constructor can read it after the parent's fields.
    dest.writeSerializable(referencedClass);
  }

  @Override
  public float getAspectRatio() {
    return 1;
  }
}
