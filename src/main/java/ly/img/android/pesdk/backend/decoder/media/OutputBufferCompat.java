/*
 * Reads a MediaCodec output buffer by index across API levels. From API 21 the codec is asked on
 * each call, while below it an array fetched from the codec is indexed.
 */
package ly.img.android.pesdk.backend.decoder.media;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

import ly.img.android.audio.MediaCodecWrapper;

public final class OutputBufferCompat {

	private final MediaCodec decoder;

	private ByteBuffer[] decoderOutputBuffers;

	public OutputBufferCompat(MediaCodec decoder) {
		this.decoder = decoder;
		decoderOutputBuffers = Build.VERSION.SDK_INT < 21 ? this.decoder.getOutputBuffers() : null;
	}

	public OutputBufferCompat(MediaCodecWrapper audioCodec) {
		this(audioCodec.getCodec());
	}

	public final ByteBuffer get(int outputIndex) {
		ByteBuffer byteBuffer;
		if (Build.VERSION.SDK_INT >= 21) {
			byteBuffer = this.decoder.getOutputBuffer(outputIndex);
		} else {
			ByteBuffer[] byteBufferArr = this.decoderOutputBuffers;
			byteBuffer = byteBufferArr[outputIndex];
		}
		return byteBuffer;
	}

	public final void refresh() {
		// Below API 21 the codec can replace its output array, so callers refresh after it reports
		// that buffers changed, or get returns stale buffers.
		if (Build.VERSION.SDK_INT < 21) {
			this.decoderOutputBuffers = this.decoder.getOutputBuffers();
		}
	}

}
