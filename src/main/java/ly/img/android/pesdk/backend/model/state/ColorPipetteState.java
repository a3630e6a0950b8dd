/*
 * Holds the state of a color pipette: a touch point, a block of sampled pixels and a color that
 * eases toward the last sampled color. setPixels fills a spare bitmap and swaps it with the read
 * bitmap, and readers bracket access with lockReadBitmap and unlockReadBitmap. applySampledColor
 * feeds the center pixel into animateColorTo, which moves smoothColor one step per call,
 * dispatches events and schedules a delayed event whose handler snaps smoothColor to the target.
 * needsUpdate is a one-shot flag set by requestUpdate and cleared by consumeUpdate.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.ColorPipetteLayer;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.utils.DelayedEventDispatcher;

public class ColorPipetteState extends AbsUILayerState implements DelayedEventDispatcher.DelayedEventListener<Enum<?>> {
    public static final String COLOR = "ColorPipetteState.COLOR";
    public static final String SMOOTH_COLOR = "ColorPipetteState.SMOOTH_COLOR";
    public static final String POSITION = "ColorPipetteState.POSITION";
    public static final Parcelable.Creator<ColorPipetteState> CREATOR = new Parcelable.Creator<ColorPipetteState>() {
        @Override
        public ColorPipetteState createFromParcel(Parcel source) {
            return new ColorPipetteState(source);
        }

        @Override
        public ColorPipetteState[] newArray(int size) {
            return new ColorPipetteState[size];
        }
    };
    /**
     * Static and not final, so it is shared by every instance; it sets both the step fraction
     * (1/10) and the delay (10 * 1000 / 60 = 166 ms in integer math) in animateColorTo.
     */
    private static int smoothingDivisor = 10;
    /**
     * Created without a listener; both constructors then register this object, so onDelayedEvent
     * runs on the instance that scheduled it.
     */
    private final DelayedEventDispatcher<Enum<?>> delayedDispatcher = new DelayedEventDispatcher<>(null);
    /**
     * Starts true, so the first consumeUpdate returns true even before any requestUpdate.
     */
    private final AtomicBoolean needsUpdate = new AtomicBoolean(true);
    /**
     * -1 marks that no point is set; hasPoint treats any coordinate not above 0 as absent.
     */
    private float pointX = -1.0F;
    private float pointY = -1.0F;
    /**
     * Both colors start at 0, fully transparent black, until animateColorTo runs.
     */
    private int targetColor = 0;
    private int smoothColor = 0;
    private int sampledColor = 0;
    /**
     * writeLock serializes setPixels callers; readLock keeps readBitmap from being swapped while a
     * reader holds it.
     */
    private final Lock writeLock = new ReentrantLock();
    private final Lock readLock = new ReentrantLock();
    /**
     * readBitmap is handed to readers, and writeBitmap is the spare that setPixels fills and swaps
     * in, so two bitmaps are reused across calls.
     */
    private Bitmap readBitmap = null;
    private Bitmap writeBitmap = null;

    public ColorPipetteState() {
        this.delayedDispatcher.setListener(this);
    }

    protected ColorPipetteState(Parcel parcel) {
        super(parcel);
        this.delayedDispatcher.setListener(this);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Integer getShowStateId() {
        return 2;
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    public boolean consumeUpdate() {
        // Atomically returns true and clears the flag only if it was set; of several concurrent
        // callers exactly one sees true.
        return this.needsUpdate.compareAndSet(true, false);
    }

    public int getTargetColor() {
        return this.targetColor;
    }

    public float getPointX() {
        return this.pointX;
    }

    public float getPointY() {
        return this.pointY;
    }

    public int getSmoothColor() {
        return this.smoothColor;
    }

    public boolean hasPoint() {
        // A coordinate of exactly 0 counts as absent: setPoint(-5, 10) stores (0, 10), and this
        // returns false.
        return this.pointX > 0.0F && this.pointY > 0.0F;
    }

    public Bitmap lockReadBitmap() {
        // Returns with readLock held, even when readBitmap is still null before the first
        // setPixels. Every call must be paired with unlockReadBitmap, and the reentrant lock lets
        // one thread nest calls.
        this.readLock.lock();
        return this.readBitmap;
    }

    public void setPixels(int[] colorArray, int width, int height) {
        this.writeLock.lock();
        Bitmap writeBitmap = this.writeBitmap;
        if(writeBitmap == null || writeBitmap.getWidth() != width || writeBitmap.getHeight() != height) {
            // A new bitmap is allocated on the first call, on the second (the first swap leaves
            // the spare null) or when the size changes.
            writeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // Takes the middle element: for a 3x3 block (length 9) index 4, the center pixel; for
        // length 4 index 1. An empty array gives index 0 and throws.
        this.sampledColor = colorArray[(colorArray.length - 1) / 2];
        writeBitmap.setPixels(colorArray, 0, width, 0, 0, width, height);
        // The swap happens under readLock, so a reader who called lockReadBitmap keeps its bitmap
        // until it unlocks; the old read bitmap becomes the next spare.
        this.readLock.lock();
        this.writeBitmap = this.readBitmap;
        this.readBitmap = writeBitmap;
        this.readLock.unlock();
        this.writeLock.unlock();
    }

    public void setPoint(float x, float y) {
        // Negative coordinates are clamped to 0, which hasPoint reports as no point.
        this.pointX = Math.max(x, 0.0F);
        this.pointY = Math.max(y, 0.0F);
        this.dispatchEvent("ColorPipetteState.POSITION");
    }

    public void requestUpdate() {
        this.needsUpdate.set(true);
    }

    public void unlockReadBitmap() {
        this.readLock.unlock();
    }

    @Override
    protected Layer createLayer() {
        return new ColorPipetteLayer(this.getSettingsHandler());
    }

    public void applySampledColor() {
        // Uses the center pixel stored by the last setPixels, or 0 if it has not run yet.
        this.animateColorTo(sampledColor);
    }

    // Moves the smooth color one step towards the given (opaque) color.
    protected void animateColorTo(int animatedColor) {
        // OR with 0xFF000000 forces full alpha, so targetColor is always opaque.
        animatedColor |= -16777216;
        int alpha = Color.alpha(smoothColor);
        int targetAlpha = Color.alpha(animatedColor);

        int red = Color.red(smoothColor);
        int targetRed = Color.red(animatedColor);
        int green = Color.green(smoothColor);
        int targetGreen = Color.green(animatedColor);
        int blue = Color.blue(smoothColor);
        int targetBlue = Color.blue(animatedColor);

        // With the divisor 10, each channel moves 10% toward the target: red 0 toward 255 gives
        // round(25.5) = 26. Rounding can stall short of the target: red 251 toward 255 gives
        // round(225.9 + 25.5) = 251 again, and only the delayed snap closes that gap.
        float portion = 1.0F / smoothingDivisor;
        float smoothPortions = 1.0F - portion;
        smoothColor = Color.argb(Math.round(alpha * smoothPortions + targetAlpha * portion + 0.001F),
                Math.round(red * smoothPortions + targetRed * portion),
                Math.round(green * smoothPortions + targetGreen * portion),
                Math.round(blue * smoothPortions + targetBlue * portion)
        );
        // COLOR fires only when the target changes, not on every step.
        if(targetColor != animatedColor) {
            targetColor = animatedColor;
            dispatchEvent(COLOR);
        }

        // SMOOTH_COLOR fires on each step while the eased color still differs from the target.
        if(animatedColor != smoothColor) {
            dispatchEvent(SMOOTH_COLOR);
        }

        delayedDispatcher.dispatchDelayed(smoothingDivisor * 1000 / 60);
    }

    @Override
    public void onDelayedEvent(Enum<?> event) {
        // Only an active state snaps; otherwise smoothColor stays where the last step left it.
        // This path dispatches COLOR, while snapSmoothColor dispatches SMOOTH_COLOR.
        if(isActive()) {
            smoothColor = targetColor;
            dispatchEvent(COLOR);
        }
    }

    public void snapSmoothColor() {
        smoothColor = targetColor;
        dispatchEvent(SMOOTH_COLOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only superclass state is written. The point, colors and bitmaps are not parcelled, and
        // the parcel constructor reads none of them, so a restored instance starts at the field
        // defaults.
        super.writeToParcel(dest, flags);
    }
}
