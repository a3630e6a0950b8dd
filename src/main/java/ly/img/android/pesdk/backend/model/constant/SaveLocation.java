/*
 * Names three save targets: temporary storage, a user URI or a gallery URI.
 */
package ly.img.android.pesdk.backend.model.constant;

public enum SaveLocation {
  TEMP,
  USER_URI,
  GALLERY_URI
}
