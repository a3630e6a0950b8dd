package ly.img.android.pesdk.backend.model.constant;

/**
 * The `ImageFormat` describes all available formats an image can have.
 */
public enum ImageFormat {
  /**
   * Each image format maps to exactly one entry of the shared media format table.
   */
  AUTO(MediaFormat2.AUTO),
  JPEG(MediaFormat2.IMAGE_JPEG),
  PNG(MediaFormat2.IMAGE_PNG);

  private final MediaFormat2 format;

  ImageFormat(MediaFormat2 format) {
    this.format = format;
  }

  public final MediaFormat2 getFormat() {
    return format;
  }
}
