/*
 * Draws a block of text as an editable layer: a TextLayout lays the text out in a 1000-unit box,
 * the result is rendered into a canvas texture and drawn through a sticker GL program, with
 * handles and snapping for moving, scaling and rotating it. The placement lives in
 * TextLayerSettings as relative values and is turned into image or screen coordinates through
 * PositionVector. In the preview, refreshTexture and loadBitmapCache size the texture to the
 * on-screen sprite and hand the drawing to a queued TextBitmapTask, which posts postRenderTask
 * back to the main thread. The renderPending and refreshRequested flags collapse overlapping
 * refreshes into one follow-up. For export, onDrawLayer draws the text straight into a texture
 * that covers the requested region.
 */
package ly.img.android.pesdk.backend.layer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextPaint;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.CanvasTexture;
import ly.img.android.pesdk.backend.layer.base.DrawLayer;
import ly.img.android.pesdk.backend.layer.base.RenderableLayer.SetupBlock;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.asset.model.TextStickerConfig;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RecyclableHolder;
import ly.img.android.pool.Transformation;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.SnapIndicator;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.text.TextLayout;
import ly.img.android.pesdk.ui.edgehandles.DualLineHandles;
import ly.img.android.pesdk.ui.edgehandles.LayerGroup;
import ly.img.android.pesdk.ui.edgehandles.VectorHandle;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.MathUtilsKt;
import ly.img.android.pesdk.utils.PositionVector;
import ly.img.android.pesdk.utils.ResettableLazy;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TouchGesture;
import ly.img.android.pesdk.utils.TouchMath;

/**
 * The text layer is to draw a text at a given position and a given size
 */
@SuppressLint("ViewConstructor")
public class TextLayer extends DrawLayer implements StateChangeListener {

    /**
     * Defaults to false, because the static initializer leaves it unset; while it is false,
     * hasShadow is false for every text.
     */
    public static boolean shadowEnabled;
    /**
     * Property references for the three getters backed by a SetupBlock: index 0 is the texture, 1
     * the layer rect and 2 the sticker program.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * If this is true the text is word wrapped
     */
    public static boolean wordWrapEnabled;

    /**
     * This is the default background color.
     */
    public static float[] backgroundColor;
    /**
     * These defaults are only read in the constructor, where they are passed to the SnapIndicator.
     */
    public static float defaultSize;
    public static float defaultOutlineWidth;
    public static float defaultOutlineOpacity;
    public static float defaultShadowRadius;
    public static float defaultShadowOffset;
    public static boolean defaultOutlineEnabled;
    public static boolean defaultShadowVisible;

    /**
     * This array contains the snap points for rotation in degrees.
     */
    public static float[] rotationSnapAngles;
    public static float[] defaultSnapAngles;

    /**
     * Decides whether drawTextBitmap paints the downscaled shadow pass. It is recomputed by
     * applyTextSettings, and by refreshTexture when the text has changed.
     */
    private boolean hasShadow;
    /**
     * Screen point that the gesture position is pinned to while a rotate handle is dragged. It is
     * taken from transformVector at the gesture checkpoint.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Both are set at each gesture checkpoint. The combined scale and rotate handle sets both; any
     * other handle that is hit sets only isRotateHandle.
     */
    private boolean isScaleHandle;
    private boolean isRotateHandle;
    /**
     * Set at the end of applyTextSettings. Before that, refreshTexture returns at once and glSetup
     * returns false.
     */
    private boolean initialized;
    /**
     * Set by TextBitmapTask after drawing, and by onDrawLayer when the texture upload fails. It is
     * never cleared in the code shown.
     */
    private boolean textureDirty;
    /**
     * Set when a non-blocking refresh arrives during a pending render; postRenderTask clears it
     * and refreshes once more.
     */
    private volatile boolean refreshRequested;
    /**
     * True from refreshTexture until the render finishes or is skipped. TextBitmapTask writes it
     * from its worker thread, hence volatile.
     */
    private volatile boolean renderPending;

    /**
     * This holds the configuration of this text layer
     *
     * @see ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
     */
    private final TextLayerSettings textSettings;
    /**
     * Both state models are looked up on first use, through TransformSettingsProvider and
     * LoadStateProvider, not in the constructor.
     */
    private final Lazy transformSettingsLazy;
    private final Lazy loadStateLazy;

    /**
     * The name of the renderer, used to name its render task.
     */
    private final String rendererName;

    /**
     * Working vector for the sprite while it is being moved or sized. Its relative source values
     * are written back into textSettings.
     */
    private PositionVector cachedSpriteVector;
    /**
     * Placement captured at the gesture checkpoint; each move rebuilds cachedSpriteVector from it.
     */
    private PositionVector transformVector;
    /**
     * Handle start point and size for drags on the combined scale handle.
     */
    private PositionVector touchVector;
    /**
     * Makes viewportLazy reload the source size on its next read. setImageRect sets it and the
     * loader clears it.
     */
    private boolean imageChanged;
    /**
     * Caches the source image size from LoadState, which scales relative placements into pixels.
     */
    private final ResettableLazy viewportLazy;
    /**
     * Size that TextBitmapTask renders at.
     */
    private int[] textureSize;
    /**
     * Holds the same clamped size, for change detection in requestTextureSize; zeroing it forces
     * the next request to render.
     */
    private int[] renderedSize;

    /**
     * This text layout renderer of this layer
     */
    private final TextLayout textDrawer;
    /**
     * This is the persistent paint object of the text background. So we don't have to create a
     * new object every time we render
     */
    private final Paint backgroundPaint;
    /**
     * Handles drawn over the text and hit-tested in onMotionEvent; updateUIElements positions
     * them.
     */
    private final DualLineHandles overlayRenderer;
    /**
     * Snap logic and guide drawing for position and rotation, built from the static defaults.
     */
    private final SnapIndicator layerState;
    /**
     * This is the used texture to prerender the text onto
     */
    private final SetupBlock glTextureHolder;
    /**
     * Each holder builds its object through the matching factory and is read through
     * getGlLayerRect or getGlProgramSticker.
     */
    private final SetupBlock glLayerRectHolder;
    private final SetupBlock glProgramStickerHolder;

    /**
     * Guards the texture rendering done by {@link TextBitmapTask}.
     */
    private final ReentrantLock renderLock;
    /**
     * TextBitmapTask, which requestTextureSize either runs inline or enqueues.
     */
    private final ThreadUtils.QueuedTask renderTask;
    /**
     * Runnable which is executed by the main thread after a new texture has been rendered.
     * See also {@link #refreshTexture(boolean)}.
     */
    private final ThreadUtils.MainThreadRunnable postRenderTask;
    /**
     * Posted from the preview draw, so that the texture size request runs later on the main thread
     * instead of inside the draw call.
     */
    private final ThreadUtils.MainThreadRunnable loadBitmapTask;
    /**
     * Loads the font on a separate thread.
     */
    private final ThreadUtils.ThreadedTask fontLoadTask;
    /**
     * Bitmap filtering smooths the quarter-size shadow bitmap when it is scaled back up.
     */
    private final Paint bitmapPaint;

    static {
        // The order of the entries must match the indices used by getGlTexture, getGlLayerRect and
        // getGlProgramSticker.
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl glTextureProperty = new PropertyReference1Impl(TextLayer.class, "glTexture", "getGlTexture()Lly/img/android/opengl/textures/GlCanvasTexture;", 0);
        Reflection.property1(glTextureProperty);
        properties[0] = glTextureProperty;
        PropertyReference1Impl glLayerRectProperty = new PropertyReference1Impl(TextLayer.class, "glLayerRect", "getGlLayerRect()Lly/img/android/opengl/canvas/GlLayerRect;", 0);
        Reflection.property1(glLayerRectProperty);
        properties[1] = glLayerRectProperty;
        PropertyReference1Impl glProgramStickerProperty = new PropertyReference1Impl(TextLayer.class, "glProgramSticker",
                "getGlProgramSticker()Lly/img/android/pesdk/backend/opengl/programs/GlProgramStickerDraw;", 0);
        Reflection.property1(glProgramStickerProperty);
        properties[2] = glProgramStickerProperty;
        $$delegatedProperties = properties;
        new Companion(null);
        wordWrapEnabled = true;
        // RGBA in the range 0..1, uploaded by onDrawLayer as the outside line colour of the
        // sticker program.
        backgroundColor = new float[]{0.09411765F, 0.09411765F, 0.09411765F, 1.0F};
        defaultSize = 10.0F;
        defaultOutlineWidth = 0.05F;
        defaultOutlineOpacity = 0.05F;
        defaultShadowRadius = 0.05F;
        defaultShadowOffset = 0.05F;
        defaultOutlineEnabled = true;
        defaultShadowVisible = true;
        // Snap targets every 45 degrees, with both 0 and 360 present. defaultSnapAngles refers to
        // the same array object, so a changed element shows through both names.
        rotationSnapAngles = new float[]{0.0F, 45.0F, 90.0F, 135.0F, 180.0F, 225.0F, 270.0F, 315.0F, 360.0F};
        defaultSnapAngles = rotationSnapAngles;
    }

    public TextLayer(StateHandler stateHandler, TextLayerSettings settings) {
        super(stateHandler);
        // The Kotlin null checks throw if either argument is null.
        Intrinsics.checkParameterIsNotNull(stateHandler, "stateHandler");
        Intrinsics.checkParameterIsNotNull(settings, "settings");
        this.textSettings = settings;
        this.transformSettingsLazy = LazyKt.lazy(new TransformSettingsProvider(this));
        this.loadStateLazy = LazyKt.lazy(new LoadStateProvider(this));
        // Adding the identity hash keeps the names distinct per instance; the name is given to the
        // render task.
        this.rendererName = "TextRenderer" + System.identityHashCode(this);
        this.cachedSpriteVector = new PositionVector();
        this.transformVector = new PositionVector();
        this.touchVector = new PositionVector();
        // Starts true, so the first viewport read loads the source size.
        this.imageChanged = true;

        // Decides whether the cached image size has to be loaded again
        final class ViewportResetCheck extends Lambda implements Function1 {
            ViewportResetCheck() {
                super(1);
            }

            /**
             * Returns true for a new image, or while the stored size is still empty.
             */
            public final boolean shouldReset(ImageSize it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return imageChanged || it.isEmpty();
            }

            @Override
            public Object invoke(Object value) {
                return shouldReset((ImageSize) value);
            }
        }
        ViewportResetCheck resetCheck = new ViewportResetCheck();

        final class ViewportLoader extends Lambda<ImageSize> implements Function0<ImageSize> {
            ViewportLoader() {
                super(0);
            }

            @Override
            public final ImageSize invoke() {
                // Clears the flag before reading, so a later reset for a new image needs another
                // setImageRect.
                imageChanged = false;
                return getLoadState().getSourceSize();
            }
        }
        ViewportLoader loader = new ViewportLoader();
        this.viewportLazy = new ResettableLazy<>(resetCheck, null, loader);

        this.textureSize = new int[]{0, 0};
        this.renderedSize = new int[]{0, 0};
        this.textDrawer = new TextLayout();
        this.backgroundPaint = new Paint();
        this.overlayRenderer = new DualLineHandles();
        this.layerState = new SnapIndicator(
                defaultSize,
                defaultOutlineOpacity,
                defaultOutlineWidth,
                defaultShadowRadius,
                defaultShadowOffset,
                defaultShadowVisible,
                defaultOutlineEnabled,
                defaultSnapAngles);
        this.glTextureHolder = new SetupBlock<>(TextureFactory.INSTANCE);
        this.glLayerRectHolder = new SetupBlock<>(SpriteRectFactory.INSTANCE);
        this.glProgramStickerHolder = new SetupBlock<>(ProgramStickerFactory.INSTANCE);
        this.renderLock = new ReentrantLock();

        String name = this.rendererName;
        String threadName = name + System.identityHashCode(null);
        this.renderTask = new TextBitmapTask(name, null, threadName, this);
        // Runs on the main thread after each TextBitmapTask run. It draws with the new texture,
        // then, if a refresh arrived while the render was pending, starts one more refresh with
        // the current settings.
        this.postRenderTask = new ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
                render();
                if (refreshRequested) {
                    refreshRequested = false;
                    refreshTexture(false);
                }
            }
        };
        this.loadBitmapTask = new ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
                loadBitmapCache(false);
            }
        };
        String fontLoaderName = "FontLoader_" + System.identityHashCode(this);
        String fontLoaderThreadName = fontLoaderName + System.identityHashCode(null);
        this.fontLoadTask = new FontLoadTask(fontLoaderName, null, fontLoaderThreadName, this);
        setWillDrawUi(true);
        // Font loading starts right away. When the typeface has loaded, the task calls
        // refreshTexture on the main thread, which does nothing until initialized is set.
        this.fontLoadTask.execute();
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        this.bitmapPaint = paint;
    }

    /**
     * Static accessors that let TextBitmapTask and FontLoadTask reach private state; they do no
     * locking of their own.
     */
    public static final ThreadUtils.MainThreadRunnable getPostRenderTask(TextLayer layer) {
        return layer.postRenderTask;
    }

    public static final void setRenderPending(TextLayer layer, boolean renderPending) {
        layer.renderPending = renderPending;
    }

    public static final void setTextureDirty(TextLayer layer, boolean textureDirty) {
        layer.textureDirty = textureDirty;
    }

    public static final CanvasTexture getTexture(TextLayer layer) {
        return layer.getGlTexture();
    }

    public static final ReentrantLock getRenderLock(TextLayer layer) {
        return layer.renderLock;
    }

    public static final int[] getTextureSize(TextLayer layer) {
        return layer.textureSize;
    }

    public static final TextLayerSettings getTextSettings(TextLayer layer) {
        return layer.textSettings;
    }

    public static final TextLayout getTextDrawer(TextLayer layer) {
        return layer.textDrawer;
    }

    private final TextStickerConfig getTextConfig() {
        return textSettings.requireStickerConfig();
    }

    private final ImageSize getViewport() {
        return (ImageSize) viewportLazy.getValue();
    }

    private final LoadState getLoadState() {
        return (LoadState) loadStateLazy.getValue();
    }

    /**
     * Padding is one fifth of a line; a line height of 50 gives 10 layout units on each side.
     */
    private final float getTextPadding() {
        return textDrawer.getLineHeight() / 5;
    }

    /**
     * Each GL getter reads its SetupBlock together with the matching $$delegatedProperties entry.
     */
    private final GlLayerRect getGlLayerRect() {
        return (GlLayerRect) glLayerRectHolder.getValue(this, $$delegatedProperties[1]);
    }

    private final GlProgramStickerDraw getGlProgramSticker() {
        return (GlProgramStickerDraw) glProgramStickerHolder.getValue(this, $$delegatedProperties[2]);
    }

    private final CanvasTexture getGlTexture() {
        return (CanvasTexture) glTextureHolder.getValue(this, $$delegatedProperties[0]);
    }

    private final TransformSettings getTransformSettings() {
        return (TransformSettings) transformSettingsLazy.getValue();
    }

    /**
     * Loads the typeface, alignment and text into the layout. It then fits the layout width to the
     * stored placement, or, when no initial position is set yet, creates a centered placement.
     */
    private final void applyTextSettings() {
        TextStickerConfig requireStickerConfig = textSettings.requireStickerConfig();
        String str = requireStickerConfig.getText();
        TextLayout textDrawer1 = textDrawer;
        TextPaint textPaint = textDrawer1.getPaint();
        textPaint.setTypeface(requireStickerConfig.getTypeface());
        textPaint.setTextAlign(requireStickerConfig.getAlign());
        textDrawer1.setText(str, false, textPaint);

        // A shadow is drawn only when shadowEnabled is set and containsFilteredChar accepts the
        // text.
        hasShadow = shadowEnabled && TextLayout.containsFilteredChar(str);

        if (textSettings.isInitialPositionSet()) {
            updateTextSize();
        } else {
            updateSpriteLayout();
        }

        textDrawer.updateCache();
        // On the first call this returns at once, since initialized is only set on the next line;
        // later calls go through.
        refreshTexture(false);
        initialized = true;
        render();
    }

    /**
     * Returns the bounds of the text, from the worker safe copy when not called on the main thread.
     */
    private final MultiRect obtainTextBounds() {
        // The caller owns the returned rect and must recycle it. Off the main thread, the bounds
        // are copied from the layout cache rather than read from the live layout.
        MultiRect bounds;
        if (ThreadUtils.Companion.isMainThread()) {
            TextLayout layout = textDrawer;
            bounds = MultiRect.obtain();
            layout.fillBounds(bounds);
        } else {
            TextLayout.LayoutCache layoutCache = textDrawer.getCache();
            bounds = MultiRect.obtain();
            layoutCache.copyBounds(bounds);
        }
        return bounds;
    }

    /**
     * Places the handles at the sprite's source position and rotation under the UI transformation,
     * and sizes them to the padded text rect.
     */
    private final void updateUIElements() {
        obtainSpriteDestinationRect(getImageToScreenUITransformation());
        PositionVector vector = PositionVector.Companion.obtain();
        vector.setTransformation(getImageToScreenUITransformation(), getViewport().width, getViewport().height);
        vector.setRelativeSource(textSettings.getX(), textSettings.getY(), textSettings.getWidth(), textSettings.getNormalizedTextSize(), textSettings.getRotation());

        MultiRect c = MultiRect.obtain();
        Intrinsics.checkExpressionValueIsNotNull(c, "MultiRect.obtain()");
        overlayRenderer.setTransformation(getImageToScreenUITransformation());
        overlayRenderer.setPosition(vector.getSourceX(), vector.getSourceY());
        overlayRenderer.setRotation(vector.getSourceRotation());
        c.recycle();

        MultiRect spriteRect = obtainSpriteDestinationRect(getImageToScreenUITransformation());
        overlayRenderer.setSize(spriteRect.width(), spriteRect.height());
        spriteRect.recycle();
        vector.recycle();
    }

    /**
     * Recalculates the text height for the current sprite width and stores it in the settings.
     */
    protected final void updateSpriteVectorCache() {
        // Lays the text out at the stage width, in layout units, and stores the resulting height,
        // in screen units, as the outer radius. For example, an outer radius of 500 gives a scale
        // of 0.5, a 1200 px stage maps to width 2400, and a layout height of 300 becomes 150.
        PositionVector vector = obtainSpriteVector(getImageToScreenUITransformation());
        cachedSpriteVector.setTransformation(getImageToScreenUITransformation(), getViewport().width, getViewport().height);
        MultiRect stageBounds = getShowState().getTransformedCropRect();
        float scaleBoxToScreen = vector.getSourceOuterRadius() / 1000.0F;
        cachedSpriteVector.setOuterRadius(textDrawer.getHeightForWidth(MathKt.roundToInt(stageBounds.getWidth() / scaleBoxToScreen)) * scaleBoxToScreen);
        stageBounds.recycle();
        textSettings.setBoundingWidth(cachedSpriteVector.getRelativeSourceSize());
        vector.recycle();
    }

    /**
     * Is called to request a new bitmap surface to render the text into.
     *
     * @param width        is the desired bitmap width
     * @param height       is the desired bitmap height
     * @param blockingWait set to true if need wait until the texture is created
     */
    @SuppressLint("WrongThread")
    public void requestTextureSize(int width, int height, boolean blockingWait) {
        // A non-blocking request only proceeds after GL setup; a headless renderer never takes
        // this path.
        if ((blockingWait || isSetupDone()) && !isHeadlessRenderer()) {
            // Clamped to 128..2048 per side; for example, 3000x90 becomes 2048x128.
            int clampedWidth = MathUtilsKt.clamp(width, 128, 2048);
            int clampedHeight = MathUtilsKt.clamp(height, 128, 2048);
            int[] renderedSize = this.renderedSize;
            boolean renderSizeZero = renderedSize[0] == 0 || renderedSize[1] == 0;
            // Compares the raw request with the last clamped size. It renders only when nothing
            // has been rendered yet or when a side moved by more than 128 px; for example, 900 to
            // 1000 is skipped and 900 to 1100 renders.
            boolean shouldRenderX = 128 < Math.abs(width - this.renderedSize[0]);
            boolean shouldRenderY = 128 < Math.abs(height - this.renderedSize[1]);
            if (!renderSizeZero && !shouldRenderX && !shouldRenderY) {
                // A skipped request still clears renderPending, so later refreshes are not turned
                // into refreshRequested.
                renderPending = false;
            } else {
                int[] newRenderedSize = this.renderedSize;
                newRenderedSize[0] = clampedWidth;
                newRenderedSize[1] = clampedHeight;
                int[] textureSize = this.textureSize;
                textureSize[0] = clampedWidth;
                textureSize[1] = clampedHeight;
                ThreadUtils.SequentialTask task = renderTask;
                if (blockingWait) {
                    // A blocking request runs the task on the calling thread, which takes the
                    // render lock there; otherwise the task is queued.
                    task.run();
                } else {
                    task.enqueue();
                }
            }
        }
    }

    /**
     * This is called to render the text as bitmap surface for the texture.
     */
    public synchronized void drawTextBitmap(Canvas canvas, TextStickerConfig textConfig,
            TextLayout.LayoutCache workerSafe) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(textConfig, "config");
        Intrinsics.checkParameterIsNotNull(workerSafe, "workerSafe");
        TextPaint textPaint = workerSafe.getPaint();
        // The canvas is shifted so the top-left corner of the padded bounds becomes the origin,
        // and the background fills those bounds.
        backgroundPaint.setColor(textConfig.getBackgroundColor());
        MultiRect bounds = workerSafe.createPaddedBounds();
        canvas.save();
        try {
            Intrinsics.checkExpressionValueIsNotNull(bounds, "rect");
            canvas.translate(-bounds.getLeft(), -bounds.getTop());
            canvas.drawRect(bounds, backgroundPaint);
            // The shadow is drawn at quarter size: bounds of 400x100 give a 100x25 bitmap, which
            // is then drawn back over the bounds with the filtered bitmapPaint.
            if (hasShadow) {
                float scaleDown = 4;
                Bitmap smallCache = Bitmap.createBitmap(
                        MathKt.roundToInt(bounds.getWidth() / scaleDown),
                        MathKt.roundToInt(bounds.getHeight() / scaleDown),
                        Bitmap.Config.ARGB_8888
                );
                Canvas smallCacheCanvas = new Canvas(smallCache);
                smallCacheCanvas.save();
                float inverseScale = 1.0F / scaleDown;
                smallCacheCanvas.scale(inverseScale, inverseScale);
                smallCacheCanvas.translate(-bounds.getLeft(), -bounds.getTop());
                Intrinsics.checkExpressionValueIsNotNull(textPaint, "paint");
                // First draws the text in white, then a DST_OUT fill-and-stroke pass with a stroke
                // of 8 (before the quarter scale) erases the cache under the widened glyphs.
                // Afterwards the paint is set back to FILL with no transfer mode.
                textPaint.setColor(-1);
                workerSafe.draw(smallCacheCanvas, true);
                textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setStrokeWidth(scaleDown * 2);
                workerSafe.draw(smallCacheCanvas, false);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setXfermode(null);
                smallCacheCanvas.restore();
                canvas.drawBitmap(smallCache, null, bounds, bitmapPaint);
            }
            bounds.recycle();
            Intrinsics.checkExpressionValueIsNotNull(textPaint, "paint");
            // The visible text is drawn last, in the config colour, on top of the background and
            // the shadow; the restore in finally undoes the translation even if drawing throws.
            textPaint.setColor(textConfig.getColor());
            workerSafe.draw(canvas, false);
        } finally {
            canvas.restore();
        }
    }

    /**
     * Mirrors the text when its flip state differs from the image flip state.
     */
    public final void syncHorizontalFlip(TransformSettings transformSettings) {
        Intrinsics.checkParameterIsNotNull(transformSettings, "transformSettings");
        if (transformSettings.isHorizontalFlipped() != textSettings.isHorizontallyMirrored()) {
            textSettings.flipHorizontal();
        }
    }

    public void loadBitmapCache(boolean blockingRender) {
        // Reads as (not blocking and setup not done) or headless; both cases only clear
        // renderPending. Otherwise it requests a texture of the sprite's rounded on-screen size.
        if (!blockingRender && !isSetupDone() || isHeadlessRenderer()) {
            renderPending = false;
        } else {
            MultiRect spriteBounds = obtainSpriteDestinationRect(getImageToScreenUITransformation());
            Intrinsics.checkExpressionValueIsNotNull(spriteBounds, "size");
            requestTextureSize(MathKt.roundToInt(spriteBounds.getWidth()), MathKt.roundToInt(spriteBounds.getHeight()), blockingRender);
            spriteBounds.recycle();
        }
    }

    @Override
    protected void afterGlSetupDone() {
        // Once GL setup is done, runs a blocking refresh on the main thread; unless the renderer
        // is headless, this renders the texture there directly instead of queueing it.
        final class RefreshAfterSetup extends Lambda implements Function0 {
            RefreshAfterSetup() {
                super(0);
            }

            @Override
            public Object invoke() {
                refreshTextureNow();
                return Unit.INSTANCE;
            }

            public final void refreshTextureNow() {
                refreshTexture(true);
            }
        }
        ThreadUtils.Companion.runOnMainThread(new RefreshAfterSetup());
    }

    /**
     * Places the text in the center of the visible stage.
     */
    protected void updateSpriteLayout() {
        // Objects chained into the holder through setNext and setOwner are all released by the
        // final pool.recycle call; the draw and touch methods use the same pattern.
        RecyclableHolder pool = RecyclableHolder.POOL.obtain();
        PositionVector vector = obtainSpriteVector(getImageToScreenUITransformation());
        pool.getOwner().setNext(vector);
        pool.setOwner(vector);
        MultiRect stageBounds = getShowState().getTransformedCropRect();
        pool.getOwner().setNext(stageBounds);
        pool.setOwner(stageBounds);
        // A 1000x800 stage gives a minimum side of 800, so the third argument is 600 and the
        // fourth is 40, centered on the stage with no rotation.
        vector.setSource(stageBounds.centerX(), stageBounds.centerY(), Math.min(stageBounds.getWidth(), stageBounds.getHeight()) * 0.75F, 0.05F * Math.min(stageBounds.getWidth(), stageBounds.getHeight()), 0.0F);
        textSettings.setPlacement(vector.getRelativeSourceX(), vector.getRelativeSourceY(), vector.getSourceRotation(), vector.getRelativeOuterRadius(), vector.getRelativeSourceSize());
        // Matches the text mirroring to the image flip before the box height is recomputed.
        if (getTransformSettings().isHorizontalFlipped() != textSettings.isHorizontallyMirrored()) {
            textSettings.flipHorizontal();
        }
        updateSpriteVectorCache();
        pool.recycle();
    }

    /**
     * If the text should be rendered again or if the texture should be reused
     *
     * @see ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
     */
    public void refreshTexture(boolean blockingWait) {
        if (!initialized) {
            return;
        }
        boolean pending = this.renderPending;
        // A non-blocking call during a pending render only sets refreshRequested. postRenderTask
        // repeats the refresh once the render ends, so many calls in a row lead to one extra
        // render.
        if (pending && !blockingWait) {
            refreshRequested = true;
        } else {
            this.renderPending = true;
            // Zeroing renderedSize makes requestTextureSize render even if the sprite size is
            // unchanged.
            int[] renderedSize = this.renderedSize;
            renderedSize[0] = 0;
            renderedSize[1] = 0;
            TextPaint textPaint = textDrawer.getPaint();
            Intrinsics.checkExpressionValueIsNotNull(textPaint, "textPaint");
            // The typeface and text are compared with the config to decide whether the layout text
            // must be rebuilt.
            boolean initFontCache = !Intrinsics.areEqual(textPaint.getTypeface(), getTextConfig().getTypeface());
            boolean newText = !Intrinsics.areEqual((Object) textDrawer.getText(), (Object) getTextConfig().getText());
            if (newText) {
                this.hasShadow = shadowEnabled && TextLayout.containsFilteredChar(getTextConfig().getText());
            }
            textPaint.setTextAlign(getTextConfig().getAlign());
            // With the same font and text, a non-negative width fits the layout to the placement,
            // and a negative width recomputes the height from the stage.
            if (!initFontCache && !newText) {
                if (!(textSettings.getWidth() < 0)) {
                    updateTextSize();
                } else {
                    updateSpriteVectorCache();
                }
            } else {
                // With a new font or text, the layout is rebuilt with the global word wrap flag.
                // With wrapping, the box height is recomputed; without it, the layout width
                // follows the placement.
                textPaint.setTypeface(getTextConfig().getTypeface());
                textDrawer.setWordWrap(wordWrapEnabled);
                textDrawer.setText(getTextConfig().getText(), wordWrapEnabled);
                if (!wordWrapEnabled) {
                    updateTextSize();
                } else {
                    updateSpriteVectorCache();
                }
            }
            // The cache is updated before loadBitmapCache, so the render reads the new layout.
            textDrawer.updateCache();
            loadBitmapCache(blockingWait);
            render();
        }
    }

    public final void updateTextSize() {
        PositionVector vector = obtainSpriteVector(getImageToScreenUITransformation());
        // Layout width is the sprite size in the 1000-unit box: a size of 300 with an outer radius
        // of 600 gives 500.
        textDrawer.setWidth(MathKt.roundToInt(vector.getSourceSize() * 1000.0F / vector.getSourceOuterRadius()));
        vector.recycle();
    }

    /**
     * Click handling of the text layer.
     */
    @Override
    public boolean doRespondOnClick(TouchGesture event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        RecyclableHolder pool = RecyclableHolder.POOL.obtain();
        MultiRect destinationRect = obtainSpriteDestinationRect(getImageToScreenUITransformation());
        // The hit area is widened by 10 density units; at a density of 2 that adds 20 px on each
        // side.
        destinationRect.addMargin(uiDensity * 10);
        pool.getOwner().setNext(destinationRect);
        pool.setOwner(destinationRect);
        // The sprite matrix in image coordinates, followed by the UI transformation, maps the
        // centered rect onto the screen for the hit test.
        Transformation matrix = obtainSpriteMatrix();
        matrix.postConcat(getImageToScreenUITransformation());
        pool.getOwner().setNext(matrix);
        pool.setOwner(matrix);
        boolean result = event.hitTest(0, destinationRect, matrix);
        pool.recycle();
        return result;
    }

    @Override
    public boolean glSetup() {
        // Returns false until applyTextSettings has run. Otherwise it clears the render state, so
        // the next texture request renders.
        if (!initialized) {
            return false;
        }
        renderPending = false;
        int[] renderedSize = this.renderedSize;
        renderedSize[0] = 0;
        renderedSize[1] = 0;
        return true;
    }

    /**
     * The TextLayer does not care if its inside or outside the image bound.
     */
    @Override
    public boolean isRelativeToCrop() {
        return false;
    }

    public MultiRect obtainSpriteDestinationRect(Transformation transformation) {
        Intrinsics.checkParameterIsNotNull(transformation, "transformation");
        PositionVector vector = obtainSpriteVector(transformation);
        float scaleBoxToScreen = vector.getSourceOuterRadius() / 1000.0F;
        MultiRect bounds = obtainTextBounds();
        // Centers the layout bounds on the origin, pads them and scales them from layout units to
        // the sprite. For example, bounds of 0..800 x 0..200 become -400..400, the line padding 10
        // widens that to -410..410, and an outer radius of 500 halves it to -205..205.
        bounds.offset(-bounds.getRight() / 2f, -bounds.getBottom() / 2f);
        bounds.addMargin(getTextPadding());
        bounds.scale(scaleBoxToScreen);
        vector.recycle();
        return bounds;
    }

    public Transformation obtainSpriteMatrix() {
        // Works in image coordinates only, since it reads source values. Mirroring and rotation
        // both pivot on the sprite position, with the mirror applied first. The caller recycles
        // the matrix.
        PositionVector vector = obtainSpriteVector(null);
        Transformation matrix = Transformation.obtain();
        matrix.postTranslate(vector.getSourceX(), vector.getSourceY());
        if (textSettings.isHorizontallyMirrored()) {
            matrix.postScale(-1.0F, 1.0F, vector.getSourceX(), vector.getSourceY());
        }
        matrix.postRotate(vector.getSourceRotation(), vector.getSourceX(), vector.getSourceY());
        vector.recycle();
        Intrinsics.checkExpressionValueIsNotNull(matrix, "obtainSpriteVector(null)\u2026)\n            }\n        }");
        return matrix;
    }

    public MultiRect obtainSpriteScreenBounds(boolean obtainSpriteRect) {
        PositionVector vector = obtainSpriteVector(getImageToScreenUITransformation());
        MultiRect bounds = obtainTextBounds();
        // Unlike obtainSpriteDestinationRect, this scales by getOuterRadius and maps to the
        // destination position. Rotation is applied only when obtainSpriteRect is true, so false
        // yields the unrotated bounds.
        float scaleBoxToScreen = vector.getOuterRadius() / 1000.0F;
        bounds.offset(-bounds.getRight() / 2f, -bounds.getBottom() / 2f);
        bounds.addMargin(getTextPadding());
        bounds.scale(scaleBoxToScreen);
        bounds.offset(-bounds.centerX(), -bounds.centerY());
        Transformation matrix = Transformation.obtain();
        matrix.postTranslate(vector.getDestinationX(), vector.getDestinationY());
        if (textSettings.isHorizontallyMirrored()) {
            matrix.postScale(-1.0F, 1.0F, vector.getDestinationX(), vector.getDestinationY());
        }
        if (obtainSpriteRect) {
            matrix.postRotate(vector.getDestinationRotation(), vector.getDestinationX(), vector.getDestinationY());
        }
        matrix.mapRect(bounds);
        matrix.recycle();
        vector.recycle();
        return bounds;
    }

    public PositionVector obtainSpriteVector(Transformation imageToScreen) {
        // The caller must recycle the vector. It is bound to the given transformation and the
        // current viewport, then filled from the relative placement.
        PositionVector spriteVector = PositionVector.Companion.obtain();
        spriteVector.setTransformation(imageToScreen, getViewport().width, getViewport().height);
        spriteVector.setRelativeSource(textSettings.getX(), textSettings.getY(), textSettings.getWidth(), textSettings.getNormalizedTextSize(), textSettings.getRotation());
        return spriteVector;
    }

    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        Intrinsics.checkParameterIsNotNull(stateHandler, "stateHandler");
        super.onAttachedToUI(stateHandler);
        // Registers this layer for onStateChangeEvent while it is attached to the UI;
        // onDetachedFromUI removes it again.
        textSettings.addCallback(this);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        Intrinsics.checkParameterIsNotNull(stateHandler, "stateHandler");
        super.onDetachedFromUI(stateHandler);
        textSettings.removeCallback(this);
    }

    @Override
    protected void onDrawLayer(OperationSettingsReader requested) {
        Intrinsics.checkParameterIsNotNull(requested, "requested");
        RecyclableHolder pool = RecyclableHolder.POOL.obtain();
        boolean previewMode = requested.isPreviewMode();
        boolean canvasReady = true;
        boolean renderSprite;
        // Preview on a non-headless renderer draws the cached texture as a sprite. Export or
        // headless rendering draws the text directly, at output resolution, into a texture that
        // covers the region.
        if (previewMode && !isHeadlessRenderer()) {
            renderSprite = true;
        } else {
            renderSprite = false;
        }
        MultiRect viewport = requested.getRegion();
        MultiRect spriteViewport = obtainSpriteDestinationRect(requested.getTransformation());
        pool.getOwner().setNext(spriteViewport);
        pool.setOwner(spriteViewport);
        // In the preview, nothing is drawn until TextBitmapTask has marked the texture dirty.
        if (textureDirty || !renderSprite) {
            MultiRect spriteRect = getTransformSettings().getCropRect(requested.getTransformation());
            pool.getOwner().setNext(spriteRect);
            pool.setOwner(spriteRect);
            Transformation spriteMatrix = obtainSpriteMatrix();
            pool.getOwner().setNext(spriteMatrix);
            pool.setOwner(spriteMatrix);
            spriteMatrix.postConcat(requested.getTransformation());
            if (renderSprite) {
                GlLayerRect layerRect = getGlLayerRect();
                Intrinsics.checkExpressionValueIsNotNull(spriteViewport, "destinationRect");
                // The quad is shaped to the sprite, then loadBitmapTask is posted so the texture
                // size is checked again; requestTextureSize skips the render when no side moved by
                // more than 128 px.
                layerRect.setShape(spriteViewport, spriteMatrix, viewport);
                getGlLayerRect().setTexturePosition(spriteViewport, spriteMatrix, spriteRect);
                loadBitmapTask.post();
            } else {
                TextLayout.LayoutCache workerSafeTextDrawer = textDrawer.getCache();
                workerSafeTextDrawer.snapshot();
                getGlLayerRect().setShape(viewport, null, viewport);
                getGlLayerRect().setTexturePosition(viewport, null, spriteRect);
                // The initial values are overwritten by toPoints. The padded bounds, moved to the
                // origin, are mapped onto the sprite rect, then through the sprite matrix, then
                // shifted by the region corner; a region starting at (200,100) shifts everything
                // by (-200,-100).
                float[] sourcePoints = {-1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, -1.0F};
                float[] destinationPoints = {-1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, -1.0F};
                Transformation textMatrix = Transformation.obtainIn(pool);
                MultiRect textBounds = workerSafeTextDrawer.createPaddedBounds();
                pool.getOwner().setNext(textBounds);
                pool.setOwner(textBounds);
                Intrinsics.checkExpressionValueIsNotNull(textBounds, "bounds");
                textBounds.offset(-textBounds.getLeft(), -textBounds.getTop());
                textBounds.toPoints(sourcePoints);
                spriteViewport.toPoints(destinationPoints);
                textMatrix.setPolyToPoly(sourcePoints, destinationPoints);
                textMatrix.postConcat(spriteMatrix);
                textMatrix.postTranslate(-viewport.getLeft(), -viewport.getTop());
                Intrinsics.checkExpressionValueIsNotNull(textMatrix, "Transformation.obtainIn(\u2026on.top)\n                }");
                float minSize = 1;
                // The texture is only drawn when the region is wider or taller than 1 px.
                if (viewport.getWidth() > minSize || viewport.getHeight() > minSize) {
                    CanvasTexture texture = getGlTexture();
                    texture.setSize(MathKt.roundToInt(viewport.getWidth()), MathKt.roundToInt(viewport.getHeight()));
                    Canvas textureCanvas = texture.lockCanvas();
                    if (textureCanvas != null) {
                        try {
                            textureCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            textureCanvas.setMatrix(textMatrix);
                            TextStickerConfig stickerConfig = textSettings.requireStickerConfig();
                            Intrinsics.checkExpressionValueIsNotNull(workerSafeTextDrawer, "workerSafe");
                            drawTextBitmap(textureCanvas, stickerConfig, workerSafeTextDrawer);
                        } finally {
                            texture.unlockCanvas();
                        }
                    } else {
                        canvasReady = false;
                    }
                    // If the canvas could not be locked, the frame is flagged incomplete and the
                    // method returns after recycling the pool.
                    if (!canvasReady) {
                        flagAsIncomplete();
                        pool.recycle();
                        return;
                    }
                }
            }
            // The crop rect relative to the region, for the outside range; a 1000x500 region with
            // its crop centered gives 0.5, 0.5 and an aspect ratio of 2.
            float centerXRatio = spriteRect.centerX() / viewport.getWidth();
            float centerYRatio = spriteRect.centerY() / viewport.getHeight();
            float spriteAspectRatio = viewport.getWidth() / viewport.getHeight();
            float widthRatio = spriteRect.getWidth() / viewport.getWidth();
            float heightRatio = spriteRect.getHeight() / viewport.getHeight();
            if (!getGlTexture().load()) {
                flagAsIncomplete();
                // The dirty flag stays set when the texture is not ready, so the preview posts
                // loadBitmapTask again on the next frame.
                textureDirty = true;
            } else {
                // Binds the sticker program and quad, uploads the texture, colour matrix and
                // outside-range values, draws, then disables the quad.
                GlProgram.useProgram$default(getGlProgramSticker(), getGlTexture().isExternalTexture(), null, 0, 6, null);
                GlLayerRect layerRect = getGlLayerRect();
                GlProgramStickerDraw stickerProgram = getGlProgramSticker();
                layerRect.enable(stickerProgram);
                stickerProgram.uploadImage(getGlTexture());
                stickerProgram.applyColorMatrix(textSettings.getOrCreateColorMatrix());
                stickerProgram.uploadOutsideLineColor(backgroundColor);
                stickerProgram.uploadOutsideLineAspect(spriteAspectRatio);
                stickerProgram.uploadOutsideRangeRect(centerXRatio, centerYRatio, widthRatio, heightRatio);
                layerRect.draw();
                layerRect.disable();
            }
        }
        pool.recycle();
    }

    @Override
    public void onDrawUI(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        super.onDrawUI(canvas);
        // Only active text shows snap guides and handles. The snap indicator gets both the
        // unrotated and the rotated screen bounds, the sprite vector and the stage.
        if (textSettings.isActive()) {
            RecyclableHolder pool = RecyclableHolder.POOL.obtain();
            SnapIndicator snapIndicator = layerState;
            MultiRect spriteRect = obtainSpriteScreenBounds(false);
            pool.getOwner().setNext(spriteRect);
            pool.setOwner(spriteRect);
            Intrinsics.checkExpressionValueIsNotNull(spriteRect, "obtainSpriteScreenBounds\u2026 false).setRecycler(pool)");
            MultiRect rotatedSpriteRect = obtainSpriteScreenBounds(true);
            pool.getOwner().setNext(rotatedSpriteRect);
            pool.setOwner(rotatedSpriteRect);
            Intrinsics.checkExpressionValueIsNotNull(rotatedSpriteRect, "obtainSpriteScreenBounds\u2026= true).setRecycler(pool)");
            PositionVector vector = obtainSpriteVector(getImageToScreenUITransformation());
            pool.getOwner().setNext(vector);
            pool.setOwner(vector);
            MultiRect stageBounds = getShowState().getTransformedCropRect();
            pool.getOwner().setNext(stageBounds);
            pool.setOwner(stageBounds);
            snapIndicator.draw(canvas, vector, spriteRect, rotatedSpriteRect, stageBounds);
            pool.recycle();
            updateUIElements();
            overlayRenderer.draw(canvas);
        }
    }

    @Override
    public void onMotionEvent(TouchGesture event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        RecyclableHolder pool = RecyclableHolder.POOL.obtain();
        if (textSettings.isActive()) {
            updateUIElements();
            // All three vectors are re-bound to the current UI transformation and viewport on
            // every event.
            transformVector.setTransformation(getImageToScreenUITransformation(), getViewport().width, getViewport().height);
            cachedSpriteVector.setTransformation(getImageToScreenUITransformation(), getViewport().width, getViewport().height);
            touchVector.setTransformation(getImageToScreenUITransformation(), getViewport().width, getViewport().height);
            boolean forceSnap = false;
            MultiRect spriteRect = obtainSpriteScreenBounds(true);
            pool.getOwner().setNext(spriteRect);
            pool.setOwner(spriteRect);
            MultiRect stageRect = getShowState().transformRectWith(getImageToScreenUITransformation(), MultiRect.obtainIn(pool));
            // At a checkpoint, the current placement becomes the base for later moves, and the
            // pointer is tested against the handles.
            if (event.isCheckpoint()) {
                transformVector.setRelativeSource(textSettings.getX(), textSettings.getY(), textSettings.getWidth(), textSettings.getNormalizedTextSize(), textSettings.getRotation());
                LayerGroup handles = overlayRenderer;
                float[] position = event.getParent().getPointerPosition(0);
                Intrinsics.checkExpressionValueIsNotNull(position, "event.screenEvent.getPosition(0)");
                VectorHandle handle = handles.findChildAtScreenPos(position);
                // The combined handle starts a size drag from the handle position, with the
                // current width as its size.
                if (handle != null && handle.getPointerId() == DualLineHandles.handleColor) {
                    isScaleHandle = true;
                    isRotateHandle = true;
                    PositionVector handleVector = overlayRenderer.getVectorPos();
                    handleVector.setDestinationPosition(handle.getX(), handle.getY());
                    touchVector.setDestinationPosition(handleVector.getDestinationX(), handleVector.getDestinationY());
                    handleVector.recycle();
                    touchVector.setRelativeSourceSize(textSettings.getWidth());
                } else {
                    isScaleHandle = false;
                    // True for any other handle that was hit, since a non-null handle is always a
                    // VectorHandle.
                    isRotateHandle = handle instanceof VectorHandle;
                }
                // Pinning the gesture position to the sprite center makes the diffs rotate and
                // scale around that center.
                if (isRotateHandle) {
                    touchOffsetX = transformVector.getDestinationX();
                    touchOffsetY = transformVector.getDestinationY();
                    event.getParent().setPosition(touchOffsetX, touchOffsetY);
                }
                TouchGesture.TransformDiff diff = event.getParent().obtainDiff();
                pool.getOwner().setNext(diff);
                pool.setOwner(diff);
                float distance = diff.distance;
                PositionVector vector = transformVector;
                SnapIndicator snapIndicator = layerState;
                float destinationX = transformVector.getDestinationX();
                Intrinsics.checkExpressionValueIsNotNull(spriteRect, "spriteRect");
                // Snaps the base placement's position and rotation, then resets the indicator for
                // the new gesture.
                vector.setDestination(snapIndicator.snapHorizontalValue(destinationX, stageRect, spriteRect), layerState.snapVerticalValue(transformVector.getDestinationY(), stageRect, spriteRect), vector.getDestinationSize(), layerState.snapRotation(transformVector.getDestinationRotation(), distance));
                layerState.reset();
            } else if (!event.isActionUp()) {
                if (isRotateHandle) {
                    event.getParent().setPosition(touchOffsetX, touchOffsetY);
                }
                if (isScaleHandle) {
                    TouchGesture.TransformDiff diff = event.getParent().obtainDiff();
                    Intrinsics.checkExpressionValueIsNotNull(diff, "event.screenEvent.obtainTransformDifference()");
                    // The distance change is doubled, because the box grows on both sides; a size
                    // of 300 with a delta of 20 becomes 340.
                    float size = touchVector.getDestinationSize() + TouchMath.calculateDistanceDelta(diff, touchVector.getDestinationX(), touchVector.getDestinationY()) * 2.0F;
                    // Lower limit of one line in screen units: a line height of 50 with an outer
                    // radius of 600 gives 30 px.
                    float minSize = textDrawer.getLineHeight() * transformVector.getSourceOuterRadius() / 1000.0F;
                    cachedSpriteVector.setDestinationSize(ly.img.android.util.MathKt.maxFloat(size, minSize));
                    textSettings.setBoundingWidth(cachedSpriteVector.getRelativeSourceSize());
                    diff.recycle();
                    updateTextSize();
                } else {
                    // Each move starts again from the base placement and applies the full diff
                    // since the checkpoint: translation, scale of both the size and the outer
                    // radius, then rotation.
                    cachedSpriteVector.setSource(transformVector.getDestinationX(), transformVector.getDestinationY(), transformVector.getDestinationSize(), transformVector.getOuterRadius(), transformVector.getDestinationRotation());
                    TouchGesture.TransformDiff diff = event.getParent().obtainDiff();
                    pool.getOwner().setNext(diff);
                    pool.setOwner(diff);
                    Intrinsics.checkExpressionValueIsNotNull(diff, "event.screenEvent.obtain\u2026rence().setRecycler(pool)");
                    cachedSpriteVector.translateDestination(diff.xDiff, diff.yDiff);
                    PositionVector widthVector = cachedSpriteVector;
                    widthVector.setDestinationSize(widthVector.getDestinationSize() * diff.scale);
                    PositionVector scaleVector = cachedSpriteVector;
                    scaleVector.setOuterRadius(scaleVector.getOuterRadius() * diff.scale);
                    // Rotation snapping is forced for multi-pointer gestures and for rotate-handle
                    // drags.
                    cachedSpriteVector.setDestinationRotation(layerState.snapRotationTracked(cachedSpriteVector.getDestinationRotation() + diff.angleDiff, diff.distance, event.getPointerCount() > 1 || isRotateHandle ? true : forceSnap));
                    PositionVector positionVector = cachedSpriteVector;
                    SnapIndicator snapIndicator = layerState;
                    float destinationX = cachedSpriteVector.getDestinationX();
                    Intrinsics.checkExpressionValueIsNotNull(spriteRect, "spriteRect");
                    positionVector.setDestinationPosition(snapIndicator.snapHorizontal(destinationX, stageRect, spriteRect), layerState.snapVertical(cachedSpriteVector.getDestinationY(), stageRect, spriteRect));
                    // Keeps the sprite center inside the stage rect after position snapping, then
                    // stores the placement.
                    cachedSpriteVector.setDestinationPosition(MathUtils.clamp(cachedSpriteVector.getDestinationX(), stageRect.getLeft(), stageRect.getRight()),
                            MathUtils.clamp(cachedSpriteVector.getDestinationY(), stageRect.getTop(), stageRect.getBottom()));
                    textSettings.setPlacement(cachedSpriteVector.getRelativeSourceX(), cachedSpriteVector.getRelativeSourceY(), cachedSpriteVector.getSourceRotation(), cachedSpriteVector.getRelativeOuterRadius(), cachedSpriteVector.getRelativeSourceSize());
                    if (layerState.hasSnapDelta()) {
                        // The snap delta is added to the base vector, so the following moves,
                        // which start from it, include the shift.
                        transformVector.translateDestination(layerState.getSnapDeltaX(), layerState.getSnapDeltaY());
                    }
                }
            } else {
                // On pointer up the snap guides are reset.
                layerState.reset();
            }
            render();
        }
        pool.recycle();
    }

    @Override
    public void onRebound() {
        super.onRebound();
        // Clears the render state so the next texture request renders regardless of the size, then
        // renders.
        renderPending = false;
        int[] renderedSize = this.renderedSize;
        renderedSize[0] = 0;
        renderedSize[1] = 0;
        render();
    }

    @Override
    public void onStateChangeEvent(String event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (isSetupDone()) {
            // Runs only after setup. CONFIG, BOUNDING_BOX and STATE_REVERTED fall through to
            // refreshTexture; COLOR_FILTER, PLACEMENT_INVALID, EDIT_MODE and POSITION only render
            // again; any other event is ignored.
            switch (event) {
                case "TextLayerSettings.CONFIG":
                    break;
                case "TextLayerSettings.BOUNDING_BOX":
                    break;
                case "TextLayerSettings.COLOR_FILTER":
                    render();
                    return;
                case "TextLayerSettings.PLACEMENT_INVALID":
                    render();
                    return;
                case "TextLayerSettings.STATE_REVERTED":
                    break;
                case "TextLayerSettings.EDIT_MODE":
                    render();
                    return;
                case "TextLayerSettings.POSITION":
                    render();
                    return;
                default:
                    return;
            }
            refreshTexture(false);
        }
    }

    @Override
    public void onWorldTransformationChanged(EditorShowState showState) {
        Intrinsics.checkParameterIsNotNull(showState, "showState");
        super.onWorldTransformationChanged(showState);
    }

    @Override
    public void setImageRect(Rect rect) {
        Intrinsics.checkParameterIsNotNull(rect, "rect");
        // Takes the display transformation and marks the image as changed, so the viewport size is
        // reloaded before applyTextSettings reads it.
        setImageToScreenUITransformation(getShowState().getDisplayTransformation());
        imageChanged = true;
        applyTextSettings();
    }

    /**
     * Has no members; one instance is created in the static initializer.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
