package ly.img.android.acs.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;

import ly.img.android.acs.CameraSession;
import ly.img.android.acs.texture.CameraSurfaceTexture;
import ly.img.android.pesdk.backend.model.state.CameraSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.preview.GlCameraDrawOperation;
import ly.img.android.pesdk.backend.operator.preview.GlCameraInputCorrectionOperation;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.preview.GlOperationChain;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.opengl.canvas.GlRenderer;
import ly.img.android.texture.GlTexture;

/**
 * Renders the camera preview. The image data from the camera arrives through a
 * {@link CameraSurfaceTexture} and is drawn through a {@link GlOperationChain}.
 */
public final class CameraPreviewRenderer implements GlRenderer, CameraSurfaceTexture.FrameListener {

  /**
   * The modelMatrix only describes how the displayed texture should be transformed
   */
  final private float[] modelMatrix = new float[16];

  /**
   * The viewMatrix defines how our camera looks at the objects.
   */
  final private float[] viewMatrix = new float[16];

  /**
   * Set when the camera delivered a frame that has not been drawn yet
   */
  private volatile boolean frameAvailable = false;

  private final float[] textureMatrix = new float[16];
  private final float[] mvpMatrix = new float[16];
  private final float[] projectionMatrix = new float[16];

  private final RendererListener listener;
  private StateHandler stateModel;
  private GlTexture inputTexture;
  private float[] clearColor;
  private GlOperationChain renderChain;

  /**
   * @param listener
   *   The {@link RendererListener} used to inform others about state changes during the render
   *   process
   */
  public CameraPreviewRenderer(
      RendererListener listener,
      StateHandler stateModel) {
    this.stateModel = stateModel;
    // The background color is read once here; later changes to CameraSettings do not reach this
    // renderer. It is expected to hold at least four components.
    this.clearColor = stateModel.getStateModel(CameraSettings.class).getBackgroundColor();
    this.listener = listener;
  }

  /**
   * A method for finally setting all the matrices
   */
  private void updateMatrices() {
    // Reset the texture matrix
    Matrix.setIdentityM(textureMatrix, 0);

    // Put the modelMatrix to the identity matrix
    Matrix.setIdentityM(modelMatrix, 0);
    // Rotate the model matrix by 180 degrees
    Matrix.rotateM(modelMatrix, 0, 180, 0, 0, 1);
    // Flip the x coordinates
    Matrix.scaleM(modelMatrix, 0, -1, 1, 1);


    // Sets the camera position at (0, 0, 5) and the point at which the camera is looking at (0, 0, 0) and
    // lastly the head direction of the camera (0.0, 1.0, 0.0) which represents straight up
    Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0f, 5f, 0f, 0f, 0f, 0f, 1f, 0f);
  }

  /**
   * Draws the latest camera frame. If a new frame arrived, the texture and its transform matrix
   * are updated first.
   */
  public synchronized void draw() {
    // Reads the field into a local first, so a concurrent release() cannot null the texture
    // between the check and the render.
    GlTexture texture = this.inputTexture;
    if (frameAvailable && texture instanceof CameraSurfaceTexture) {
      CameraSurfaceTexture cameraSurfaceTexture = (CameraSurfaceTexture) texture;
      // updateTexImage latches the newest camera frame; the SurfaceTexture transform matrix is
      // only valid after it, so it is copied afterwards.
      cameraSurfaceTexture.updateTexture();
      cameraSurfaceTexture.copyTransformMatrix(textureMatrix);
      // Cleared only after the update, so a frame arriving meanwhile sets it true again and is
      // drawn on the next call.
      frameAvailable = false;
    }

    // Set the clear color
    GLES20.glClearColor(
        clearColor[0],
        clearColor[1],
        clearColor[2],
        clearColor[3]
    );

    // mvpMatrix = projectionMatrix * viewMatrix * modelMatrix
    Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0);
    // Multiplies in place with mvpMatrix as both output and right operand.
    Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);

    // Before setCameraInput runs, both are null, so only the clear color and listener callback
    // happen.
    if (renderChain != null && texture != null) {
      renderChain.render(texture, true);
    }
    if (listener != null) {
      listener.onFrameDrawn();
    }
  }

  /**
   * Called when the surface is created or recreated. Sets the clear color, resets the frame state
   * and informs the listener on the main thread that the renderer is ready.
   */
  public void onSurfaceCreated(EGLConfig config) {
    // Set the background frame color
    GLES20.glClearColor(
        clearColor[0],
        clearColor[1],
        clearColor[2],
        clearColor[3]
    );

    synchronized (this) {
      // A new GL surface invalidates pending frames, so any earlier frame flag is dropped.
      this.frameAvailable = false;
    }

    // onReady is posted to the main thread, so it runs after this method returns, not during
    // surface creation.
    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
      @Override
      public void run() {
        listener.onReady();
      }
    });
  }

  /**
   * Init the CameraSurfaceTexture, so we can get the imagedata from the camera
   *
   * @param cameraSession
   *   The CameraSession to use
   * @param forceNoMirror
   *   Set true to disable the OpenGl mirror flip
   */
  public void setCameraInput(CameraSession cameraSession, boolean forceNoMirror, int rotarionMatrixWidth,
                             int rotarionMatrixHeight) {
    // Rotation is shifted by 270 degrees and wrapped into 0..359; for example, a camera rotation
    // of 90 gives (90 + 270) % 360 = 0.
    int textureRotation = (cameraSession.getCameraRotation() + 270) % 360;

    updateMatrices();

    // Resets modelMatrix right after updateMatrices, so the 180 degree rotation and x flip set
    // there are discarded; only the view and texture matrices from it remain.
    Matrix.setIdentityM(modelMatrix, 0);
    Matrix.rotateM(modelMatrix, 0, -textureRotation, 0, 0, 1);
    if (cameraSession.isFrontFacing() && !forceNoMirror) {
      // Front cameras are mirrored by flipping the y axis after the rotation unless forceNoMirror
      // is set.
      Matrix.scaleM(modelMatrix, 0, 1, -1, 1);
    }

    CameraSession.CameraFrameInfo frameInfo = cameraSession.getFrameInfo();
    if (frameInfo != null) {
      int previewWidth = frameInfo.width;
      int previewHeight = frameInfo.height;
    }

    // Reuses an existing texture across calls, so a camera switch reattaches the same GL texture.
    // The cast fails if inputTexture holds another GlTexture type.
    CameraSurfaceTexture surfaceTexture = (CameraSurfaceTexture) this.inputTexture;
    if (surfaceTexture == null) {
      surfaceTexture = new CameraSurfaceTexture();
    }
    // Linear interpolation with clamp to edge for the camera texture
    surfaceTexture.setTextureParameters(
        GLES20.GL_LINEAR,
        GLES20.GL_CLAMP_TO_EDGE
    );
    // Passing this registers the renderer for frame callbacks, which feed onTextureReady.
    surfaceTexture.attachToCamera(cameraSession, this);
    this.inputTexture = surfaceTexture;

    if (renderChain == null) {
      // The chain is built once with the first width and height, and later calls with other sizes
      // do not rebuild it.
      renderChain = new GlOperationChain(this.stateModel, rotarionMatrixWidth, rotarionMatrixHeight);
      // An operation that turns dirty, such as a new filter, asks for a frame of its own.
      renderChain.setRenderRequestListener(listener::requestRender);
      renderChain.setOperations(GlCameraInputCorrectionOperation.class,
          GlFilterOperation.class,
          GlCameraDrawOperation.class);
    }
  }

  /**
   * This method is called, when a new frame from the camera just arrived.
   * Then we request a render of the new frame.
   */
  @Override
  public synchronized void onTextureReady(CameraSurfaceTexture surfaceTexture) {
    frameAvailable = true;
    // Only raises the flag and asks for a render; the texture itself is updated on the GL thread
    // in draw().
    listener.requestRender();
  }

  public void release() {
    // Drops the reference only; the texture is not released here, and the next setCameraInput
    // creates a new one.
    inputTexture = null;
  }

  /**
   * A Listener that can be used in order to get informed by the renderer about the states
   */
  public interface RendererListener {
    /**
     * Called after the {@link CameraPreviewRenderer} has been initialized and is ready to render
     * content
     */
    void onReady();

    /**
     * Request a render after a frame has arrived
     */
    void requestRender();

    /**
     * Called after each drawn Frame
     */
    void onFrameDrawn();
  }
}
