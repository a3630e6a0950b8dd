/*
 * Hides the API level split in reaching a MediaCodec input buffer by index. Below API 21 the
 * codec's buffer array is fetched once at construction and then indexed. From API 21 each call
 * asks the codec for that single buffer.
 */
package ly.img.android.pesdk.backend.decoder.media;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

import ly.img.android.audio.MediaCodecWrapper;

public final class InputBufferCompat {

	private MediaCodec currentDecoder;

	private final ByteBuffer[] decoderInputBuffers;

	public InputBufferCompat(MediaCodec currentDecoder) {
		this.currentDecoder = currentDecoder;
		decoderInputBuffers = Build.VERSION.SDK_INT < 21 ? this.currentDecoder.getInputBuffers() : null;
	}

	public InputBufferCompat(MediaCodecWrapper audioCodec) {
		this(audioCodec.getCodec());
	}

	public final ByteBuffer get(int inputBufferIndex) {
		ByteBuffer byteBuffer = null;

		// A negative index, such as a dequeue result meaning no buffer is free, yields null
		// instead of touching the codec or array.
		if (inputBufferIndex >= 0) {
			if (Build.VERSION.SDK_INT >= 21) {
				byteBuffer = this.currentDecoder.getInputBuffer(inputBufferIndex);
			} else {
				ByteBuffer[] byteBufferArr = this.decoderInputBuffers;
				byteBuffer = byteBufferArr[inputBufferIndex];
			}
		}
		return byteBuffer;
	}

	public final MediaCodec getCurrentDecoder() {
		return this.currentDecoder;
	}

	public final void setCurrentDecoder(MediaCodec currentDecoder) {
		this.currentDecoder = currentDecoder;
	}

}
