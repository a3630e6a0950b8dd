/*
 * Answers three questions about media sources: whether a uri is a content uri of the media store
 * (scheme and authority must both match), whether the platform is at Android Q or later, and how
 * to drop a decoder cache entry.
 */
package ly.img.android.pesdk.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import ly.img.android.pesdk.backend.decoder.Decoder;

/**
 * Helpers for sources that the media store provides.
 */
public final class MediaStoreUtils {

  private MediaStoreUtils() {
  }

  /**
   * @return true if the uri is a content uri of the media store
   */
  public static boolean isMediaStore(Uri uri) {
    return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
  }

  /**
   * @return true if media store files can be read with their original data (API 29 and up)
   */
  public static boolean isSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }

  /**
   * Drops what reading the source left behind: the copy the decoder may have cached of a source that
   * is not a local file.
   */
  public static void cleanUp(Uri source) {
    // A null source or a local file has no cached copy, so only other sources reach the decoder
    // cache.
    if (source != null && !UriUtils.isLocal(source)) {
      Decoder.deleteCache(source);
    }
  }
}
