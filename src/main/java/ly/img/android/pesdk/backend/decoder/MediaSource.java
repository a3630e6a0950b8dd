/*
 * Declares a source of encoded media samples: its format, a buffer for samples, and pulling the
 * next sample into a given buffer or to a callback.
 */
package ly.img.android.pesdk.backend.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.nio.ByteBuffer;

public interface MediaSource {
  void release();

  MediaFormat getFormat();

  ByteBuffer createSampleBuffer();

  boolean pullNextRawData(Function2<? super MediaCodec.BufferInfo, ? super byte[], Unit> consumer);

  void pullNextSampleData(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);
}
