/*
 * Works as a pair: write puts the class name into the parcel as a string, and read takes the next
 * string and compares it. The two calls must therefore sit at the same place in the write and read
 * order of the parcel.
 */
package ly.img.android.parcel;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * Marks the start of a state model in a parcel with the name of its class, so a model is never
 * read from data that another class wrote.
 */
public final class ParcelStateSerializer {

  /**
   * No instances; the class has only static helpers.
   */
  private ParcelStateSerializer() {
  }

  public static void write(Class<?> stateClass, Parcel dest) {
    dest.writeString(stateClass.getName());
  }

  /**
   * @throws BadParcelableException if the parcel holds the state of another class at this place.
   */
  public static void read(Class<?> stateClass, Parcel source) {
    String name = source.readString();
    // Compares from the expected name, so a null string from the parcel fails the check instead of
    // throwing NullPointerException; state written for Foo and read as Bar throws.
    if (!stateClass.getName().equals(name)) {
      throw new BadParcelableException("Expected the state of " + stateClass.getName() + " but found " + name);
    }
  }
}
