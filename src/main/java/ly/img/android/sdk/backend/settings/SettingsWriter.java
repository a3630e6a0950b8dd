/*
 * Carries chosen Exif tags from one image to another. readFrom copies selected tags from a source
 * image into an in-memory map, and setValue adds or replaces entries. write streams the target
 * image into a temporary file, sets every stored tag on it with ExifInterface, saves it, and
 * streams the file to the output. The map persists across calls, so one instance can read from a
 * source and then write any number of images.
 */
package ly.img.android.sdk.backend.settings;

import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the Exif settings of an exported image, read from the original image or set, and writes
 * the exported image with them.
 */
public class SettingsWriter {

  /**
   * The settings that are kept. For {@link #readFrom(InputStream, int)} a key is selected by the bit
   * {@code 1 << ordinal()}.
   */
  public enum SettingsKey {
    /**
     * Example: ORIENTATION has ordinal 0 and bit 1, and MODEL has ordinal 3 and bit 8, so mask 9
     * reads just those two; reordering the constants changes which bit selects which key.
     */
    ORIENTATION(ExifInterface.TAG_ORIENTATION),
    DATETIME_ORIGINAL(ExifInterface.TAG_DATETIME_ORIGINAL),
    MAKE(ExifInterface.TAG_MAKE),
    MODEL(ExifInterface.TAG_MODEL),
    ARTIST(ExifInterface.TAG_ARTIST),
    COPYRIGHT(ExifInterface.TAG_COPYRIGHT);

    private final String tag;

    SettingsKey(String tag) {
      this.tag = tag;
    }
  }

  /**
   * Keyed by SettingsKey, so each tag appears once; a later read or set replaces the earlier
   * value.
   */
  private final HashMap<SettingsKey, Object> values = new HashMap<>();

  /**
   * Takes the selected settings that the image has.
   *
   * @param keyMask the keys to read, see {@link SettingsKey}.
   */
  public void readFrom(InputStream imageStream, int keyMask) throws IOException {
    ExifInterface exif = new ExifInterface(imageStream);
    for (SettingsKey key : SettingsKey.values()) {
      // A tag the image lacks gives null and is skipped, so an earlier value for that key is kept.
      String value = (keyMask & (1 << key.ordinal())) != 0 ? exif.getAttribute(key.tag) : null;
      if (value != null) {
        values.put(key, value);
      }
    }
  }

  /**
   * A null value stays in the map and is passed on to setAttribute as null.
   */
  public void setValue(SettingsKey key, Object value) {
    values.put(key, value);
  }

  /**
   * Writes the image with the settings to the output. The streams stay open.
   */
  public void write(InputStream imageStream, OutputStream outputStream) throws IOException {
    // ExifInterface can only save into a file.
    File file = File.createTempFile("imgly_exif", ".jpg");
    // The finally block deletes the temporary file even when copying or saving fails.
    try {
      // try-with-resources closes the file stream before ExifInterface opens the same file.
      try (OutputStream fileStream = new FileOutputStream(file)) {
        copy(imageStream, fileStream);
      }
      ExifInterface exif = new ExifInterface(file.getAbsolutePath());
      for (Map.Entry<SettingsKey, Object> entry : values.entrySet()) {
        Object value = entry.getValue();
        exif.setAttribute(entry.getKey().tag, value != null ? value.toString() : null);
      }
      // saveAttributes rewrites the temporary file, and the output receives the rewritten bytes.
      exif.saveAttributes();
      try (InputStream fileStream = new FileInputStream(file)) {
        copy(fileStream, outputStream);
      }
    } finally {
      file.delete();
    }
  }

  /**
   * Like {@link #write(InputStream, OutputStream)}, then closes the image stream.
   */
  public void writeAndClose(InputStream imageStream, OutputStream outputStream) throws IOException {
    // The image stream is closed even if write throws; the output stream is left open.
    try {
      write(imageStream, outputStream);
    } finally {
      imageStream.close();
    }
  }

  private static void copy(InputStream in, OutputStream out) throws IOException {
    // Copies in 16 KiB chunks until read returns -1, without flushing or closing either stream.
    byte[] buffer = new byte[16384];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
  }
}
