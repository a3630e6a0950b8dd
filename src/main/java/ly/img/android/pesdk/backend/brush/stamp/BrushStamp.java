/*
 * Prepares one soft round brush dab and draws it either on an Android Canvas or through OpenGL.
 * The constructor fixes the radius and a per-stamp alpha from the brush settings. For Canvas
 * drawing, a radial-gradient bitmap is built lazily on the first drawStamp call. For OpenGL,
 * setupForGlIfNeeded must first render the same kind of falloff into a framebuffer texture, after
 * which getGlShape returns the configured program. Both paths use the same alpha value.
 */
package ly.img.android.pesdk.backend.brush.stamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import ly.img.android.gl.shader.BrushRadialOverlayProgram;
import ly.img.android.gl.shader.LayerGlowProgram;
import ly.img.android.util.MathKt;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.brush.models.BrushSettings2;
import ly.img.android.pesdk.utils.RelativeContext;
import ly.img.android.pesdk.utils.BitmapPool;

public final class BrushStamp
{

    private final BrushSettings2 brush;
    /**
     * Absolute radius in pixels, used to centre the stamp bitmap on the requested point; both axes
     * get the same value.
     */
    private final double radiusX;
    private final double radiusY;
    private final Lazy<Bitmap> stampBitmap;
    private final RelativeContext relativeContext;
    private final Paint paint;
    private LayerGlowProgram glShape;
    private GlTexture texture;

    /**
     * The constructor sets this to true so the GL texture and program are built only on the first
     * setupForGlIfNeeded call.
     */
    private boolean setupPending = false;

    private final int alpha;

    public BrushStamp(final BrushSettings2 brush, final RelativeContext relativeContext)
    {
        this.brush = brush;
        this.relativeContext = relativeContext;
        radiusX = this.relativeContext.toAbsoluteSize(this.brush.size);
        radiusY = this.relativeContext.toAbsoluteSize(this.brush.size);
        stampBitmap = LazyKt.lazy(new Function0<Bitmap>()
        {
            @Override
            public Bitmap invoke()
            {
                return buildStampBitmap();
            }
        });
        setupPending = true;

        // eval the alpha correction factor
        double colorCorrection = brush.size
                / (2.0 * MathKt.maxDouble(brush.sizeStep, relativeContext.toRelativeSize(1.0)))
                * (1.0 - brush.hardness) + 1.0;
        double alphaSource = 255.;
        // Softer brushes and more stamps per radius divide 255 by a larger factor. Example: size
        // 0.1, sizeStep 0.01 and hardness 0.5 give 0.1/0.02·0.5+1 = 3.5, so alpha = ceil(72.86) =
        // 73; hardness 1 gives a factor of 1 and alpha 255. The step is floored at one pixel in
        // relative units.
        alpha = (int) Math.ceil(alphaSource / colorCorrection);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setAlpha(alpha);
    }

    private Bitmap buildStampBitmap()
    {
        // The radius is capped at 2048 px, so the pooled bitmap, sized to the diameter, is at most
        // 4096 px square.
        float minRadius = MathKt.minFloat((float) relativeContext.toAbsoluteSize(brush.size), 2048f);
        Bitmap bitmap = BitmapPool.getInstance().obtain(
                kotlin.math.MathKt.roundToInt(2.0 * minRadius),
                kotlin.math.MathKt.roundToInt(2.0 * minRadius),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Opaque white up to the hardness fraction of the radius, then a linear fade to
        // transparent white at the edge; hardness 1 gives a hard-edged disc.
        paint.setShader(new RadialGradient(
                minRadius,
                minRadius,
                minRadius,
                new int[]{0xffffffff, 0x00ffffff},
                new float[]{(float) brush.hardness, 1.0f},
                Shader.TileMode.CLAMP
        ));

        canvas.drawCircle(minRadius, minRadius, minRadius, paint);
        return bitmap;
    }

    private Bitmap getStampBitmap()
    {
        return stampBitmap.getValue();
    }

    /**
     * Throws unless setupForGlIfNeeded has run. Each call re-binds the stamp texture and uploads
     * the step alpha as 0..1 and the brush diameter in pixels.
     */
    public GlProgram getGlShape()
    {
        LayerGlowProgram program = glShape;

        if (program != null)
        {
            program.useProgram();
            program.bindImage(texture);
            program.setStepAlpha(alpha / 255f);
            program.setBrushSize((float) relativeContext.toAbsoluteSize(brush.size * 2));
            return program;
        }

        throw new RuntimeException("Call setupForGlIfNeeded()");
    }

    /**
     * x and y are relative coordinates. The bitmap's top-left corner is shifted back by the radius
     * so the dab is centred on the point. A null canvas draws nothing, and the first real call
     * builds the bitmap.
     */
    public void drawStamp(Canvas canvas, double x, double y)
    {
        if (canvas != null)
        {
            canvas.drawBitmap(getStampBitmap(),
                    (float) (relativeContext.toAbsoluteX(x) - radiusX),
                    (float) (relativeContext.toAbsoluteY(y) - radiusY),
                    paint
            );
        }
    }

    private void renderTexture(FrameBufferTexture stampBitmap)
    {
        // The radius is capped at 4096 px, and the framebuffer is sized radius by radius rather
        // than by the diameter.
        float radius = MathKt.minFloat((float) relativeContext.toAbsoluteSize(brush.size), 4096f);

        BrushRadialOverlayProgram renderSquare = new BrushRadialOverlayProgram();
        stampBitmap.setSize(kotlin.math.MathKt.roundToInt(radius), kotlin.math.MathKt.roundToInt(radius));
        try
        {
            // Any failure while rendering is only printed. endRecord in the finally block always
            // closes the framebuffer recording.
            stampBitmap.begin(true, 0);
            renderSquare.useProgram();
            renderSquare.uploadHardness((float) brush.hardness);
            renderSquare.uploadColor(1f, 1f, 1f, 1f);
            renderSquare.blitToViewPort();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            stampBitmap.endRecord();
        }
    }

    /**
     * The body runs once per stamp, because setupPending is cleared before rendering; later calls
     * return at once, and a failed render is not retried.
     */
    public void setupForGlIfNeeded()
    {
        if (setupPending)
        {
            setupPending = false;
            FrameBufferTexture stampBitmap = new FrameBufferTexture();

            stampBitmap.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            renderTexture(stampBitmap);
            texture = stampBitmap;
            glShape = new LayerGlowProgram();
        }
    }
}
