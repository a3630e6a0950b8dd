package ly.img.android.acs.camera;

/**
 * Enumeration to identify the camera lens type.
 */
public enum CameraFacing {
  FRONT(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT),
  BACK(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK),
  /**
   * Has no named CameraInfo constant here, so the raw facing value 2 is written out.
   */
  EXTERNAL(2)
  ;

  public final int value;

  /**
   * Init enum with the underlying camera facing value.
   *
   * @param value
   *   The camera facing value to store
   */
  private CameraFacing(final int value) {
    // Each constant stores the int the camera API uses for its facing, so compare against this
    // field, not the ordinal.
    this.value = value;
  }
}
