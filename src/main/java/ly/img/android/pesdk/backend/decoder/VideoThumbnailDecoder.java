/*
 * Decodes a single video frame as a bitmap and keeps uncropped results in a process-wide LRU cache
 * shared by every instance. decodeAsBitmap builds a ThumbInfo key from the source, a coarsened
 * time and the scale, and looks it up. Only on a miss does it ask the VideoSource for a frame
 * sized from getSize() divided by the scale, then crops and stores it. The cache is built lazily
 * on first access through Companion.getLruCache.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.annotation.Keep;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.utils.ResettableLazy;

@Keep
public class VideoThumbnailDecoder extends RasterDecoder {

	public static final Companion Companion = new Companion(null);

	private final VideoSource source;
	private final long time;
	private float uiDensity;

	/**
	 * @param context for get the current ui density of the device to get best matching
	 *          thumbnail size.
	 * @param source The source that contains the video
	 * @param time The time of the thumbnail
	 */
	public VideoThumbnailDecoder(Context context, VideoSource source, long time) {
		this.source = source;
		this.time = time;

		Resources res = context.getResources();
		uiDensity = res.getDisplayMetrics().density;
	}

	@Override
	public Bitmap decodeAsBitmap(MultiRect cropRect, int scaleInPow2) {
		int scale = ly.img.android.util.MathKt.maxInt(scaleInPow2, 1);
		// The key time is time / 1000 with integer division, so times 1500 and 1999 share key 1,
		// and any negative time becomes -1.
		ThumbInfo info = new ThumbInfo(source, time < 0 ? -1 : time / 1000, scale);
		// Cropped results depend on cropRect, so only full frames are read from or written to the
		// cache.
		boolean cacheable = cropRect == null;

		Bitmap thumb = cacheable ? Companion.getLruCache().get(info) : null;

		if (thumb == null) {
			// On a miss the requested size is the decoder size divided by the scale, e.g.
			// 1920x1080 at scale 2 asks for 960x540.
			thumb = source.getThumbnail((time * 1000), this.getSize().width / scale, this.getSize().height / scale);

			thumb = Decoder.fallbackCrop(thumb, cropRect, scale);

			// A null frame is never cached, so a later call asks the source again.
			if (thumb != null && cacheable) {
				Companion.getLruCache().put(info, thumb);
			}
		}

		return thumb;
	}

	@Override
	protected ImageSize decodeSize() {
		return source.getSize();
	}

	@Override
	public Drawable getDrawable() {
		// The drawable is 64 dp square, e.g. density 2.0 gives 128 by 128 pixels.
		int size = MathKt.roundToInt(64 * uiDensity);
		return new BitmapDrawable(getResources(), getBitmap(size, size, true, null));
	}

	// Cache limited to 10 MiB, each entry sized as 4 bytes per pixel
	private static final ResettableLazy<LruCache<ThumbInfo, Bitmap>> lruCacheReference = new ResettableLazy<>(null, null, new Function0<LruCache<ThumbInfo, Bitmap>>() {

		@Override public final LruCache<ThumbInfo, Bitmap> invoke() {
			return new LruCache<ThumbInfo, Bitmap>(10485760) {
				@Override
				protected int sizeOf(final ThumbInfo key, final Bitmap value) {
					// At 4 bytes per pixel a 320x180 thumbnail weighs 230400, so about 45 such
					// thumbnails fit before the least recently used are evicted.
					return value != null ? (value.getWidth() * value.getHeight() * 4) : 0;
				}
			};
		}
	});

	public static final class Companion {

		public final LruCache<ThumbInfo, Bitmap> getLruCache() {
			Lazy lazy = VideoThumbnailDecoder.lruCacheDelegate;

			Companion companion = VideoThumbnailDecoder.Companion;
			return (LruCache) lazy.getValue();
		}

		private Companion() {
		}

		/* synthetic */
		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Must stay below lruCacheReference, because static fields initialise in declaration order and
	 * an earlier declaration would copy null.
	 */
	private static final ResettableLazy lruCacheDelegate = lruCacheReference;

	/**
	 * Cache key: equals and hashCode both use source, time and scale, and ThumbInfo(source, time)
	 * fixes the scale at 1.
	 */
	public static final class ThumbInfo {
		private final VideoSource source;
		private final long time;
		private final int scale;

		public ThumbInfo(VideoSource source, long time) {
			this(source, time, 1);
		}

		public ThumbInfo(VideoSource source, long time, int scale) {
			this.source = source;
			this.time = time;
			this.scale = scale;
		}

		public final VideoSource getSource() {
			return this.source;
		}

		public final long getTime() {
			return this.time;
		}

		@Override
		public boolean equals(Object obj) {
			VideoSource videoSource = this.source;

			boolean isThumbInfo = obj instanceof ThumbInfo;

			ThumbInfo thumbInfo = isThumbInfo ? (ThumbInfo) obj : null;
			if (!Intrinsics.areEqual(videoSource, thumbInfo != null ? thumbInfo.source : null)) {
				return false;
			}

			long time = this.time;
			if (thumbInfo == null || time != thumbInfo.time || this.scale != thumbInfo.scale) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// Two entries match only for equal source, equal time and equal scale; source must be
			// non-null here.
			return (((this.source.hashCode() * 31) + Long.valueOf(this.time).hashCode()) * 31) + this.scale;
		}
	}

}
