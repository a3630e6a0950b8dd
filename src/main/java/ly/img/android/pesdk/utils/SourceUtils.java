/*
 * Checks that a uri's data can be opened, either as an app asset or through the content resolver,
 * and gives a video source its own decoder. The uri check opens a file descriptor and closes it at
 * once, only to prove access.
 */
package ly.img.android.pesdk.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.IOException;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.decoder.VideoSource;

/**
 * Turns picked or listed media into sources that a composition can own.
 * <p>
 * The state handler parameters are typed as Object because this class is built before the state
 * handler class; nothing of the handler is read.
 */
public final class SourceUtils {

  private SourceUtils() {
  }

  /**
   * @param stateHandler the state handler of the editor that takes the source
   * @param uri          the uri of the media, e.g. a picker result
   * @return the uri if its data can be opened, else null
   */
  public static Uri resolve(Object stateHandler, Uri uri) {
    Context context = AppContext.getContext();
    String assetPath = UriUtils.getAssetPath(uri);
    // try with resources closes the descriptor before the method returns, so no open file remains
    // after the check.
    try (AssetFileDescriptor descriptor = assetPath != null
        ? context.getAssets().openFd(assetPath)
        : context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
      // A null descriptor also counts as not openable.
      return descriptor != null ? uri : null;
    } catch (IOException | SecurityException e) {
      return null;
    }
  }

  /**
   * @param stateHandler the state handler of the editor that takes the source
   * @return a new source of the same video with its own decoder, so a list entry that is added twice
   * gives two parts that play independently
   */
  public static VideoSource resolve(Object stateHandler, VideoSource videoSource) {
    return VideoSource.create(videoSource);
  }
}
