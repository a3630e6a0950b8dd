/*
 * Keeps a chain of GL viewports through a static current pointer. enable records the viewport that
 * was current and applies its own rect with glViewport; disable restores and reapplies that
 * previous one. For example, GlSurface sets the view size for a frame and resets, and GL goes back
 * to the earlier rect.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Rect;
import android.opengl.GLES20;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A GL viewport. Enabling one makes it the current viewport; disabling it gives the place back to
 * the viewport that was current before.
 */
public class Viewport {
    /**
     * The viewport GL draws into now.
     */
    public static volatile Viewport current = new Viewport();

    private final Rect area;
    private Viewport previous;

    public Viewport() {
        this(null, 1, null);
    }

    /**
     * Bit 1 of the mask starts with an empty area.
     */
    public Viewport(Rect area, int mask, DefaultConstructorMarker marker) {
        // Mask 1, used by the no-argument constructor, gives an empty rect at 0, 0; otherwise the
        // passed rect is kept as is.
        this.area = (mask & 1) != 0 ? new Rect() : area;
    }

    public int getWidth() {
        return area.width();
    }

    public int getHeight() {
        return area.height();
    }

    /**
     * Sets the area; a current viewport applies it at once.
     */
    public void setViewport(int x, int y, int width, int height) {
        area.set(x, y, x + width, y + height);
        // A viewport that is not current only stores the rect until it is enabled.
        if (current == this) {
            GLES20.glViewport(area.left, area.top, width, height);
        }
    }

    /**
     * Sets the area to the given size at 0, 0 and enables it.
     */
    public void set(int width, int height) {
        setViewport(0, 0, width, height);
        enable();
    }

    public void enable() {
        // Enabling the current viewport again only reapplies its rect, so it never becomes its own
        // previous.
        if (current != this) {
            previous = current;
            current = this;
        }
        GLES20.glViewport(area.left, area.top, area.width(), area.height());
    }

    public void disable() {
        // Without a previous viewport, as with the initial static one, disable leaves GL and
        // current unchanged.
        if (current == this && previous != null) {
            Viewport before = previous;
            previous = null;
            current = before;
            GLES20.glViewport(before.area.left, before.area.top, before.area.width(), before.area.height());
        }
    }

    public void reset() {
        disable();
    }
}
