package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.utils.WeakCallSet;

/**
 * State that keeps a weakly referenced set of listeners.
 */
public class ProviderState extends ImglyState {
    /**
     * Listeners are held weakly, so a listener with no other strong reference may vanish without
     * removeListener being called.
     */
    private final ListenerSet listeners = new ListenerSet();

    static {
        new Companion(null);
    }

    /**
     * Listener that can be registered at this state.
     */
    public interface Listener {
    }

    /**
     * Register a listener
     *
     * @param listener the listener
     */
    public final void addListener(Listener listener) {
        // A null listener throws here before the set is touched.
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
    }

    /**
     * Remove a listener
     *
     * @param listener the listener
     */
    public final void removeListener(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.remove(listener);
    }

    protected static final class ListenerSet extends WeakCallSet<Listener> {
        public ListenerSet() {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
