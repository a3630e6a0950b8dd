/*
 * Process-wide singleton around the android.hardware.Camera API. open releases any earlier camera,
 * picks a device by facing, sets its largest preview size and records it as frame info. The
 * setters then read and write that camera's Parameters, and takePicture stamps rotation and
 * location into them before capturing. Every method is synchronized on the instance, so the UI and
 * GL threads see one camera state at a time. release clears camera, info and frame info together,
 * so a null frame info means no camera is open.
 */
package ly.img.android.acs;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import ly.img.android.AppContext;
import ly.img.android.acs.camera.CameraFacing;
import ly.img.android.acs.camera.CameraMode;
import ly.img.android.acs.camera.FlashMode;
import ly.img.android.audio.UriStreams;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Holds the opened camera device, shared by the preview renderer, its texture and the GL camera
 * operations. Taken pictures are written to the uri the {@link Listener} prepares, with the GPS
 * data of the registered {@link CameraProvider}.
 */
public class CameraSession {

  /**
   * Created lazily by getInstance and never replaced, so every caller shares one camera.
   */
  private static CameraSession instance;

  private Camera camera;
  private Camera.CameraInfo cameraInfo;
  private CameraFrameInfo frameInfo;
  private CameraProvider locationProvider;

  public static synchronized CameraSession getInstance() {
    if (instance == null) {
      instance = new CameraSession();
    }
    return instance;
  }

  /**
   * Opens the camera with the given facing, or the first camera if there is none with it, and sets
   * its largest preview size.
   *
   * @return the facing of the opened camera, or null if the device has no camera
   */
  public synchronized CameraFacing open(CameraFacing facing) {
    // Releasing first means that reopening, with the same or another facing, never holds two
    // camera handles. If Camera.open then throws, the session is left with no camera.
    release();
    int count = Camera.getNumberOfCameras();
    if (count == 0) {
      return null;
    }
    // Defaults to id 0, so a missing facing still opens a camera: asking for FRONT on a device
    // with only a back camera opens camera 0.
    int cameraId = 0;
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int id = 0; id < count; id++) {
      Camera.getCameraInfo(id, info);
      if (info.facing == facing.value) {
        cameraId = id;
        break;
      }
    }
    // Read again because, after a loop without a match, info holds the last camera checked rather
    // than camera 0.
    Camera.getCameraInfo(cameraId, info);
    camera = Camera.open(cameraId);
    cameraInfo = info;

    Camera.Parameters parameters = camera.getParameters();
    Camera.Size previewSize = null;
    for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
      // Chooses by pixel area, and a tie keeps the size listed first. For example, 1920x1080
      // (2073600) beats 1280x960 (1228800).
      if (previewSize == null || size.width * size.height > previewSize.width * previewSize.height) {
        previewSize = size;
      }
    }
    parameters.setPreviewSize(previewSize.width, previewSize.height);
    camera.setParameters(parameters);
    frameInfo = new CameraFrameInfo(previewSize.width, previewSize.height);

    // Maps the opened device's facing back to the enum, so the caller learns when it got a
    // different facing than it asked for. The requested value is returned only if no constant
    // matches.
    for (CameraFacing cameraFacing : CameraFacing.values()) {
      if (cameraFacing.value == info.facing) {
        return cameraFacing;
      }
    }
    return facing;
  }

  /**
   * Stops the preview and frees the camera.
   */
  public synchronized void release() {
    // Does nothing when no camera is open, so open and onPause may both call it in turn.
    if (camera != null) {
      camera.stopPreview();
      camera.release();
      camera = null;
      cameraInfo = null;
      frameInfo = null;
    }
  }

  /**
   * Registers the provider whose location is written into taken pictures; null removes it.
   */
  public synchronized void register(CameraProvider locationProvider) {
    this.locationProvider = locationProvider;
  }

  /**
   * @return the preview size of the opened camera, or null if no camera is open
   */
  public synchronized CameraFrameInfo getFrameInfo() {
    return frameInfo;
  }

  /**
   * @return the mounting angle of the camera sensor in degrees
   */
  public synchronized int getCameraRotation() {
    return cameraInfo != null ? cameraInfo.orientation : 0;
  }

  /**
   * @return the angle in degrees that turns a camera frame upright on the current display
   */
  public synchronized int getRotation() {
    WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    // Display rotation is 0 to 3, turned here into 0 to 270 degrees.
    int displayRotation = windowManager.getDefaultDisplay().getRotation() * 90;
    int sensorRotation = getCameraRotation();
    // Front cameras add the display angle and back cameras subtract it, with +360 keeping the
    // result non-negative. A back sensor at 90 on a display at 270 gives (90-270+360)%360 = 180. A
    // front sensor at 270 on a display at 90 gives (270+90)%360 = 0.
    return isFrontFacing()
        ? (sensorRotation + displayRotation) % 360
        : (sensorRotation - displayRotation + 360) % 360;
  }

  public synchronized boolean isFrontFacing() {
    return cameraInfo != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
  }

  /**
   * @return the capture mode the opened camera is in
   */
  public synchronized State getState() {
    // Only HDR is recognised; any other scene mode, or no open camera, reads as AUTO.
    String sceneMode = camera != null ? camera.getParameters().getSceneMode() : null;
    return new State(Camera.Parameters.SCENE_MODE_HDR.equals(sceneMode) ? CameraMode.HDR : CameraMode.AUTO);
  }

  /**
   * @return true if the opened camera supports the scene mode, like "hdr"
   */
  public synchronized boolean isModeSupported(String sceneMode) {
    List<String> sceneModes = camera != null ? camera.getParameters().getSupportedSceneModes() : null;
    return sceneModes != null && sceneModes.contains(sceneMode);
  }

  /**
   * Puts the opened camera into HDR or auto scene mode, where it supports that mode.
   *
   * @return the capture mode the camera is in afterwards
   */
  public synchronized CameraMode setCameraMode(CameraMode mode) {
    String sceneMode = mode == CameraMode.HDR ? Camera.Parameters.SCENE_MODE_HDR : Camera.Parameters.SCENE_MODE_AUTO;
    // isModeSupported is false when no camera is open, so camera is never touched null here. The
    // result is read back from the camera, so a refused HDR request returns AUTO.
    if (isModeSupported(sceneMode)) {
      Camera.Parameters parameters = camera.getParameters();
      parameters.setSceneMode(sceneMode);
      camera.setParameters(parameters);
    }
    return getState().getCameraMode();
  }

  /**
   * Sets the flash mode of the opened camera, where it supports that mode.
   *
   * @return the flash mode the camera is in afterwards, or null if no camera with a flash is open
   */
  public synchronized FlashMode setFlashMode(FlashMode mode) {
    if (camera == null) {
      return null;
    }
    Camera.Parameters parameters = camera.getParameters();
    List<String> flashModes = parameters.getSupportedFlashModes();
    if (flashModes != null && flashModes.contains(mode.value)) {
      parameters.setFlashMode(mode.value);
      camera.setParameters(parameters);
    }
    // Returns the mode the camera actually holds, not the request, so an unsupported request
    // reports the mode that was left in place.
    return FlashMode.fromValue(camera.getParameters().getFlashMode());
  }

  /**
   * Streams the preview of the opened camera into the texture and starts the preview.
   */
  public synchronized void setPreviewTexture(SurfaceTexture surfaceTexture) {
    if (camera == null) {
      return;
    }
    // With no camera the texture is ignored. An IOException is only logged, startPreview is
    // skipped and the caller is not told.
    try {
      camera.setPreviewTexture(surfaceTexture);
      camera.startPreview();
    } catch (IOException e) {
      Log.e("CameraSession", "Can't set the preview texture", e);
    }
  }

  /**
   * Takes a picture and writes the JPEG to the uri of {@link Listener#prepareOutputUri()} on a
   * worker thread, then restarts the preview.
   */
  public synchronized void takePicture(final Listener listener) {
    if (camera == null) {
      listener.onPictureError(new IllegalStateException("No camera is open"));
      return;
    }
    Camera.Parameters parameters = camera.getParameters();
    // The JPEG gets the rotation that getRotation gives at the moment of the shot.
    parameters.setRotation(getRotation());
    Location location = locationProvider != null ? locationProvider.getLocation() : null;
    if (location != null) {
      parameters.setGpsLatitude(location.getLatitude());
      parameters.setGpsLongitude(location.getLongitude());
      parameters.setGpsAltitude(location.getAltitude());
      // Location time is in milliseconds and the camera takes seconds, so 5000 ms becomes 5.
      parameters.setGpsTimestamp(location.getTime() / 1000);
      parameters.setGpsProcessingMethod(location.getProvider());
    } else {
      // Parameters persist on the camera, so the GPS data is removed to keep a location from an
      // earlier shot out of this one.
      parameters.removeGpsData();
    }
    camera.setParameters(parameters);
    camera.takePicture(null, null, new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(final byte[] data, Camera camera) {
        // The preview stops while a picture is taken, so it is restarted at once, before the file
        // is written.
        camera.startPreview();
        // The output uri may only be ready after a callback on the main thread, so it is waited
        // for on a worker thread.
        new ThreadUtils.ThreadRunnable("CameraSessionPicture") {
          @Override
          public void run() {
            Uri outputUri = listener.prepareOutputUri();
            // I/O and runtime errors from opening or writing the uri go to onPictureError, and
            // onPictureTaken is then skipped. Anything thrown by prepareOutputUri lies outside
            // this try.
            try (OutputStream stream = UriStreams.openOutputStream(outputUri)) {
              stream.write(data);
            } catch (IOException | RuntimeException e) {
              listener.onPictureError(e);
              return;
            }
            listener.onPictureTaken(outputUri);
          }
        }.execute();
      }
    });
  }

  /**
   * The preview size of the opened camera.
   */
  public static class CameraFrameInfo {
    /**
     * The preview size as set on the camera, before any turn by getRotation.
     */
    public final int width;
    public final int height;

    public CameraFrameInfo(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }

  /**
   * The state of the opened camera.
   */
  public static class State {
    private final CameraMode cameraMode;

    public State(CameraMode cameraMode) {
      this.cameraMode = cameraMode;
    }

    public CameraMode getCameraMode() {
      return cameraMode;
    }
  }

  /**
   * Receives the result of {@link #takePicture(Listener)}.
   */
  public interface Listener {
    /**
     * Called on a worker thread; may block until the uri is ready.
     *
     * @return the uri to write the picture to
     */
    Uri prepareOutputUri();

    /**
     * Called on the worker thread after the JPEG is written and the stream is closed.
     */
    void onPictureTaken(Uri outputUri);

    /**
     * Called on the caller's thread when no camera is open, and otherwise on the worker thread.
     */
    void onPictureError(Exception error);
  }
}
