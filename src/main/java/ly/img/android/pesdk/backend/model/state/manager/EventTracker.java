package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;

/**
 * A settings state without own events and without values to track.
 *
 * @see EventTracker.NoEvents
 */
public abstract class EventTracker extends Settings<EventTracker.NoEvents> {

  /**
   * The empty event list of this state.
   */
  enum NoEvents {
    /**
     * The enum has no constants, so this state can never dispatch an event name built from its own
     * event enum.
     */
    ;
  }

  public EventTracker() {
    super(NoEvents.class);
  }

  protected EventTracker(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  @Override
  public boolean hasNonDefaults() {
    // Always false, since the class has no values that could differ from their defaults.
    return false;
  }

  /**
   * There is no Value can check
   */
  @Override
  public boolean hasChanges() {
    return false;
  }
}
