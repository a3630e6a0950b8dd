package ly.img.android.texture;

import android.media.MediaCodec;
import android.os.Build;

import c.s;
import c.y.d.k;
import c.y.d.l;
import c.y.d.x;

final class BufferInfoCallback extends l implements c.y.c.l {

    final VideoSurfaceView.DecoderState state;
    final x timeRef;
    BufferInfoCallback(VideoSurfaceView.DecoderState state, x timeRef) {
        super(1);
        this.state = state;
        this.timeRef = timeRef;
    }

    @Override
    public Object invoke(Object o) {
        invoke((MediaCodec.BufferInfo)o);
        return s.a;
    }

    public final void invoke(MediaCodec.BufferInfo info) {
        k.b(info, "info");
        if (Build.VERSION.SDK_INT >= 21) {
            // flag 1 marks a key frame
            this.state.setNeedsFlush((info.flags & 1) != 0);
        } else {
            this.state.setNeedsFlush(false);
        }

        // Converts microseconds to nanoseconds. For example, 33366 µs becomes 33,366,000 ns.
        this.timeRef.i = ((long) info.presentationTimeUs * (long) 1000);
    }
}
