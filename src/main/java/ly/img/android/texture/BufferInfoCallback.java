/*
 * Kotlin one-argument callback that receives each decoded buffer's MediaCodec.BufferInfo, records
 * on the given DecoderState whether that buffer needs a flush, and writes the frame time into the
 * shared LongRef that the decode loop reads afterwards.
 */
package ly.img.android.texture;

import android.media.MediaCodec;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class BufferInfoCallback extends Lambda implements Function1 {

    final VideoSurfaceView.DecoderState state;
    final Ref.LongRef timeRef;
    BufferInfoCallback(VideoSurfaceView.DecoderState state, Ref.LongRef timeRef) {
        super(1);
        this.state = state;
        this.timeRef = timeRef;
    }

    @Override
    public Object invoke(Object o) {
        invoke((MediaCodec.BufferInfo)o);
        return Unit.INSTANCE;
    }

    public final void invoke(MediaCodec.BufferInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (Build.VERSION.SDK_INT >= 21) {
            // flag 1 marks a key frame
            this.state.setNeedsFlush((info.flags & 1) != 0);
        } else {
            // Before API 21 the key-frame flag is not checked, so no flush is recorded.
            this.state.setNeedsFlush(false);
        }

        // Converts microseconds to nanoseconds, e.g. 33,366 becomes 33,366,000.
        this.timeRef.element = ((long) info.presentationTimeUs * (long) 1000);
    }
}
