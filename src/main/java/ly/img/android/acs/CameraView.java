/*
 * Frame layout that hosts a CameraPreview and drives the shared CameraSession for it. The
 * cameraOpen flag decides whether the mode setters reach the session or only store the value.
 * onResume reopens through setCameraFacing, which pushes the stored modes to the new camera and
 * tells the preview to attach it. Every change ends in notifyStateChanged, which reports the
 * session's actual state rather than the stored requests.
 */
package ly.img.android.acs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ly.img.android.acs.camera.CameraFacing;
import ly.img.android.acs.camera.CameraMode;
import ly.img.android.acs.camera.FlashMode;

/**
 * Shows the camera of {@link CameraSession} through a {@link CameraPreview}. Setting the facing
 * opens the camera with it; the capture mode and the flash mode are kept and applied to every
 * camera opened. The camera is closed in {@link #onPause()}.
 */
public class CameraView extends FrameLayout {

  private final CameraSession cameraSession = CameraSession.getInstance();
  private CameraPreview preview;
  private StateChangeListener stateChangeListener;
  private CameraFacing cameraFacing = CameraFacing.BACK;
  private CameraMode cameraMode = CameraMode.AUTO;
  private FlashMode flashMode = FlashMode.OFF;
  /**
   * True only after this view opened a camera and until onPause; while it is false, the mode
   * setters only store their value.
   */
  private boolean cameraOpen = false;

  public CameraView(Context context) {
    this(context, null, 0);
  }

  public CameraView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Replaces the preview shown by this view.
   */
  public void setPreview(CameraPreview preview) {
    if (this.preview != null) {
      removeView(this.preview);
    }
    this.preview = preview;
    if (preview != null) {
      addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
  }

  public void setOnStateChangeListener(StateChangeListener stateChangeListener) {
    this.stateChangeListener = stateChangeListener;
  }

  public CameraFacing getCameraFacing() {
    return cameraFacing;
  }

  /**
   * Opens the camera with the facing, or the first camera if there is none with it.
   *
   * @return the facing of the opened camera, or the requested one if the device has no camera
   */
  public CameraFacing setCameraFacing(CameraFacing facing) {
    CameraFacing openedFacing = cameraSession.open(facing);
    cameraOpen = openedFacing != null;
    // With no camera the requested facing is kept, so a later onResume tries it again.
    cameraFacing = cameraOpen ? openedFacing : facing;
    if (cameraOpen) {
      // The stored modes are pushed to the freshly opened camera, and the preview is told last,
      // after the camera is configured.
      cameraSession.setCameraMode(cameraMode);
      applyFlashMode();
      if (preview != null) {
        preview.onCameraChanged();
      }
    }
    notifyStateChanged();
    return cameraFacing;
  }

  /**
   * @return the capture mode the camera is in, which stays AUTO on a camera without the mode
   */
  public CameraMode setCameraMode(CameraMode mode) {
    cameraMode = mode;
    // While no camera is open this returns the request unchanged, even if the camera opened later
    // cannot do it.
    CameraMode activeMode = cameraOpen ? cameraSession.setCameraMode(mode) : mode;
    notifyStateChanged();
    return activeMode;
  }

  /**
   * @return true if the open camera supports the scene mode, like "hdr"
   */
  public boolean isModeSupported(String sceneMode) {
    return cameraSession.isModeSupported(sceneMode);
  }

  public FlashMode getFlashMode() {
    return flashMode;
  }

  /**
   * @return the flash mode in action, which is OFF on a camera without a flash
   */
  public FlashMode setFlashMode(FlashMode mode) {
    flashMode = mode;
    FlashMode activeMode = mode;
    if (cameraOpen) {
      activeMode = cameraSession.setFlashMode(mode);
      // A null from the session is reported as OFF, while the stored flashMode keeps the request
      // for the next camera.
      if (activeMode == null) {
        activeMode = FlashMode.OFF;
      }
    }
    notifyStateChanged();
    return activeMode;
  }

  private void applyFlashMode() {
    cameraSession.setFlashMode(flashMode);
  }

  /**
   * Takes a picture with the open camera; the listener gets the result.
   */
  public void takePicture(CameraSession.Listener listener) {
    cameraSession.takePicture(listener);
  }

  /**
   * Opens the camera again if it was closed, and reports its state.
   */
  public void onResume() {
    if (!cameraOpen) {
      // After onPause cameraOpen is false, so this reopens with the stored facing, and a facing
      // that failed to open before is tried again.
      setCameraFacing(cameraFacing);
    } else {
      notifyStateChanged();
    }
  }

  /**
   * Stops the preview and closes the camera.
   */
  public void onPause() {
    if (preview != null) {
      // The preview is released but not removed, so the same view is told about the camera again
      // when onResume reopens it.
      preview.release();
    }
    cameraSession.release();
    cameraOpen = false;
  }

  private void notifyStateChanged() {
    StateChangeListener listener = stateChangeListener;
    if (listener != null) {
      // Reports the session's state, not the stored cameraMode, so a refused HDR request shows as
      // AUTO.
      listener.onStateChanged(cameraSession.getState());
    }
  }

  /**
   * Told when the camera was opened or its capture or flash mode changed.
   */
  public interface StateChangeListener {
    void onStateChanged(CameraSession.State state);
  }
}
