/*
 * Draws a user's freehand brush painting with OpenGL as a layer over the edited image. Touch
 * gestures become points in the shared BrushPaint chunk list, and the paint listener callbacks
 * here request renders. Each draw pass strokes chunks into a chunk framebuffer within a point
 * budget and merges each finished chunk into a persistent frame framebuffer. It then draws that
 * frame buffer, plus any chunk still held in the chunk buffer, clipped to the crop rectangle.
 * glSetup needs a non-empty rect from setImageRect. A pass that runs out of budget flags itself
 * incomplete and requests another render, which resumes from chunkIndex and chunkProgress.
 */
package ly.img.android.pesdk.backend.layer;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.widget.Toast;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ly.img.android.AppContext2;
import ly.img.android.opengl.canvas.ClipCanvas;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.canvas.GlRectMode;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlImageTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.brush.BrushResourceIds;
import ly.img.android.pesdk.backend.brush.models.BrushPaint;
import ly.img.android.pesdk.backend.brush.models.PaintChunk;
import ly.img.android.pesdk.backend.brush.stamp.StrokePainter;
import ly.img.android.pesdk.backend.layer.base.DrawLayer;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.utils.RelativeContext;
import ly.img.android.pesdk.utils.TouchGesture;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RectFactory;
import ly.img.android.pool.Transformation;
import ly.img.android.util.MathKt;

public class BrushLayer extends DrawLayer implements BrushPaint.BrushPaintListener {

    // Number of points that may be drawn into the chunk buffer in one pass.
    private static int drawBudget;
    /**
     * Maps the padded unit square onto the stage vertex layout and is used when stroking chunks
     * into the buffer; it is set in glSetup and shared by every instance because it is static.
     */
    private static final Transformation permanentTransformation;

    /**
     * Pixels needed to round the image width up to a multiple of 8, e.g. width 1001 gives (8 - 1)
     * % 8 = 7 and width 1000 gives 0.
     */
    private int widthPadding;
    /**
     * Created in setImageRect; it turns touch positions into image-relative points before they are
     * stored, so touches need setImageRect to have run first.
     */
    private RelativeContext relativeImageContext;
    /**
     * Built from the image rect scaled to the framebuffer size, so the stroke painter maps chunk
     * points into buffer pixels.
     */
    private RelativeContext relativeBufferContext;
    private GlProgramShapeDraw shapeDrawProgram;
    private FrameBufferTexture frameBufferTexture;
    /**
     * Holds only the chunk currently being stroked, while frameBufferTexture accumulates every
     * chunk already merged.
     */
    private FrameBufferTexture chunkBufferTexture;
    private GlRect imageShape;
    private GlRectMode stageShape;
    private ClipCanvas glDrawScissor;
    private ClipCanvas glDisplayScissor;
    private StrokePainter paintChunkDrawer;
    /**
     * Progress through the current chunk as returned by appendToMesh; 0 means the chunk has not
     * started, so the chunk buffer is cleared on its next begin.
     */
    private float chunkProgress;
    /**
     * Index of the next chunk to stroke; chunks before it are already merged into
     * frameBufferTexture.
     */
    private int chunkIndex;
    private int drawnPoints;
    private boolean overflowWarningShown;
    private boolean isDrawing;
    private final BrushSettings brushSettings;
    private final Rect imageRect;
    /**
     * When true, the next onDrawLayer clears the frame buffer and restarts stroking from the first
     * chunk.
     */
    private boolean needsRedraw;
    private final float[] touchPoint;
    /**
     * A one-element array so appendToMesh can lower the budget in place; it is reset to drawBudget
     * each pass, and a negative value means the budget ran out mid-chunk.
     */
    private final int[] remainingBudget;
    /**
     * Resolved from the state handler on first use and used only for the crop rectangle when
     * displaying.
     */
    private final Lazy<StateModel> transformSettings;

    static {
        new Companion(null);
        drawBudget = 5000;
        permanentTransformation = Transformation.permanent();
    }

    public BrushLayer(StateHandler stateHandler, BrushSettings brushSettings) {
        super(stateHandler);
        this.brushSettings = brushSettings;
        this.imageRect = RectFactory.create(0, 0, 0, 0);
        this.needsRedraw = true;
        this.touchPoint = new float[]{0.0f, 0.0f};
        this.remainingBudget = new int[]{drawBudget};
        // The provider gets this layer as its StateHandlerOwner.
        this.transformSettings = LazyKt.lazy(new TransformSettingsProvider(this));
        getPainting().getChunks().lock();
        getPainting().getChunks().size();
        getPainting().getChunks().unlock();
    }

    private final TransformSettings getTransformSettings() {
        return (TransformSettings) this.transformSettings.getValue();
    }

    private final boolean canAddChunk() {
        return true;
    }

    protected final BrushPaint getPainting() {
        return this.brushSettings.getPainting();
    }

    @Override
    public void onPointsUpdated(BrushPaint painting) {
        render();
    }

    @Override
    public void onChunkStarted(BrushPaint painting, PaintChunk newChunk) {
        render();
    }

    /**
     * When a chunk in progress is actually discarded, it is handled like a clear so the buffers
     * are rebuilt if needed.
     */
    public void invalidateChunks() {
        if (getPainting().discardCurrentChunk()) {
            onCleared(getPainting());
        }
    }

    @Override
    public void onCleared(BrushPaint painting) {
        // The size is read under the lock because the chunk list is also read by the draw pass.
        BrushPaint.ChunkList chunks = painting.getChunks();
        chunks.lock();
        int size;
        try {
            size = chunks.size();
        } finally {
            chunks.unlock();
        }
        // If no chunk is left at or past chunkIndex, e.g. three chunks merged (chunkIndex 3) and
        // the list cleared to 0, the frame buffer holds strokes that no longer exist, so a full
        // redraw is flagged.
        if (size <= this.chunkIndex) {
            this.needsRedraw = true;
        }
        render();
    }

    @Override
    public void onChunkEnded(BrushPaint painting, PaintChunk removedChunk) {
        // A removed chunk may already be merged into the frame buffer, and only a full redraw
        // takes it out.
        this.needsRedraw = true;
        render();
    }

    public void invalidatePainting() {
        render();
    }

    @Override
    public boolean equals(Object obj) {
        // Any two BrushLayer objects compare equal, whatever their state, but the exact class must
        // match, so a subclass instance is never equal to one.
        return obj != null && Intrinsics.areEqual(BrushLayer.class, obj.getClass());
    }

    @Override
    public boolean glSetup() {
        // Returns false until setImageRect supplies a non-empty rect, since the buffer sizes
        // derive from it.
        if (this.imageRect.isEmpty()) {
            return false;
        }
        this.needsRedraw = true;
        this.chunkIndex = 0;
        this.glDrawScissor = new ClipCanvas();
        this.glDisplayScissor = new ClipCanvas();
        this.shapeDrawProgram = new GlProgramShapeDraw();
        // The same values are used for both framebuffers below.
        new GlImageTexture().setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        this.widthPadding = (8 - this.imageRect.width() % 8) % 8;
        // Buffers keep the image aspect ratio. If a side exceeds the device maximum, it is capped
        // at that maximum or 4096, whichever is smaller. For example, with a 4096 maximum,
        // 6000x4000 becomes 4096 wide and round(4096 / 1.5) = 2731 high.
        float aspect = (float) this.imageRect.width() / this.imageRect.height();
        int width = this.imageRect.width();
        int height = this.imageRect.height();
        if (width > GlTexture.Companion.getMaxTextureSize()) {
            width = MathKt.minInt(GlTexture.Companion.getMaxTextureSize(), 4096);
            height = kotlin.math.MathKt.roundToInt(width / aspect);
        }
        if (height > GlTexture.Companion.getMaxTextureSize()) {
            height = MathKt.minInt(GlTexture.Companion.getMaxTextureSize(), 4096);
            width = kotlin.math.MathKt.roundToInt(height * aspect);
        }
        // The image rect is scaled by the same width ratio, e.g. 4096 / 6000, so relative points
        // land on buffer pixels.
        MultiRect bufferRect = MultiRect.obtain(this.imageRect);
        bufferRect.scale((float) width / this.imageRect.width());
        Rect rect = bufferRect.toRect();
        bufferRect.recycle();
        this.relativeBufferContext = new RelativeContext(rect);
        FrameBufferTexture frameBufferTexture = new FrameBufferTexture(width, height);
        frameBufferTexture.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        this.frameBufferTexture = frameBufferTexture;
        FrameBufferTexture chunkBufferTexture = new FrameBufferTexture(width, height);
        chunkBufferTexture.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        this.chunkBufferTexture = chunkBufferTexture;
        int imageWidth = this.imageRect.width();
        // Ratio of the padded width to the real width, e.g. 1008 / 1001 for width 1001; it
        // stretches the source square in x to match the widthPadding added when displaying.
        float f2 = (float) (imageWidth + (8 - imageWidth % 8) % 8) / this.imageRect.width();
        float[] fArr = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};
        GlRectMode.Companion.scaleVertices(fArr, 1.0f, 1.0f);
        permanentTransformation.setPolyToPoly(new float[]{0.0f, 0.0f, 0.0f, 1.0f, f2, 0.0f, f2, 1.0f}, fArr);
        this.paintChunkDrawer = new StrokePainter();
        StrokePainter strokePainter = this.paintChunkDrawer;
        // Prepares the painter's GL state; this has to happen before appendToMesh is called in
        // onDrawLayer.
        strokePainter.setupForGl();
        this.imageShape = new GlRect(false);
        this.stageShape = new GlRectMode(true);
        return true;
    }

    /**
     * Positioning comes from the image rect alone; the crop is applied separately through the
     * display scissor in onDrawLayer.
     */
    @Override
    public boolean isRelativeToCrop() {
        return false;
    }

    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        // The listener is registered only while attached, so paint changes trigger renders only
        // then; it is removed before the superclass detaches.
        getPainting().addListener(this);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        getPainting().removeListener(this);
        super.onDetachedFromUI(stateHandler);
    }

    @Override
    protected void onDrawLayer(OperationSettingsReader requested) {
        // The draw scissor stays applied for the whole pass and is restored at the end.
        this.glDrawScissor.apply();
        BrushPaint.ChunkList chunks = getPainting().getChunks();
        // The lock keeps the chunk list stable for the whole pass and is released in the finally
        // block.
        chunks.lock();
        boolean needsAnotherPass = false;
        try {
            if (this.needsRedraw) {
                this.chunkProgress = 0.0f;
                FrameBufferTexture frameBufferTexture = this.frameBufferTexture;
                try {
                    // Clearing the frame buffer and returning chunkIndex to 0 makes the loop below
                    // stroke every chunk again.
                    frameBufferTexture.begin(true, 0);
                    this.chunkIndex = MathKt.minInt(this.chunkIndex, chunks.size() - 1);
                    while (this.chunkIndex > 0) {
                        this.chunkIndex--;
                    }
                    this.chunkIndex = MathKt.maxInt(this.chunkIndex, 0);
                    this.needsRedraw = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    frameBufferTexture.endRecord();
                }
            }
            this.remainingBudget[0] = drawBudget;
            // Draw chunks into the chunk buffer and merge finished ones into the frame buffer while budget is left.
            while (this.chunkIndex < chunks.size()) {
                PaintChunk paintChunk = chunks.get(this.chunkIndex);
                this.paintChunkDrawer.setChunk(paintChunk, this.relativeBufferContext);
                // The chunk buffer is cleared only when a chunk starts (progress 0); otherwise the
                // partial strokes stay and new ones are appended.
                FrameBufferTexture.begin$default(this.chunkBufferTexture, this.chunkProgress == 0.0f, 0, 2, null);
                this.chunkProgress = this.paintChunkDrawer.appendToMesh(permanentTransformation, this.chunkProgress, this.remainingBudget);
                // A chunk that finished within budget and is not the last one is merged into the
                // frame buffer, and the loop moves on. The last chunk is never merged here and
                // stays in the chunk buffer.
                if (this.remainingBudget[0] >= 0 && this.chunkIndex < chunks.size() - 1) {
                    this.chunkProgress = 0.0f;
                    this.chunkIndex++;
                    this.drawnPoints += drawBudget - this.remainingBudget[0];
                    this.chunkBufferTexture.endRecord();
                    FrameBufferTexture frameBufferTexture = this.frameBufferTexture;
                    try {
                        // Passing false keeps the merged strokes so the chunk is composited on top
                        // of them.
                        frameBufferTexture.begin(false, 0);
                        GlRectMode glRectMode = this.stageShape;
                        glRectMode.enable(this.paintChunkDrawer.getGlTexturedShape(this.chunkBufferTexture));
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                        glRectMode.disable();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    } finally {
                        frameBufferTexture.endRecord();
                    }
                    continue;
                }
                // For the last chunk, or one cut short, chunkIndex is not advanced, so the next
                // pass continues it from chunkProgress.
                this.drawnPoints += drawBudget - this.remainingBudget[0];
                this.chunkBufferTexture.endRecord();
                if (this.remainingBudget[0] < 0) {
                    needsAnotherPass = true;
                }
                break;
            }
            MultiRect shapeRect = MultiRect.obtain(this.imageRect);
            // The shape is widened by widthPadding to match the padded texture coordinates set up
            // with f2.
            shapeRect.setRight(shapeRect.getRight() + this.widthPadding);
            GlRect.setShape$default(this.imageShape, shapeRect, requested.getTransformation(), requested.getRegion(), false, 8, null);
            shapeRect.recycle();
            // The crop rect is taken in the requested transformation so the display scissor clips
            // the painting to the cropped area; pooled rects are recycled after use.
            MultiRect cropRect = getTransformSettings().getCropRect(requested.getTransformation());
            this.glDisplayScissor.clip(cropRect, requested.getRegion());
            cropRect.recycle();
            ClipCanvas displayScissor = this.glDisplayScissor;
            displayScissor.apply();
            GlRect glRect = this.imageShape;
            GlProgramShapeDraw glProgramShapeDraw = this.shapeDrawProgram;
            glRect.enable(glProgramShapeDraw);
            glProgramShapeDraw.setTexture(this.frameBufferTexture);
            glRect.draw();
            glRect.disable();
            // A chunk still in progress, or the last chunk, lives only in the chunk buffer, so it
            // is drawn over the frame buffer.
            if (this.chunkProgress != 0.0f) {
                GlRect chunkShape = this.imageShape;
                chunkShape.enable(this.paintChunkDrawer.getGlTexturedShape(this.chunkBufferTexture));
                chunkShape.draw();
                chunkShape.disable();
            }
            displayScissor.restore();
        } finally {
            chunks.unlock();
        }
        // This runs after the lock is released and schedules another pass to continue the
        // interrupted chunk.
        if (needsAnotherPass) {
            flagAsIncomplete();
            render();
        }
        this.glDrawScissor.restore();
    }

    @Override
    public void onMotionEvent(TouchGesture event) {
        // Touches are ignored while the brush tool is not active.
        if (!this.brushSettings.isActive()) {
            return;
        }
        // A checkpoint starts a stroke by replacing any unfinished chunk with a new chunk from the
        // current brush settings.
        if (event.isCheckpoint()) {
            if (!canAddChunk()) {
                if (!this.overflowWarningShown) {
                    // The flag keeps the toast from repeating for every gesture until a stroke is
                    // accepted.
                    Toast.makeText(AppContext2.getContext(), BrushResourceIds.pesdk_brush_text_bufferOverflowWarning, Toast.LENGTH_SHORT).show();
                    this.overflowWarningShown = true;
                }
                return;
            }
            // Accepting a stroke resets the flag, so a later warning can show again.
            this.overflowWarningShown = false;
            getPainting().discardCurrentChunk();
            getPainting().startChunk(this.brushSettings.createBrush());
            this.isDrawing = true;
        }
        // Points are added only while a stroke has been started and no overflow warning is active.
        if (this.overflowWarningShown || !this.isDrawing) {
            return;
        }
        float[] fArr = this.touchPoint;
        // Only the first pointer is used; its position is made image-relative in the reused
        // touchPoint array.
        event.getParent().getPointerPosition(0, fArr);
        this.relativeImageContext.toRelative(fArr);
        getPainting().addPoint(fArr);
        // Lifting the finger ends the stroke, and an extra render is requested when finishChunk
        // reports success.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getPainting().finishChunk()) {
                invalidatePainting();
            }
            this.isDrawing = false;
        }
        render();
    }

    @Override
    public void onWorldTransformationChanged(EditorShowState showState) {
        super.onWorldTransformationChanged(showState);
    }

    @Override
    public void setImageRect(Rect rect) {
        // relativeImageContext and imageRect are both replaced here, and glSetup later sizes the
        // buffers from this rect.
        this.relativeImageContext = new RelativeContext(rect);
        this.imageRect.set(rect);
        render();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The lazy initializer for transformSettings: on each invoke it asks the owner's state handler
     * for the TransformSettings model.
     */
    public static final class TransformSettingsProvider extends Lambda implements Function0 {
        final StateHandlerOwner owner;

        public TransformSettingsProvider(StateHandlerOwner stateHandlerOwner) {
            super(0);
            this.owner = stateHandlerOwner;
        }

        @Override
        public final StateModel invoke() {
            return this.owner.getStateHandler().getStateModel(TransformSettings.class);
        }
    }
}
