package ly.img.android.pesdk.backend.model.constant;

/**
 * How a settings value is saved for the history and written back when it is reverted.
 */
public enum RevertStrategy {
  /**
   * The value is not saved, so it is never reverted.
   */
  NONE,
  /**
   * The value itself is saved and written back; for primitives and immutable values.
   */
  PRIMITIVE,
  /**
   * A clone of the value is saved, and a fresh clone is written back.
   */
  CLONE_REVERT,
  /**
   * The value is a ValueHolder; its content is saved and set back into the same holder.
   */
  REVERTIBLE_INTERFACE,
  /**
   * The value is the layer list; each layer is saved with its own state and the list is refilled
   * in the saved order.
   */
  SETTINGS_LIST_REVERT,
}
