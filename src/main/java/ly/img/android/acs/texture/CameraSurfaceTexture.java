package ly.img.android.acs.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.util.Log;

import ly.img.android.acs.CameraSession;
import ly.img.android.texture.GlTexture;

/**
 * GlTexture from the camera SurfaceTexture
 */
public class CameraSurfaceTexture extends GlTexture implements SurfaceTexture.OnFrameAvailableListener {
  private SurfaceTexture surfaceTexture;
  private int previewWidth = 0;
  private int previewHeight = 0;

  private FrameListener frameListener;

  /**
   * Creates the CameraSurfaceTexture
   */
  public CameraSurfaceTexture() {
    // An external OES texture is required, because SurfaceTexture can only stream camera frames
    // into that target.
    super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
  }

  public void updateTexture() {
    SurfaceTexture surfaceTexture = this.surfaceTexture;
    if (surfaceTexture != null) {
      // Must run on the thread owning the GL context the texture was created in.
      surfaceTexture.updateTexImage();
      onFrameUpdated();
    }
  }

  /**
   * Attach this texture to the connected Camera.
   *
   * @param cameraSession
   *   The CameraSession to use
   * @param frameListener
   *   The {@link FrameListener} this should call
   */
  public synchronized void attachToCamera(CameraSession cameraSession, FrameListener frameListener) {
    // ensureTexture() comes first so getTextureId() returns a valid handle for the SurfaceTexture.
    ensureTexture();
    this.frameListener = frameListener;
    CameraSession.CameraFrameInfo frameInfo = cameraSession.getFrameInfo();
    if (frameInfo != null) {
      previewWidth = frameInfo.width;
      previewHeight = frameInfo.height;
      // The SurfaceTexture is created once, so repeated attaches keep the same one and only update
      // preview size and parameters.
      if (surfaceTexture == null) {
        surfaceTexture = new SurfaceTexture(getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);
      }

      setTextureParameters(
          minFilter,
          magFilter,
          wrapS,
          wrapT
      );
      cameraSession.setPreviewTexture(surfaceTexture);
    } else {
      // Without frame info the size stays at its earlier value and no preview texture is given to
      // the session.
      Log.e("Texture", "Camera provides no preview size.");
    }
  }

  /**
   * Copy the current SurfaceTexture transform matrix the given array.
   * <p/>
   * This matrix is needed to draw the texture onto a right oriented UI
   */
  public void copyTransformMatrix(float[] matrix) {
    SurfaceTexture surfaceTexture = this.surfaceTexture;
    if (surfaceTexture != null) {
      surfaceTexture.getTransformMatrix(matrix);
    }
  }

  @Override
  public void onBind(int textureSlot) {
    // Passes magFilter before minFilter, the reverse of the order used in attachToCamera.
    setTextureParameters(
        magFilter,
        minFilter,
        wrapS,
        wrapT
    );
  }

  @Override
  public int getHeight() {
    return previewHeight;
  }

  @Override
  public int getWidth() {
    return previewWidth;
  }

  @Override
  public boolean isExternalTexture() {
    return true;
  }

  @Override
  public synchronized void onFrameAvailable(SurfaceTexture st) {
    // Throws if a frame arrives before attachToCamera has set a listener; setting the listener
    // before the SurfaceTexture rules that out there.
    frameListener.onTextureReady(this);
  }

  @Override
  protected void onRelease() {
    super.onRelease();
    SurfaceTexture surfaceTexture = this.surfaceTexture;
    if (surfaceTexture != null) {
      // Unhooks the callback before dropping the reference, so no frame notifications arrive after
      // release.
      surfaceTexture.setOnFrameAvailableListener(null);
      surfaceTexture.release();
      this.surfaceTexture = null;
    }
  }

  /**
   * A listener that can be used to be informed when a new frame is available
   */
  public interface FrameListener {
    /**
     * Called after the {@link CameraSurfaceTexture} has a frame available
     */
    void onTextureReady(CameraSurfaceTexture texture);
  }
}
