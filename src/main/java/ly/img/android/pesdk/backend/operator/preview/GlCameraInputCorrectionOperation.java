/*
 * Turns the raw camera frame into an image that is rotated and mirrored to match the camera
 * session and fitted to the view. Each render reads rotation, facing and frame size from the
 * CameraSession singleton and rebuilds the coordinates only when one of them changed. It draws the
 * cropped quad into correctedBuffer and then draws the full frame into the small scaledBuffer that
 * RoxLoadOperation uses as its preview texture. glSetup must run first, because it creates the
 * session reference, the program and the buffers from viewWidth and viewHeight.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.AppContext;
import ly.img.android.acs.CameraSession;
import ly.img.android.acs.texture.CameraSurfaceTexture;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RectFactory;
import ly.img.android.pool.RelativeRect;
import ly.img.android.opengl.canvas.GlRectMode;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;

public class GlCameraInputCorrectionOperation extends GlOperation {
    private float[] vertexCoords;
    private CameraSession cameraSession;
    private Matrix transformMatrix;
    private GlProgramShapeDraw drawProgram;
    private float[] texCoords;
    private GlRectMode quadBuffer;
    private GlRectMode outputBuffer;
    private FrameBufferTexture correctedBuffer;
    private FrameBufferTexture scaledBuffer;

    {
        vertexCoords = new float[]{
            -1, 1,
            -1, -1,
            1, 1,
            1, -1,
        };
        texCoords = new float[]{
            0, 0,
            0, 1,
            1, 0,
            1, 1,
        };
        transformMatrix = new Matrix();
    }

    @Override
    protected GlTexture render(GlTexture inputTexture) {
        correctedBuffer.startRecord();

        // Camera surface textures are external OES textures, and the shader needs that sampler
        // mode to read them.
        if (inputTexture instanceof CameraSurfaceTexture) {
            drawProgram.setExternalOes(true);
        }

        int rotation;
        boolean flipped;
        float aspect;
        CameraSession.CameraFrameInfo frameInfo = cameraSession.getFrameInfo();

        rotation = cameraSession.getRotation();
        // Width over height, so 1920 by 1080 gives about 1.78. Without frame info the value is -1,
        // which equals the cache's start value.
        aspect = frameInfo != null ? ((float) frameInfo.width) / frameInfo.height : -1;
        flipped = cameraSession.isFrontFacing();

        // Geometry is recomputed only when rotation, facing or aspect differs from the cached
        // values. While frame info is missing the cache is left unchanged, so the work is tried
        // again on a later frame.
        if (lastAspectRatio != aspect || lastRotation != rotation || lastFlipped != flipped) {
            if (frameInfo != null) {
                lastFlipped = flipped;
                lastAspectRatio = aspect;
                lastRotation = rotation;
                System.arraycopy(UNIT_TEX_COORDS, 0, texCoords, 0, UNIT_TEX_COORDS.length);
                transformMatrix.reset();
                // The unit texture coordinates are rotated about their center, then flipped
                // vertically, and also flipped horizontally for the front camera. For a back
                // camera at rotation 90, the corner (0,0) rotates to (1,0) and the flip moves it
                // to (1,1).
                transformMatrix.postRotate(rotation, 0.5F, 0.5F);
                transformMatrix.postScale(flipped ? -1 : 1, -1, 0.5F, 0.5F);
                transformMatrix.mapPoints(texCoords);


                // The frame's fit in the view, mapped into clip space from (-1,-1) to (1,1), gives
                // the quad corners in triangle-strip order: top-left, bottom-left, top-right,
                // bottom-right. Both pooled rectangles are recycled once they have been read.
                RelativeRect cropArea = RelativeRect.fit(frameInfo.height, frameInfo.width, viewWidth, viewHeight);
                Rect target = RectFactory.obtain(-1, -1, 1, 1);
                MultiRect coords = cropArea.toRect(target);
                RectFactory.recycle(target);
                vertexCoords[0] = coords.getLeft();
                vertexCoords[1] = coords.getTop();
                vertexCoords[2] = coords.getLeft();
                vertexCoords[3] = coords.getBottom();
                vertexCoords[4] = coords.getRight();
                vertexCoords[5] = coords.getTop();
                vertexCoords[6] = coords.getRight();
                vertexCoords[7] = coords.getBottom();
                coords.recycle();

                quadBuffer.setCoords(vertexCoords, texCoords);
                // The output quad covers the whole target but uses the same rotated texture
                // coordinates, so the scaled copy is turned the same way but is not cropped.
                outputBuffer.setCoords(GlRectMode.FULL_VERTICES, texCoords);
            }

        }
        quadBuffer.useProgram(drawProgram);
        drawProgram.setTexture(inputTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        quadBuffer.unbind();

        correctedBuffer.endRecord();

        // A second pass renders the input full-screen into the small, density-scaled buffer, which
        // then serves as the shared preview texture of the load operation.
        scaledBuffer.startRecord();
        outputBuffer.useProgram(drawProgram);
        drawProgram.setTexture(inputTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        outputBuffer.unbind();
        scaledBuffer.endRecord();

        RoxLoadOperation.Companion.setPreviewTexture(scaledBuffer);

        return correctedBuffer;
    }

    @Override
    public void bindStateHandler(StateHandler stateHandler) {

    }

    private int lastRotation = -1;
    private float lastAspectRatio = -1;
    private boolean lastFlipped = false;

    private static final float[] UNIT_TEX_COORDS = new float[]{
        0, 0,
        0, 1,
        1, 0,
        1, 1,
    };

    @Override
    protected void glSetup() {
        cameraSession = CameraSession.getInstance();
        // The new buffers get their geometry on the next frame.
        lastAspectRatio = -1;
        quadBuffer = new GlRectMode(GlRectMode.DEFAULT_VERTICES, false);
        drawProgram = new GlProgramShapeDraw();
        outputBuffer = new GlRectMode(GlRectMode.DEFAULT_VERTICES, false);
        correctedBuffer = new FrameBufferTexture(viewWidth, viewHeight);
        correctedBuffer.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);


        float density = AppContext.getResources().getDisplayMetrics().density;
        // The square preview buffer is 72 density-independent pixels per side, for example 216 by
        // 216 pixels at density 3.
        scaledBuffer = new FrameBufferTexture(
            Math.round(density * 72F),
            Math.round(density * 72F)
        );
        correctedBuffer.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }
}
