package ly.img.android.acs.camera;

/**
 * Enumeration of the capture modes of the camera preview.
 */
public enum CameraMode {
  /**
   * Normal capture.
   */
  AUTO,
  /**
   * High dynamic range capture, where the device supports it.
   */
  HDR
}
