/*
 * Base for touch handles: each subclass gives a local distanceTo, getRadius maps that through the
 * inverse transformation, and isWithinTouchRadius compares it against touchRadiusDp scaled by
 * density. A disabled handle reports a radius of Float.MAX_VALUE and is never hit. Each handle
 * also carries a pointer id, which is -1 until set.
 */
package ly.img.android.pesdk.ui.edgehandles;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.utils.PositionVector;

public abstract class VectorHandle extends TransformableLayer {
    public static float touchRadiusDp = 20.0F;
    private boolean enabled;
    private int pointerId = -1;

    static {
        new VectorHandleMarker(null);
    }

    public final int getPointerId() {
        return this.pointerId;
    }

    public final void setPointerId(int pointerId) {
        this.pointerId = pointerId;
    }

    public boolean isHit(PositionVector vectorPos) {
        return this.enabled && isWithinTouchRadius(vectorPos);
    }

    public abstract float distanceTo(PositionVector vectorPos);

    public float getRadius(PositionVector vectorPos) {
        // Only an enabled handle measures its distance; a disabled one returns Float.MAX_VALUE, so
        // no touch is within its radius.
        return this.enabled ? getInverseTransformation().mapRadius(distanceTo(vectorPos)) : Float.MAX_VALUE;
    }

    public boolean isWithinTouchRadius(PositionVector vectorPos) {
        // For example, at density 3 the limit is 20 * 3 = 60 px, and a radius exactly equal to the
        // limit still counts.
        return (touchRadiusDp * getDensity()) >= getRadius(vectorPos);
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }


    public static final class VectorHandleMarker {
        private VectorHandleMarker() {
        }

        public /* synthetic */ VectorHandleMarker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
