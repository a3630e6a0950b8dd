/*
 * Stops a LoopThread by calling terminateSync(false); AudioEncoder.stop passes the shared INSTANCE
 * when resetting its lazily created decoder thread.
 */
package ly.img.android.video.encoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.utils.LoopThread;

final class DecoderStopper extends Lambda implements Function1 {
    public static final DecoderStopper INSTANCE = new DecoderStopper();

    DecoderStopper() {
        super(1);
    }

    /**
     * The untyped entry point casts its argument to LoopThread.
     */
    public Object invoke(Object thread) {
        this.invoke((LoopThread)thread);
        return Unit.INSTANCE;
    }

    public final void invoke(LoopThread it) {
        it.terminateSync(false);
    }
}
