/*
 * Turns the points of one PaintChunk into a smooth curve and places brush stamps along it at a
 * fixed spacing, either as bitmaps on an Android Canvas or as points in a GL mesh. setChunk must
 * come first; it binds the chunk and creates a BrushStamp from its settings. Each drawStamps or
 * appendToMesh call first extends the path with points added since the last call. It then walks
 * the path from the caller's distance and returns where the next stamp falls, so passing that
 * value back keeps the spacing even across calls. setupForGl creates the GL objects the mesh and
 * textured-shape calls need.
 */
package ly.img.android.pesdk.backend.brush.stamp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.gl.shader.LayerBorderProgram;
import ly.img.android.util.MathKt;
import ly.img.android.opengl.canvas.GlCanvas;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.brush.models.BrushSettings2;
import ly.img.android.pesdk.backend.brush.models.PaintChunk;
import ly.img.android.pesdk.utils.PointBuffer;
import ly.img.android.pesdk.utils.RelativeContext;

public final class StrokePainter
{
    private PaintChunk chunk;
    private RelativeContext relativeContext;
    /**
     * Measures the path rebuilt on each drawing call; it is detached again at the end of each such
     * call.
     */
    private PathMeasure pathMeasure = new PathMeasure();
    private float[] position = {0, 0};
    private final float[] tangent = {0, 0};
    private Path path = new Path();

    private BrushStamp stamp;

    private LayerBorderProgram glTexturedShape;
    private final PointBuffer points = new PointBuffer();
    /**
     * Index of the next chunk point not yet appended to the path; setChunk resets it to 0 for a
     * new chunk.
     */
    private int pointIndex;

    /**
     * Reused buffers for the points around a segment, so no array is allocated per point; scratch0
     * also holds the start point.
     */
    private final float[] scratch0 = new float[]{0, 0};
    private final float[] scratch1 = new float[]{0, 0};
    private final float[] scratch2 = new float[]{0, 0};
    private final float[] scratch3 = new float[]{0, 0};

    private GlCanvas glMesh;

    /**
     * Writes the point at the given distance along the path into position and returns that same
     * array, so each call overwrites the previous result.
     */
    private float[] getPositionAt(float length)
    {
        pathMeasure.getPosTan(length, position, tangent);
        return position;
    }

    private float getPathLength()
    {
        return pathMeasure.getLength();
    }

    public StrokePainter()
    {
    }

    public StrokePainter(PaintChunk chunk, RelativeContext relativeContext)
    {
        setChunk(chunk, relativeContext);
    }

    /**
     * Appends one cubic segment per new point, processing only points from pointIndex on. Segments
     * already in the path are not reshaped when later points arrive.
     */
    private synchronized void rebuildPath()
    {
        int i;

        RelativeContext localRelativeContext = relativeContext;
        PaintChunk localChunk = chunk;

        if (localRelativeContext == null || localChunk == null)
        {
            throw new RuntimeException("call setChunk(...) before use");
        }

        PointBuffer chunkPoints = localChunk.points;

        i = pointIndex;

        int count = chunkPoints.getPointCount() - 1;

        // On the first call for a chunk, moves to point 0 without drawing, so the loop starts at
        // segment 1.
        if (i == 0)
        {
            float[] start = scratch0;
            chunkPoints.getPoint(i, start);
            localRelativeContext.toAbsolute(start);

            path.moveTo(start[0], start[1]);
            i += 1;

            pointIndex = i;
        }

        // Segment i runs from point i-1 to point i. p0 and p3 are the neighbours before and after
        // it, and fall back to the segment's own ends at the chunk's first and last points.
        for (; i <= count; i += 1)
        {
            float[] p2 = scratch2;
            chunkPoints.getPoint(i, p2);
            localRelativeContext.toAbsolute(p2);

            float[] p1 = scratch1;
            chunkPoints.getPoint(i - 1, p1);
            localRelativeContext.toAbsolute(p1);

            float[] p3 = null;
            if (i < count)
            {
                p3 = scratch3;

                chunkPoints.getPoint(i + 1, p3);
                localRelativeContext.toAbsolute(p3);
            }

            // p0 aliasing p1 marks that no earlier neighbour exists; the reference comparison
            // below relies on this.
            float[] p0 = p1;
            if (i >= 2)
            {
                p0 = scratch0;
                chunkPoints.getPoint(i - 2, p0);
                localRelativeContext.toAbsolute(p0);
            }

            // control points derived from the neighbouring points of the segment
            float c1x;
            float c1y;
            if (p3 == null)
            {
                c1x = (p2[0] - p1[0]) / 3f;
                c1y = (p2[1] - p1[1]) / 3f;
            }
            else
            {
                c1x = (p3[0] - p1[0]) / 3f;
                c1y = (p3[1] - p1[1]) / 3f;
            }
            // The first control point is p1 + (p2 - p0)/3 and the second is p2 - (p3 - p1)/3.
            // Example: points (0,0), (3,0), (6,3) at i=1 give controls (1,0) and (1,-1), ending at
            // (3,0).
            float c2x = (p0 == p1 ? (p2[0] - p1[0]) : (p2[0] - p0[0])) / 3f;
            float c2y = (p0 == p1 ? (p2[1] - p1[1]) : (p2[1] - p0[1])) / 3f;

            path.cubicTo(
                    p1[0] + c2x,
                    p1[1] + c2y,
                    p2[0] - c1x,
                    p2[1] - c1y,
                    p2[0], p2[1]
            );

            pointIndex = i + 1;
        }

        pathMeasure.setPath(path, false);
    }

    /**
     * current is the distance in pixels of the next stamp. The returned value lies past the path's
     * end and should be passed into the next call.
     */
    public synchronized float drawStamps(Canvas canvas, float current)
    {
        rebuildPath();

        float length = getPathLength();

        RelativeContext localRelativeContext = relativeContext;
        BrushStamp localStamp = stamp;
        PaintChunk localChunk = chunk;

        if (localRelativeContext == null
                || localStamp == null
                || localChunk == null)
        {
            throw new RuntimeException("call setChunk(...) before use");
        }

        // The spacing is sizeStep floored at one pixel, so a zero step cannot stall the loop.
        // Positions are turned back to relative coordinates because drawStamp expects them.
        double stepSize = localRelativeContext.toAbsoluteSize(MathKt.maxDouble(localChunk.settings.sizeStep, localRelativeContext.toRelativeSize(1.0)));

        while (current < length)
        {
            position = getPositionAt(current);

            localStamp.drawStamp(canvas,
                    localRelativeContext.toRelativeX(position[0]),
                    localRelativeContext.toRelativeY(position[1])
            );

            current += (float) stepSize;
        }

        // Detaches the path from the measure; the next call sets it again after rebuildPath.
        pathMeasure.setPath(null, false);
        return current;
    }

    /**
     * pointTarget is a one-element in/out budget: each emitted point uses one, and on return it is
     * -1 if stamps remain past the budget. Points are mapped by absoluteMatrix and drawn only if
     * setupForGl has created the mesh.
     */
    public synchronized float appendToMesh(Matrix absoluteMatrix, float current, int[] pointTarget)
    {
        rebuildPath();

        float length = getPathLength();

        RelativeContext localRelativeContext = relativeContext;
        BrushStamp localStamp = stamp;
        PaintChunk localChunk = chunk;


        if (localRelativeContext == null
                || localStamp == null
                || localChunk == null)
        {
            throw new RuntimeException("call setChunk(...) before use");
        }

        // Ensures the stamp's texture and program exist before getGlShape, which would otherwise
        // throw.
        localStamp.setupForGlIfNeeded();

        double stepSize = localRelativeContext.toAbsoluteSize(MathKt.maxDouble(localChunk.settings.sizeStep, localRelativeContext.toRelativeSize(1.0)));

        PointBuffer localPoints = points;

        localPoints.clear();

        // a finished chunk shorter than one step is drawn as a single stamp at its first point
        if (localChunk.isFinished()
                && length < stepSize
                && current < stepSize
                && localChunk.points.size() > 0)
        {
            // current also being below one step means nothing has been stamped yet. Ten copies of
            // the raw chunk point are added. Adding one step afterwards makes current at least
            // stepSize, so a later call does not add the dot again.
            float[] firstPoint = localChunk.points.getPoint(0);

            position = firstPoint;
            for (int i = 0; i < 10; i++)
            {
                localPoints.addPoint(position);
            }
            current += (float) stepSize;
        }
        else
        {
            // The loop stops at the path's end or when the budget runs out. The post-decrement
            // also runs when the test fails, so a budget that reaches 0 ends as -1.
            while (current < length && pointTarget[0]-- > 0)
            {
                position = getPositionAt(current);

                // Positions go back to relative coordinates before absoluteMatrix maps them for
                // GL.
                localRelativeContext.toRelative(position);
                localPoints.addPoint(position);
                current += (float) stepSize;
            }
        }

        if (current < length)
        {
            pointTarget[0] = -1;
        }

        localPoints.transform(absoluteMatrix);

        // With no points, or with no mesh, nothing is drawn, but current has still advanced.
        if (localPoints.size() > 0)
        {
            final GlCanvas localMesh = glMesh;
            if (localMesh != null)
            {
                localMesh.setPoints(localPoints);
                localMesh.setProgram(localStamp.getGlShape());
                localMesh.draw();
                localMesh.disable();
            }
        }

        pathMeasure.setPath(null, false);

        return current;
    }

    /**
     * Throws unless setupForGl and setChunk have run. RGB is premultiplied by alpha: colour
     * 0x80FF0000 gives about (0.502, 0, 0, 0.502).
     */
    public GlProgram getGlTexturedShape(GlTexture chunkTexture)
    {
        LayerBorderProgram localGlTexturedShape = glTexturedShape;

        if (localGlTexturedShape != null)
        {
            localGlTexturedShape.useProgram();

            localGlTexturedShape.bindImage(chunkTexture);

            PaintChunk localChunk = chunk;

            if (localChunk != null)
            {
                BrushSettings2 settings = localChunk.settings;
                float alpha = Color.alpha(settings.color) / 255f;
                localGlTexturedShape.setColor(
                        alpha * Color.red(settings.color) / 255f,
                        alpha * Color.green(settings.color) / 255f,
                        alpha * Color.blue(settings.color) / 255f,
                        Color.alpha(settings.color) / 255f
                );
            }
            else
            {
                throw new RuntimeException("call setChunk(...) before use");
            }

            return localGlTexturedShape;
        }

        throw new RuntimeException("call setupForGl()");
    }

    public Paint createColorPaint()
    {
        PaintChunk localChunk = chunk;
        int color;
        if (localChunk == null || localChunk.settings == null)
        {
            color = 0xffffffff;
        }
        else
        {
            color = localChunk.settings.color;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Drops the source RGB and outputs the brush colour as constant offsets while keeping the
        // source alpha, so a white stamp bitmap is tinted without changing its shape. The paint
        // alpha then applies the colour's own alpha. Without a chunk or settings, the colour is
        // opaque white.
        float[] matrix = new float[]{
                0, 0, 0, 0, Color.red(color),
                0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color),
                0, 0, 0, 1, 0,
        };

        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        paint.setAlpha(Color.alpha(color));
        return paint;
    }

    /**
     * The relative context is always replaced, but only a different chunk object resets the path,
     * the stamp and pointIndex. Passing the same chunk again keeps extending its path. A new chunk
     * must not be null.
     */
    public void setChunk(PaintChunk chunk, RelativeContext relativeContext)
    {
        this.relativeContext = relativeContext;
        if (chunk != this.chunk)
        {
            this.chunk = chunk;
            path.reset();
            stamp = new BrushStamp(chunk.settings, relativeContext);

            pointIndex = 0;
        }
    }

    /**
     * Creates the mesh and textured-shape program used by appendToMesh and getGlTexturedShape;
     * each call replaces them.
     */
    public void setupForGl()
    {
        glMesh = new GlCanvas();
        glTexturedShape = new LayerBorderProgram();
    }

    /**
     * Constructs a Companion, which has no members, and discards it.
     */
    static
    {
        new Companion(null);
    }

    public static final class Companion
    {
        private Companion()
        {
        }

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }
    }
}
