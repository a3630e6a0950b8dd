/*
 * Groups child VectorHandle layers into one layer that passes state changes on to its children,
 * draws them and chooses among them for touches. Calls such as deselect and setHighlightColor run
 * on the group first and then on each child in list order. Hit-testing turns a screen point into a
 * pooled PositionVector tied to the group's view matrix. It then finds the child with the smallest
 * getRadius and returns that child only if it accepts the point. Size and transform changes reach
 * the abstract onSizeChanged with the current screen size, and a static counter hands out
 * sequential ids.
 */
package ly.img.android.pesdk.ui.edgehandles;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ly.img.android.pesdk.utils.PositionVector;

public abstract class LayerGroup extends VectorHandle
{
    /**
     * Live list owned by the group; getChildren hands it out directly, so callers add and remove
     * children through it, and its order is both the draw order and the tie-break order.
     */
    private final ArrayList<VectorHandle> children;

    @Override
    public void deselect() {
        super.deselect();
        final ArrayList<VectorHandle> children = this.children;
        final Iterator<VectorHandle> iterator = children.iterator();
        while (iterator.hasNext()) {
            iterator.next().deselect();
        }
    }

    public final ArrayList<VectorHandle> getChildren() {
        return this.children;
    }

    public LayerGroup() {
        super();
        this.children = new ArrayList<VectorHandle>();
        // The 0.5 factors are written into the scale array returned by getScale; where the origin
        // is offset by screen size times scale, as in getScaledPosition, this centers the group on
        // its position instead of anchoring its top-left corner there.
        this.getScale()[0] = 0.5f;
        this.getScale()[1] = 0.5f;
    }

    /**
     * Adds the single element a to collection b and returns a, so the call can be used inline
     * where the element is needed.
     */
    public final <A, B extends Collection<A>> A addAllTo(final A a, final B b) {
        b.add(a);
        return a;
    }

    /**
     * Collection form of the overload above: copies every element of a into b and returns a
     * unchanged.
     */
    public final <A extends Collection<? extends C>, B extends Collection<C>, C> A addAllTo(final A a, final B b) {
        b.addAll(a);
        return a;
    }

    @Override
    public void setHighlightColor(int n) {
        super.setHighlightColor(n);
        final ArrayList<VectorHandle> children = this.children;
        final Iterator<VectorHandle> iterator = children.iterator();
        while (iterator.hasNext()) {
            iterator.next().setHighlightColor(n);
        }
    }

    // Closest child, returned only if the position lies within its touch radius.
    public final VectorHandle findClosestChild(final PositionVector obj) {
        final Iterator<VectorHandle> iterator = this.children.iterator();
        VectorHandle vectorHandle = null;
        // With no children the result is null; with exactly one, that child is picked without any
        // comparison but is still checked against its touch radius below.
        if (iterator.hasNext()) {
            vectorHandle = iterator.next();
            if (iterator.hasNext()) {
                float minDistance = vectorHandle.getRadius(obj);
                do {
                    final VectorHandle candidate = iterator.next();
                    final float distance = candidate.getRadius(obj);
                    // The strictly greater test keeps the earlier child on equal radii, so with
                    // radii 4, 2, 2 the second child wins.
                    if (Float.compare(minDistance, distance) > 0) {
                        vectorHandle = candidate;
                        minDistance = distance;
                    }
                } while (iterator.hasNext());
            }
        }
        return (vectorHandle != null && vectorHandle.isWithinTouchRadius(obj)) ? vectorHandle : null;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Runs after the base class has applied the new size, so onSizeChanged receives the
        // updated getScreenWidth and getScreenHeight.
        onSizeChanged(getScreenWidth(), getScreenHeight());
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final ArrayList<VectorHandle> children = this.children;
        final Iterator<VectorHandle> iterator = children.iterator();
        while (iterator.hasNext()) {
            // Children draw in list order, so a later child paints over an earlier one.
            iterator.next().draw(canvas);
        }
    }

    public final VectorHandle findChildAtScreenPos(final float[] array) {
        return this.findChildAt(array[0], array[1]);
    }

    public final VectorHandle findChildAt(final float n, final float n2) {
        // getVectorPos takes the vector from a pool; it is recycled right after the search, so it
        // must not escape this method.
        final PositionVector vectorPos = this.getVectorPos();
        vectorPos.setDestinationPosition(n, n2);
        final VectorHandle vectorHandle = this.findClosestChild(vectorPos);
        vectorPos.recycle();
        return vectorHandle;
    }

    @Override
    public float distanceTo(final PositionVector vectorPos) {
        getRadius(vectorPos);
        final Iterator<VectorHandle> iterator = this.children.iterator();
        float minDistance = Float.MAX_VALUE;
        while (iterator.hasNext()) {
            // The smallest child radius is taken into account; with no children the distance
            // is the float maximum.
            minDistance = Math.min(minDistance, iterator.next().getRadius(vectorPos));
        }
        return minDistance;
    }

    @Override
    public void onTransformChanged() {
        super.onTransformChanged();
        // Reports the current screen size to the subclass on every transform change, keeping its
        // layout in step with position and transformation updates.
        this.onSizeChanged(this.getScreenWidth(), this.getScreenHeight());
    }

    @Override
    public boolean isWithinTouchRadius(PositionVector pv) {
        final ArrayList<VectorHandle> children = this.children;
        // True as soon as any child reports isHit for the point, and the loop stops there; an
        // empty group never reports a touch.
        final Iterator iterator = children.iterator();
        Object next;
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            if (((VectorHandle)next).isHit(pv)) {
                break;
            }
        }
        boolean b = false;
        if (next != null) {
            return true;
        }
        return b;
    }

    protected abstract void onSizeChanged(final float p0, final float p1);

    /**
     * Shared id source; ids stay distinct only as long as setIdCounter is not used to move the
     * counter back.
     */
    public static final IdFactory factory;
    private static int idCounter;

    public static final class IdFactory
    {
        private IdFactory() {
        }

        public final int nextId() {
            // Returns the current value and then advances it, so starting from the default 0 the
            // ids come out as 0, 1, 2 and so on.
            final int id = LayerGroup.getIdCounter();
            LayerGroup.setIdCounter(id + 1);
            return id;
        }
    }

    public static final int getIdCounter() {
        return idCounter;
    }

    public static final void setIdCounter(final int idCounter) {
        LayerGroup.idCounter = idCounter;
    }

    static {
        factory = new IdFactory();
    }
}
