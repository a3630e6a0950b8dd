/*
 * Pairs each media format with a media type, a MIME type and a file extension, fixed per constant
 * and exposed through getters.
 */
package ly.img.android.pesdk.backend.model.constant;

import ly.img.android.MediaType;

public enum MediaFormat2 {
  /**
   * AUTO has an unknown media type and an empty MIME type and extension, so callers reading them
   * get empty strings.
   */
  AUTO(MediaType.UNKNOWN, "", ""),
  IMAGE_JPEG(MediaType.IMAGE, "image/jpeg", ".jpg"),
  IMAGE_PNG (MediaType.IMAGE, "image/png", ".png"),
  VIDEO_MP4(MediaType.VIDEO, "video/avc", ".mp4"),
  VIDEO_VP8(MediaType.VIDEO , "video/x-vnd.on2.vp8", ".webm");

  private final String extension;
  private final String mimeType;
  private final MediaType mediaType;

  MediaFormat2(MediaType mediaType, String mimeType, String extension) {
    this.mediaType = mediaType;
    this.mimeType = mimeType;
    this.extension = extension;
  }

  public final String getExtension() {
    return extension;
  }

  public final String getMimeType() {
    return mimeType;
  }

  public final MediaType getMediaType() {
    return mediaType;
  }
}
