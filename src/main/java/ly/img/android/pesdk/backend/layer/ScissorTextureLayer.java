/*
 * GL layer that draws a 512×512 texture, filled by AppContext2.prepareBitmap, as a quad centred on
 * the crop rect, with drawing clipped to the crop rect inside the requested region. glSetup
 * creates the clip canvas, shape, texture and shader program, and must run before onDrawLayer,
 * which uses all four. It draws no UI and ignores touches.
 */
package ly.img.android.pesdk.backend.layer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import kotlin.jvm.internal.Intrinsics;
import ly.img.android.AppContext2;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.opengl.canvas.ClipCanvas;
import ly.img.android.opengl.canvas.GlRectMode;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.GlImageTexture;
import ly.img.android.pesdk.backend.layer.base.DrawLayer;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.utils.TouchGesture;

@SuppressLint("ViewConstructor")
public final class ScissorTextureLayer extends DrawLayer {
    /**
     * Texture coordinates for the four triangle-strip corners; each pair lines up with the
     * matching vertex pair passed to setCoords.
     */
    private final float[] unitQuad = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };
    /**
     * Reused buffers of four x, y pairs, refilled on every draw.
     */
    private final float[] vertexCoords = new float[8];
    private final float[] contextCoords = new float[8];

    private GlShape layerShape;
    private GlProgramShapeDraw programLayerDraw;
    private GlImageTexture texture;

    private ClipCanvas scissor;

    private TransformSettings transformSettings;
    private final Rect imageRect = new Rect();
    private final RectF imageRectF = new RectF();

    public ScissorTextureLayer(StateHandler stateHandler) {
        super(stateHandler);
        StateModel stateModel = stateHandler.getStateModel(TransformSettings.class);
        // Kotlin intrinsics checks that throw if getStateModel returned null.
        Intrinsics.checkExpressionValueIsNotNull(stateModel, "stateHandler.getStateMod\u2026formSettings::class.java)");
        this.transformSettings = (TransformSettings) stateModel;

        setWillDrawUi(false);
    }

    /**
     * Creates a new 512×512 ARGB bitmap, lets prepareBitmap fill it over the matching rect, and
     * uploads it. texture must already exist, otherwise an uninitialised-property exception is
     * thrown.
     */
    private final void updateTexture() {
        MultiRect rect = MultiRect.obtain(0, 0, 512, 512);
        Intrinsics.checkExpressionValueIsNotNull(rect, "MultiRect.obtain(0, 0, 512, 512)");
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        AppContext2.prepareBitmap(bitmap, rect, 0f, 0f);
        rect.recycle();

        GlImageTexture tex = texture;
        if (tex == null) {
            Intrinsics.throwUninitializedPropertyAccessException("texture");
        }
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
        tex.setBitmap(bitmap);
    }

    /**
     * Sizes a rect with MultiRect.setCenterSize from the 512×512 source and the context size, then
     * translates it to the context centre; the caller must recycle it.
     */
    public final MultiRect createLayerRect(RectF contextRect) {
        Intrinsics.checkParameterIsNotNull(contextRect, "contextRect");
        MultiRect rect = MultiRect.obtainEmpty();
        MultiRect.setCenterSize(rect, 512.0d, 512.0d, contextRect.width(),
                contextRect.height(), false);
        rect.translate(contextRect.centerX(), contextRect.centerY());
        Intrinsics.checkExpressionValueIsNotNull(rect, "MultiRect.generateCenter\u2026), contextRect.centerY())");
        return rect;
    }

    @Override
    public boolean doRespondOnClick(TouchGesture event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        return false;
    }


    @Override
    public boolean glSetup() {
        scissor = new ClipCanvas();
        layerShape = new GlShape(GlRectMode.FULL_RECT, false);
        GlImageTexture glTexture = new GlImageTexture();
        // Linear filtering smooths scaling, and clamp-to-edge stops the texture from repeating
        // past its borders.
        glTexture.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        texture = glTexture;
        updateTexture();

        programLayerDraw = new GlProgramShapeDraw();

        return true;
    }

    @Override
    public boolean isRelativeToCrop() {
        return false;
    }

    @Override
    protected void onDrawLayer(OperationSettingsReader requested) {
        Intrinsics.checkParameterIsNotNull(requested, "requested");
        // Crop rect in the requested transformation's space; clipRect is the region being
        // rendered.
        MultiRect rect = transformSettings.getCropRect(requested.getTransformation());
        MultiRect clipRect = requested.getRegion();

        // The scissor limits drawing to the crop rect within the requested region and must be
        // restored after drawing.
        scissor.clip(rect, clipRect);
        // apply must be paired with the scissor.restore at the end of this method.
        scissor.apply();

        MultiRect layerRect = createLayerRect(rect);
        layerRect.getPoints(contextCoords);
        layerRect.recycle();

        rect.recycle();

        Transformation transformation = Transformation.obtain();
        requested.getTransformation();
        transformation.mapPoints(contextCoords);
        transformation.recycle();

        // vertexCoords receives a copy of the unconverted corners, and is then converted on its
        // own relative to the requested region, so vertex and context coordinates can differ.
        System.arraycopy(contextCoords, 0, vertexCoords, 0, 8);
        GlRectMode.Companion.mapRect(GlRectMode.CONTEXT_RECT, contextCoords, requested.getRegion(), false, 4, null);
        GlRectMode.CONTEXT_RECT.applyTo(vertexCoords, requested.getRegion());
        layerShape.setCoords(vertexCoords, unitQuad, contextCoords);

        layerShape.bind(programLayerDraw);
        programLayerDraw.setTexture(texture);

        // Four vertices as a triangle strip, in the same corner order as unitQuad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        layerShape.release();

        scissor.restore();
    }

    @Override
    public void onMotionEvent(TouchGesture event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
    }

    @Override
    public void render() {
        super.render();
    }

    /**
     * Keeps both an integer and a float copy of the image bounds.
     */
    @Override
    public void setImageRect(Rect rect) {
        Intrinsics.checkParameterIsNotNull(rect, "rect");
        this.imageRect.set(rect);
        this.imageRectF.set(rect);
    }
}
