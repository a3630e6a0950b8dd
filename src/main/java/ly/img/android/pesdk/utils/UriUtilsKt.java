package ly.img.android.pesdk.utils;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

/**
 * A simple Extension to provide some common AssetResource related methods
 */


public final class UriUtilsKt {

  /**
   * Check if the [Uri] is an asset resource Uri.
   *
   * @see ly.img.android.pesdk.utils.UriUtils#isAssetUri(Uri)
   */
  public static final boolean isAssetUri(Uri isAssetResource) {
    Intrinsics.checkParameterIsNotNull(isAssetResource, "$this$isAssetResource");
    return UriUtils.isAssetUri(isAssetResource);
  }

  /**
   * Check if the [Uri] is a local resource Uri.
   *
   * @see ly.img.android.pesdk.utils.UriUtils#isLocalUri(Uri)
   */
  public static final boolean isLocalUri(Uri isLocalResource) {
    Intrinsics.checkParameterIsNotNull(isLocalResource, "$this$isLocalResource");
    return UriUtils.isLocalUri(isLocalResource);
  }

  /**
   * Open an [AssetFileDescriptor] from this [Uri].
   *
   * @see ly.img.android.pesdk.utils.UriUtils#getAssetFileDescriptor(Uri)
   */
  public static final AssetFileDescriptor getAssetFileDescriptor(Uri assetResourceFileDescriptor) {
    Intrinsics.checkParameterIsNotNull(assetResourceFileDescriptor, "$this$assetResourceFileDescriptor");
    return UriUtils.getAssetFileDescriptor(assetResourceFileDescriptor);
  }

  /**
   * Check if this uri is a asset resource Uri and if so return the path.
   *
   * @see ly.img.android.pesdk.utils.UriUtils#getAssetPath(Uri)
   */
  public static final String getAssetPath(Uri assetResourcePath) {
    Intrinsics.checkParameterIsNotNull(assetResourcePath, "$this$assetResourcePath");
    return UriUtils.getAssetPath(assetResourcePath);
  }

  /**
   * Parse a Query parameter [name] from the [Uri] and return it as [Int], or null if it is missing.
   */
  public static final Integer getIntQueryParam(Uri paramInt, String name) {
    Intrinsics.checkParameterIsNotNull(paramInt, "$this$paramInt");
    Intrinsics.checkParameterIsNotNull(name, "name");
    final String amount = paramInt.getQueryParameter(name);
    if (amount != null) {
      // A value that is not an integer throws NumberFormatException instead of returning null.
      return Integer.valueOf(Integer.parseInt(amount));
    } else {
      return null;
    }
  }
}
