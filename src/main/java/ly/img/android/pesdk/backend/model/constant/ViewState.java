package ly.img.android.pesdk.backend.model.constant;

import android.R;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.StateSet;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ViewState implements Parcelable {

  public static final Companion Companion = new Companion(null);

  public static final HashMap<String, Integer> stateAttributes;

  static {
    HashMap<String, Integer> attributes = new HashMap<String, Integer>();

    // Collects every public android.R.attr field whose name starts with "state_", keyed by field
    // name, so state ids can be looked up by name.
    for (Field field : R.attr.class.getFields()) {
      String name = field.getName();
      if (name.startsWith("state_")) {
        try {
          attributes.put(name, field.getInt(null));
        } catch (IllegalAccessException e) {
          // Static fields are read with a null receiver; an access failure is rethrown unchanged
          // and aborts class initialization.
          throw rethrow(e);
        }
      }
    }

    stateAttributes = attributes;
  }

  public static final Creator<ViewState> CREATOR = new Creator<ViewState>() {
    @Override
    public ViewState createFromParcel(Parcel in) {
      return new ViewState(in);
    }

    @Override
    public ViewState[] newArray(int size) {
      return new ViewState[size];
    }
  };

  /**
   * Returns the best matching {@link ViewState} for the given <i>out</i> array from the given <i>in</i> array
   * <p>
   * This means that is a {@link ViewState} is returned who's `states` array is mostly filled out with the states of <i>in</i> (plus more are optional)
   *
   * @param out An array containing all included states and other states are negative ('anti-checked')
   * @param in  The options to choose from
   * @return {@link ViewState} with the highest match
   */
  public static ViewState select(ViewState out, ViewState[] in) {
    return Companion.findBestMatch(out, in);
  }

  private final int[] states;

  /**
   * Create a new ViewState from an array of state Ids (H: {@link #ViewState(Integer[])})
   *
   * @param states all ids to be included in the StateSet those, not included will be negative ('anti-checked')
   * @see #stateAttributes
   */
  public ViewState(Integer[] states) {
    this.states = ArraysKt.toIntArray(states);
  }

  public ViewState(int... states) {
    this.states = states;
  }

  public ViewState(Parcel parcel) {
    // A parcel written by writeToParcel always holds an int array here; the check right after
    // rejects a null read.
    states = parcel.createIntArray();
    Intrinsics.checkNotNull(states);
  }

  public final int[] getStates() {
    return states;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeIntArray(states);
  }

  // Throws the given throwable unchanged, also when it is a checked exception
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Returns the best matching {@link ViewState} for the given <i>out</i> state from the given <i>in</i> array
     * <p>
     * This means that is a {@link ViewState} is returned who's `states` array is mostly filled out with the states of <i>in</i> (plus more are optional)
     *
     * @param out An array containing all included states and other states are negative ('anti-checked')
     * @param in  The options to choose from
     * @return {@link ViewState} with the highest match
     */
    public final ViewState findBestMatch(ViewState out, ViewState[] in) {
      Intrinsics.checkNotNullParameter(out, "state");
      Intrinsics.checkNotNullParameter(in, "available");
      return ViewState.Companion.findBestMatch(out.getStates(), in);
    }

    /**
     * Returns the best matching {@link ViewState} for the given <i>out</i> array from the given <i>in</i> array
     * <p>
     * This means that is a {@link ViewState} is returned who's `states` array is mostly filled out with the states of <i>in</i> (plus more are optional)
     *
     * @param in  An array containing all included states and other states are negative ('anti-checked')
     * @param out The options to choose from
     * @return {@link ViewState} with the highest match
     */
    public final ViewState findBestMatch(int[] in, ViewState[] out) {
      Intrinsics.checkNotNullParameter(in, "state");
      Intrinsics.checkNotNullParameter(out, "available");
      ViewState bestMatch = null;
      // Match available ViewState elements to get best matching ViewState
      for (ViewState state : out) {
        // A candidate must first pass the StateSet check against the requested ids; candidates
        // that fail are never returned.
        if (StateSet.stateSetMatches(state.getStates(), in)) {
          // It matches, but... now check if all true states match
          boolean notMatching = false;
          // Looks for a candidate id missing from the requested ids; the outcome decides which
          // candidate is kept.
          for (int id : state.getStates()) {
            notMatching = true;
            for (int i = 0; i < in.length && notMatching; i++) {
              if (in[i] == id) {
                notMatching = false;
              }
            }
            if (notMatching) {
              break;
            }
          }
          // A candidate whose true states are all requested is returned at once; otherwise the last
          // matching one is kept, and null is returned when none match or the array is empty.
          if (!notMatching) {
            return state;
          }
          bestMatch = state;
        }
      }
      return bestMatch;
    }
  }


}
