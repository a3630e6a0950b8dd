package ly.img.android.pesdk.backend.model.state.manager;

/**
 * A value holder interface wrapper to a .getValue() and a .setValue()
 *
 * @param <T> The type of value that is going to wrapped
 */
public interface ValueHolder<T> {

  /**
   * Set the value of this holder
   *
   * @param value The value that is going to be wrapped
   */
  void setValue(T value);

  /**
   * Get the value of this holder
   *
   * @return Return the value of this holder
   */
  T getValue();

}
