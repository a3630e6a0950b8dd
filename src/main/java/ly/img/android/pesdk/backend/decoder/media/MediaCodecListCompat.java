/*
 * Gives one process-wide, lazily built view of the device's codec list across API levels. From API
 * 21 the list is built once with MediaCodecList(0), which selects regular codecs. Its info array
 * is then cached, so get and getCodecCount index and measure that one snapshot. Below API 21 both
 * go to the static MediaCodecList methods instead. Each Lazy uses Kotlin's default synchronized
 * lazy, so the first call on any thread builds the value once.
 */
package ly.img.android.pesdk.backend.decoder.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class MediaCodecListCompat {

	private static final Lazy mediaCodecListLazy = LazyKt.lazy(new Function0<MediaCodecList>() {
		public final MediaCodecList invoke() {
			if (Build.VERSION.SDK_INT < 21) {
				throw new RuntimeException("Use MediaCodecList.getCodecInfos() is not supported prior API 21");
			}

			return new MediaCodecList(0);
		}
	});

	private static final Lazy mediaCodecCacheLazy = LazyKt.lazy(new Function0<MediaCodecInfo[]>() {
		public final MediaCodecInfo[] invoke() {
			if (Build.VERSION.SDK_INT < 21) {
				throw new RuntimeException("Use MediaCodecList.getCodecInfos() is not supported prior API 21");
			}
			MediaCodecList mediaCodecList = MediaCodecListCompat.INSTANCE.getMediaCodecList();
			return mediaCodecList.getCodecInfos();
		}
	});

	public static final MediaCodecListCompat INSTANCE;
	private static final Lazy codecCountLazy;
	static {
		MediaCodecListCompat mediaCodecListCompat = new MediaCodecListCompat();
		INSTANCE = mediaCodecListCompat;
		codecCountLazy = LazyKt.lazy(new Function0<Integer>() {
			public final Integer invoke() {
				// From API 21 the count is the cached array's length, so it matches the indices
				// get accepts.
				return Build.VERSION.SDK_INT >= 21 ? MediaCodecListCompat.INSTANCE.getMediaCodecCache().length : MediaCodecList.getCodecCount();
			}
		});
	}

	private MediaCodecListCompat() {
	}

	final MediaCodecList getMediaCodecList() {
		Lazy mediaCodecList = mediaCodecListLazy;
		return (MediaCodecList) mediaCodecList.getValue();
	}

	final MediaCodecInfo[] getMediaCodecCache() {
		return (MediaCodecInfo[]) mediaCodecCacheLazy.getValue();
	}

	public final MediaCodecInfo get(int index) {
		MediaCodecInfo codecInfoAt;
		if (Build.VERSION.SDK_INT >= 21) {
			codecInfoAt = getMediaCodecCache()[index];
		} else {
			codecInfoAt = MediaCodecList.getCodecInfoAt(index);
		}
		return codecInfoAt;
	}

	public final int getCodecCount() {
		return ((Number) codecCountLazy.getValue()).intValue();
	}

}
