/*
 * GL surface that draws the camera feed and reports the camera ready once. Two volatile flags link
 * the calling thread and the render thread. onCameraChanged sets cameraChanged, and setupGl clears
 * it once it attaches the CameraSession input. The first frame drawn after that sets frameShown
 * and notifies CameraState.
 */
package ly.img.android.acs;

import android.content.Context;

import ly.img.android.acs.render.CameraPreviewRenderer;
import ly.img.android.opengl.canvas.GlSurface;
import ly.img.android.pesdk.backend.model.state.CameraState;

/**
 * Shows the preview of the camera that {@link CameraSession} has open, drawn by a
 * {@link CameraPreviewRenderer} on the GL render thread. The camera's frames are attached on the
 * first frame after the camera was opened.
 */
public class CameraPreview extends GlSurface implements CameraPreviewRenderer.RendererListener {

  private final CameraPreviewRenderer renderer;
  /**
   * Starts true so that the first setupGl with an open camera attaches its input.
   */
  private volatile boolean cameraChanged = true;
  private volatile boolean frameShown = false;

  public CameraPreview(Context context) {
    super(context, null, 0);
    renderer = new CameraPreviewRenderer(this, getStateHandler());
  }

  /**
   * The camera was opened again, for example with another facing: its frames are attached anew.
   */
  public void onCameraChanged() {
    cameraChanged = true;
    render(false);
  }

  @Override
  public boolean createRoxOperator() {
    renderer.onSurfaceCreated(null);
    return true;
  }

  @Override
  public void setupGl() {
    CameraSession cameraSession = CameraSession.getInstance();
    // Without an open camera there is no preview size yet; the input is attached on a later frame.
    if (cameraChanged && cameraSession.getFrameInfo() != null) {
      cameraChanged = false;
      renderer.setCameraInput(cameraSession, false, getWidth(), getHeight());
    }
  }

  @Override
  public void drawFrame() {
    renderer.draw();
  }

  @Override
  public void release() {
    super.release();
    renderer.release();
  }

  @Override
  public void onReady() {
    render(false);
  }

  @Override
  public void requestRender() {
    render(false);
  }

  /**
   * The camera is ready once its first frame is on the screen.
   */
  @Override
  public void onFrameDrawn() {
    // frameShown is never cleared, so CameraState is notified only once per preview, even across
    // later camera changes.
    if (!cameraChanged && !frameShown) {
      frameShown = true;
      getStateHandler().getStateModel(CameraState.class).notifyReady();
    }
  }
}
