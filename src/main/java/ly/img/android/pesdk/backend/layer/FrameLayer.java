/*
 * Draws a frame sticker around the cropped image and, while the layer is enabled, lets touch
 * gestures pan, scale and rotate the crop. The frame asset from FrameSettings is painted into an
 * ARGB bitmap sized to the crop region, uploaded to a GL texture, and drawn by onDrawLayer with an
 * opacity program. updateFrame hands loading to the "FrameLoad" thread, which stores the asset in
 * currentFrame, builds the texture and calls render. onDrawUI darkens everything outside the crop,
 * and onMotionEvent writes the crop rectangle and rotation offset back into TransformSettings.
 */
package ly.img.android.pesdk.backend.layer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.texture.GlImageTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.frame.FrameUtils;
import ly.img.android.pesdk.backend.layer.base.DrawLayer;
import ly.img.android.pesdk.backend.layer.base.RenderableLayer;
import ly.img.android.asset.model.FrameSticker;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RecyclableHolder;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.backend.programs.GlProgramFrameOpacity;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TouchGesture;

/**
 * Layer for rendering Frames
 */
public class FrameLayer extends DrawLayer {

    /**
     * Black at alpha 0xCC (204 of 255) is used while a gesture is in progress; the opaque black
     * below is used otherwise.
     */
    private static int activeOverlayColor = 0xCC000000;
    private static int inactiveOverlayColor = 0xFF000000;
    /**
     * Its run re-reads the asset when it executes, so it always loads whatever FrameSettings holds
     * at that moment rather than the value at invoke time.
     */
    private final ThreadUtils.NamedThread frameLoadThread;
    private FrameSettings settings;
    private final Lazy transformSettingsLazy;

    private final RectF imageRect;

    private FrameSticker currentFrame;

    private final Paint paint;

    /**
     * The three SetupBlock fields lazily create their GL objects from the given factories and are
     * read only through the getters below.
     */
    private final RenderableLayer.SetupBlock frameRect = new RenderableLayer.SetupBlock<>(GlRect::new);
    private final RenderableLayer.SetupBlock frameTexture = new RenderableLayer.SetupBlock<>(GlImageTexture.Companion::LINEAR);


    private final RenderableLayer.SetupBlock frameDrawProgram = new RenderableLayer.SetupBlock<>(GlProgramFrameOpacity::new);
    static final KProperty[] frameProperties;

    static {
        // Array order must match the getters: index 0 is the rect, 1 the texture and 2 the
        // program.
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl frameRectProperty = new PropertyReference1Impl(FrameLayer.class, "frameRect", "getFrameRect()Lly/img/android/opengl/canvas/GlRect;", 0);
        Reflection.property1(frameRectProperty);
        properties[0] = frameRectProperty;
        PropertyReference1Impl frameTextureProperty = new PropertyReference1Impl(FrameLayer.class, "frameTexture", "getFrameTexture()Lly/img/android/opengl/textures/GlImageTexture;", 0);
        Reflection.property1(frameTextureProperty);
        properties[1] = frameTextureProperty;
        PropertyReference1Impl frameDrawProgramProperty = new PropertyReference1Impl(FrameLayer.class, "frameDrawProgram", "getFrameDrawProgram()Lly/img/android/pesdk/backend/programs/GlProgramFrameOpacity;", 0);
        Reflection.property1(frameDrawProgramProperty);
        properties[2] = frameDrawProgramProperty;
        frameProperties = properties;
    }

    private final GlRect getFrameRect() {
        return (GlRect) frameRect.getValue(this, frameProperties[0]);
    }

    private final GlImageTexture getFrameTexture() {
        return (GlImageTexture) frameTexture.getValue(this, frameProperties[1]);
    }

    private final GlProgramFrameOpacity getFrameDrawProgram() {
        return (GlProgramFrameOpacity) frameDrawProgram.getValue(this, frameProperties[2]);
    }

    /**
     * Create a new FrameLayer for an operation
     *
     * @param stateHandler the stateHandler for this layer
     * @param settings     the frame settings of this layer
     */
    public FrameLayer(StateHandler stateHandler, FrameSettings settings) {
        super(stateHandler);
        this.settings = settings;
        // Lazy so the TransformSettings state model is looked up on first use instead of during
        // construction.
        this.transformSettingsLazy = LazyKt.lazy(() -> getStateHandler().getStateModel(TransformSettings.class));
        this.imageRect = new RectF();

        // Seeded here so onDrawLayer has an asset to test before the first load finishes.
        this.currentFrame = this.settings.getFrameAsset();
        // Pooled rect kept for the layer's lifetime; it holds the crop snapshot taken when a
        // gesture starts.
        MultiRect permanentRect2 = MultiRect.permanent();
        permanentRect = permanentRect2;
        this.paint = new Paint();

        this.frameLoadThread = new ThreadUtils.NamedThread("FrameLoad") {
            @Override
            public synchronized void run() {
                FrameSticker frameSticker = FrameLayer.this.settings.getFrameAsset();
                FrameLayer.this.currentFrame = frameSticker;
                // A null request makes createFrame size the bitmap from the on-screen crop rect.
                FrameLayer.this.createFrame(frameSticker, null);
                FrameLayer.this.render();
            }
        };
    }

    /**
     * Draws the frame asset into a bitmap and uploads it to the frame texture.
     */
    private synchronized void createFrame(FrameSticker frameSticker, OperationSettingsReader requested) {
        // Every pooled object obtained below is chained onto this holder, so the single recycle at
        // the end releases all of them; for an empty asset only the holder itself is recycled and
        // the texture is left as it was.
        RecyclableHolder holder = RecyclableHolder.POOL.obtain();
        MultiRect frameDestination;
        if (!frameSticker.isEmpty()) {
            // Loader calls pass null and use the displayed crop; render requests use the crop from
            // TransformSettings.
            if (requested == null) {
                frameDestination = getShowState().getTransformedCropRect();
                holder.getOwner().setNext(frameDestination);
            } else {
                frameDestination = getTransformSettings().getTransformedCropRect();
                holder.getOwner().setNext(frameDestination);
            }
            holder.setOwner(frameDestination);


            MultiRect format;
            // The request's region takes precedence; without one the bitmap matches the
            // destination crop.
            if (requested == null || (format = requested.getRegion()) == null) {
                format = frameDestination;
            }

            // Each side is capped at half the maximum texture size, e.g. a 5000x3000 region with a
            // 8192 limit gives a 4096x3000 bitmap.
            Bitmap bitmapToDraw = Bitmap.createBitmap(
                    ly.img.android.util.MathKt.minInt(MathKt.roundToInt(format.width()), GlTexture.Companion.getMaxTextureSize() / 2),
                    ly.img.android.util.MathKt.minInt(MathKt.roundToInt(format.height()), GlTexture.Companion.getMaxTextureSize() / 2),
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(bitmapToDraw);

            float scaleX;
            float scaleY;
            // For that example scaleX is 4096/5000 = 0.8192 and scaleY is 1; the cap at 1 stops
            // upscaling when rounding makes the bitmap slightly larger than the region, such as
            // 99.6 rounding to 100.
            scaleX = ly.img.android.util.MathKt.minFloat(bitmapToDraw.getWidth() / format.width(), 1f);
            scaleY = ly.img.android.util.MathKt.minFloat(bitmapToDraw.getHeight() / format.height(), 1f);

            canvas.scale(scaleX, scaleY);

            // Clears to full transparency so only the frame's own pixels are opaque.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


            // The integer round-out of the destination is pooled too, so it is added to the chain
            // for recycling.
            Rect rect = frameDestination.obtainRoundOut();

            RecyclableHolder roundOut = RecyclableHolder.POOL.obtain();
            roundOut.setValue(rect);
            holder.getOwner().setNext(roundOut);
            holder.setOwner(roundOut);

            FrameUtils.draw$default(frameSticker, canvas, rect, format, settings.getFrameScale(), null, 32, null);

            // Replaces the texture content that onDrawLayer samples.
            getFrameTexture().setBitmap(bitmapToDraw);
        }
        holder.recycle();
    }


    /**
     * Request to redraw the frame
     */
    public final void requestRender() {
        // Before GL setup there is nothing to draw, so the call is ignored.
        if (isSetupDone()) {
            render();
        }
    }

    /**
     * Reload the frame if asset changed
     */
    public final void reloadFrame() {
        // Before setup the frame is loaded by glSetup instead.
        if (isSetupDone()) {
            updateFrame();
        }
    }

    /**
     * Loads the current frame asset in the background, or clears the frame texture if there is none.
     */
    @SuppressLint("WrongThread")
    protected final synchronized void updateFrame() {
        FrameSticker frameSticker = settings.getFrameAsset();
        // An empty asset is applied at once: currentFrame is updated and the texture cleared
        // without using the load thread.
        if (!frameSticker.isEmpty()) {
            frameLoadThread.invoke();
        } else {
            currentFrame = frameSticker;
            getFrameTexture().setBitmap(BitmapUtils.EMPTY_BITMAP);
            render();
        }
    }


    @Override
    public boolean equals(Object other) {
        // Any two FrameLayer instances compare equal, and a subclass instance never does; hashCode
        // below matches this.
        return other != null && Intrinsics.areEqual(FrameLayer.class, other.getClass());
    }

    @Override
    public boolean glSetup() {
        // First load happens once GL is ready, because the texture can only be filled after setup.
        updateFrame();

        return true;
    }

    @Override
    public int hashCode() {
        return FrameLayer.class.hashCode();
    }

    @Override
    public boolean isRelativeToCrop() {
        return true;
    }

    @Override
    public void onActivated() {
        super.onActivated();
        // Activation and deactivation both re-zoom the view to the current crop.
        getShowState().zoomToCurrentCrop(true);
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        getShowState().zoomToCurrentCrop(true);
    }

    @Override
    protected void onDrawLayer(OperationSettingsReader requested) {

        // Read once, because the load thread may replace currentFrame while drawing is under way.
        FrameSticker frameSticker = currentFrame;

        if (!frameSticker.isEmpty()) {

            MultiRect frameRect;

            // Preview reuses the existing texture placed at the crop for the request's
            // transformation; other requests rebuild the frame at the region's resolution and
            // cover the whole region.
            if (requested.isPreviewMode()) {
                frameRect = getTransformSettings().getCropRect(requested.getTransformation());
            } else {
                createFrame(frameSticker, requested);
                frameRect = MultiRect.obtain(requested.getRegion());
            }
            MultiRect source = requested.getRegion();

            GlProgramFrameOpacity unDistortedDrawProgram = getFrameDrawProgram();
            // The shader's input type follows whether the texture is external.
            GlProgram.setInputType$default(unDistortedDrawProgram, getFrameTexture().isExternalTexture(), null, 0, 6, null);

            // The shape is laid out inside the request's region.
            GlRect.setShape$default(getFrameRect(), frameRect, null, source, false, 10, null);
            // Order matters: the program is bound before the texture and opacity are uploaded, and
            // the rect is disabled only after drawing.
            getFrameRect().enable(unDistortedDrawProgram);
            unDistortedDrawProgram.uploadImage(getFrameTexture());
            unDistortedDrawProgram.setUniformOpacity(settings.getFrameOpacity());
            getFrameRect().draw();
            getFrameRect().disable();

            // Released after drawing in both branches.
            frameRect.recycle();
        }

    }

    private boolean overlayActive;
    private float touchStartCenterX;
    private float touchStartCenterY;
    private float touchStartRotation;

    private final MultiRect permanentRect;

    private final TransformSettings getTransformSettings() {
        return (TransformSettings) transformSettingsLazy.getValue();
    }

    @Override
    public void onDrawUI(Canvas canvas) {
        super.onDrawUI(canvas);

        if (isEnabled) {

            // The overlay is darker while a gesture is active.
            paint.setColor(overlayActive ? activeOverlayColor : inactiveOverlayColor);
            paint.setStyle(Paint.Style.FILL);

            float width = canvas.getWidth();
            float height = canvas.getHeight();
            MultiRect cropRect = getShowState().getTransformedCropRect();
            // Four bands cover the canvas outside the crop: a full-width top, left and right
            // strips between crop top and bottom, and a full-width bottom, leaving the crop itself
            // uncovered.
            canvas.drawRect(0, 0, width, cropRect.getTop(), paint);
            canvas.drawRect(0, cropRect.getTop(), cropRect.getLeft(), cropRect.getBottom(), paint);
            canvas.drawRect(cropRect.getRight(), cropRect.getTop(), width, cropRect.getBottom(), paint);
            canvas.drawRect(0, cropRect.getBottom(), width, height, paint);

            cropRect.recycle();
        }

    }

    @Override
    public void onMotionEvent(TouchGesture event) {
        super.onMotionEvent(event);
        if (isEnabled) {
            MultiRect cropRect = getTransformSettings().getTransformedCropRect();
            // Lifting the finger ends the gesture and zooms to the resulting crop.
            if (event.isActionUp()) {
                overlayActive = false;
                getShowState().zoomToCropRectOfSelection(cropRect, false);
            } else if (event.isCheckpoint()) {
                touchStartCenterX = cropRect.centerX();
                touchStartCenterY = cropRect.centerY();
                touchStartRotation = getTransformSettings().getRotationOffset();

                permanentRect.setFrom(cropRect);

                overlayActive = true;
            } else if (overlayActive) {
                TouchGesture.TransformDiff diff = event.obtainDiff();
                cropRect.setFrom(permanentRect);

                // Inverse scale: spreading the fingers to scale 2 halves the crop, so the image
                // appears enlarged.
                cropRect.scale(1 / diff.scale);

                // The center moves against the finger: dragging right by 50 shifts the crop 50
                // left, so the image follows the finger.
                cropRect.setCenter(
                        touchStartCenterX - diff.xDiff,
                        touchStartCenterY - diff.yDiff);

                getTransformSettings().setCropRect(cropRect);
                // Rotation is the starting offset plus the gesture's total angle.
                getTransformSettings().setRotationOffset(touchStartRotation + diff.angleDiff);

                diff.recycle();

                getShowState().zoomToCurrentCrop(false);
            }
            cropRect.recycle();
        }
    }

    @Override
    public void setImageRect(Rect rect) {
        // The rect is always stored and a render requested; the frame is rebuilt only after setup.
        imageRect.set(rect);
        if (isSetupDone()) {
            updateFrame();
        }
        render();
    }

    /**
     * Has no members and cannot be created from outside.
     */
    public static final class Companion {
        private Companion() {

        }

    }
}
