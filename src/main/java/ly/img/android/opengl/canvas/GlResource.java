/*
 * Keeps a weak registry of every GL-owning object so that, when the render thread starts a new GL
 * context, each object still held elsewhere is told that its handles are gone. Constructors add
 * themselves to the shared list and prune cleared entries from time to time. startRenderStage, on
 * the GL thread, walks the list and calls onRebound on the living ones. The shared TaskQueue
 * instance also wraps buffer creation and vertex attribute calls, and LazyHolder supplies lazily
 * built, settable property values.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Base of every object that owns OpenGL handles.
 * <p>
 * Each living resource is known, weakly, to the resource list: when a new GL context takes the
 * place of an old one all handles of the old context are gone, and every resource still in use is
 * told so through {@link #onRebound()}, so that it makes its handles again. A resource that nobody
 * holds any longer drops out of the list, together with its callbacks.
 */
public abstract class GlResource {
    /**
     * The queue of tasks for the GL render thread, and the GL helpers shared by all resources.
     */
    public static final TaskQueue Companion = new TaskQueue();

    /**
     * Guarded by its own monitor, since constructors on any thread and startRenderStage on the GL
     * thread both touch it.
     */
    private static final ArrayList<WeakReference<GlResource>> resources = new ArrayList<>();
    /**
     * List size at which the next constructor sweeps; it is only read and written while the lock
     * on resources is held.
     */
    private static int sweepSize = 64;

    public GlResource() {
        synchronized (resources) {
            // Cleared references are dropped each time the list has doubled since the last sweep.
            if (resources.size() >= sweepSize) {
                // Walking backwards keeps the indexes of entries not yet visited valid while
                // entries are removed.
                for (int i = resources.size() - 1; i >= 0; i--) {
                    if (resources.get(i).get() == null) {
                        resources.remove(i);
                    }
                }
                // For example, at 64 entries with 50 still alive, the next sweep waits until 100
                // entries. With 10 alive the floor of 64 applies, so a small list does not sweep
                // on every construction.
                sweepSize = Math.max(64, resources.size() * 2);
            }
            resources.add(new WeakReference<>(this));
        }
    }

    /**
     * Deletes the GL handles of this resource. It runs on the GL thread; afterwards the resource
     * can be used again and makes new handles.
     */
    protected abstract void onRelease();

    /**
     * Called on the GL thread after a new GL context replaced the one the handles of this resource
     * were made in. The old handles are already gone and must not be deleted.
     */
    protected void onRebound() {
    }

    /**
     * Deletes the GL handles of this resource; needs the GL thread.
     */
    public void releaseGlContext() {
        onRelease();
    }

    /**
     * One life of a GL context. Resources made in an earlier stage have lost their handles.
     */
    public static final class RenderStage {
        private RenderStage() {
        }
    }

    /**
     * The queue of the GL render thread, plus the buffer and vertex attribute helpers. Attribute
     * locations below 0 (not found in the program) are skipped, as GL would reject them.
     */
    public static final class TaskQueue extends ly.img.android.opengl.canvas.TaskQueue {
        /**
         * Null until the first stage; volatile so that a stage started on the GL thread is seen by
         * other threads.
         */
        private volatile RenderStage renderStage;

        private TaskQueue() {
        }

        /**
         * Starts the stage of a new GL context, on its thread: every resource made in an earlier
         * stage is told that its handles are gone.
         */
        public void startRenderStage() {
            // The first stage has no older handles to lose, so only later stages notify resources.
            boolean rebound = renderStage != null;
            renderStage = new RenderStage();
            if (rebound) {
                // Living resources are copied out first and told outside the lock. onRebound may
                // build new resources, whose constructors add to this list and would break the
                // iteration. Resources made during these callbacks are not notified.
                ArrayList<GlResource> living = new ArrayList<>();
                synchronized (resources) {
                    for (WeakReference<GlResource> reference : resources) {
                        GlResource resource = reference.get();
                        if (resource != null) {
                            living.add(resource);
                        }
                    }
                }
                for (GlResource resource : living) {
                    resource.onRebound();
                }
            }
        }

        /**
         * Returns the single name that glGenBuffers writes into the array; needs a current context
         * on the calling thread.
         */
        public int createBuffer() {
            int[] handles = new int[1];
            GLES20.glGenBuffers(1, handles, 0);
            return handles[0];
        }

        public void deleteBuffer(int bufferId) {
            GLES20.glDeleteBuffers(1, new int[]{bufferId}, 0);
        }

        public void vertexAttribPointer(int location, int size, int type, boolean normalized, int stride, int offset) {
            if (location >= 0) {
                GLES20.glVertexAttribPointer(location, size, type, normalized, stride, offset);
            }
        }

        public void enableVertexAttribArray(int location) {
            if (location >= 0) {
                GLES20.glEnableVertexAttribArray(location);
            }
        }

        public void disableVertexAttribArray(int location) {
            if (location >= 0) {
                GLES20.glDisableVertexAttribArray(location);
            }
        }
    }

    /**
     * A property value made on first read by its initializer, and settable; one value shared by
     * all threads.
     */
    public static class LazyHolder<T> {
        private final Function0<? extends T> initializer;
        /**
         * Written after value, so a reader that sees it true also sees the value without taking
         * the lock.
         */
        private volatile boolean initialized;
        private volatile T value;

        public LazyHolder(Function0<? extends T> initializer) {
            this.initializer = initializer;
        }

        public T getValue(Object thisRef, KProperty<?> property) {
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        // If the initializer throws, initialized stays false and the next read
                        // calls it again.
                        value = initializer.invoke();
                        initialized = true;
                    }
                }
            }
            return value;
        }

        public void setValue(Object thisRef, KProperty<?> property, T value) {
            synchronized (this) {
                this.value = value;
                // Marking it initialized means the initializer never runs after a value was set,
                // even if the value was never read.
                initialized = true;
            }
        }
    }

    /**
     * Same as {@link LazyHolder}.
     */
    public static class PropertyDelegate<T> extends LazyHolder<T> {
        public PropertyDelegate(Function0<? extends T> initializer) {
            super(initializer);
        }
    }
}
