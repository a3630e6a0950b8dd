/*
 * Maps the mime type that a bounds-only BitmapFactory decode reports to one of the image
 * encodings. Every mime type it does not know, and null, maps to UNSUPPORTED.
 */
package ly.img.android.pesdk.backend.decoder;

/**
 * The encoding of an image file, as BitmapFactory reports it.
 */
public enum ImageFileFormat {
  JPEG("image/jpeg"),
  PNG("image/png"),
  GIF("image/gif"),
  WEBP("image/webp"),
  HEIF("image/heif"),
  /**
   * Data that no decoder of the device can read.
   */
  UNSUPPORTED("application/octet-stream");

  private final String mimeType;

  ImageFileFormat(String mimeType) {
    this.mimeType = mimeType;
  }

  public String getMimeType() {
    return mimeType;
  }

  /**
   * @param mimeType the mime type BitmapFactory found, or null if it could not read the data
   */
  static ImageFileFormat fromMimeType(String mimeType) {
    for (ImageFileFormat format : values()) {
      // UNSUPPORTED is skipped here and only returned after the loop. Null or an unknown type such
      // as "image/bmp" matches no constant and ends there. Calling equals on the constant's own
      // mime type means a null argument is fine.
      if (format != UNSUPPORTED && format.mimeType.equals(mimeType)) {
        return format;
      }
    }
    return UNSUPPORTED;
  }
}
