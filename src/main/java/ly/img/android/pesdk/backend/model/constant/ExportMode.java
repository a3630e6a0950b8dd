package ly.img.android.pesdk.backend.model.constant;

public enum ExportMode {
  /**
   * Always executes export.
   */
  EXPORT_ALWAYS,
  /**
   * Only executes export if necessary.
   */
  EXPORT_IF_NECESSARY,
  /**
   * Has no doc comment; the other two modes document when export runs.
   */
  EXPORT_ONLY_SETTINGS_LIST,
}
