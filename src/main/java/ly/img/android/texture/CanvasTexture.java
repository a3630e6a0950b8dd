package ly.img.android.texture;

import android.graphics.Canvas;
import android.view.Surface;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Texture layer whose content is drawn through an Android Canvas obtained from the layer's
 * surface.
 */
public class CanvasTexture extends SurfaceTextureLayer {
    /**
     * Makes the texture and its surface at once, on the GL thread that makes the layer, so that
     * another thread can draw into the surface before the texture is first bound.
     */
    public CanvasTexture(int width, int height) {
        super(width, height);
        ensureTexture();
    }

    public CanvasTexture() {
        this(0, 0, 3, null);
    }

    private ReentrantLock canvasLock = new ReentrantLock(true);

    /**
     * Bit 1 of the mask replaces width with 1 and bit 2 replaces height with 1; the no-argument
     * constructor passes 3, giving a 1x1 texture.
     */
    public CanvasTexture(int width, int height, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 1 : width, (mask & 2) != 0 ? 1 : height);
    }

    private Canvas canvas;

    /**
     * Takes the fair lock, which unlockCanvas releases; when no canvas is obtained, null is
     * returned and the lock is released at once.
     */
    public Canvas lockCanvas() {
        canvasLock.lock();
        Canvas result = null;
        try {
            Surface surface = getSurface();
            canvas = surface == null ? null : surface.lockCanvas(null);
            result = canvas;
        } catch (Exception ignored) {
            // The result stays null if the surface cannot be locked.
        }
        if (result == null) {
            canvasLock.unlock();
        }
        return result;
    }

    /**
     * Does nothing unless lockCanvas produced a canvas; posts it, clears it, releases the lock and
     * then requests an update so the posted frame is picked up.
     */
    public void unlockCanvas() {
        if (canvas != null) {
            Surface surface = getSurface();
            if (surface != null) {
                surface.unlockCanvasAndPost(canvas);
            }
            canvas = null;
            canvasLock.unlock();
            requestUpdate();
        }
    }
}
