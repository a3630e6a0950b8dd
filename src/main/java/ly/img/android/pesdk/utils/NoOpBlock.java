package ly.img.android.pesdk.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Default block of {@link LoopThread}, which does nothing.
 */
final class NoOpBlock implements Function0<Unit> {
    /**
     * Shared instance; it holds no state, so one is enough for every LoopThread.
     */
    public static final NoOpBlock instance = new NoOpBlock();

    public final void invoke2() {}

    NoOpBlock() {}

    @Override
    public Unit invoke() {
        this.invoke2();
        return Unit.INSTANCE;
    }

}
