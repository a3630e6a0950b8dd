/*
 * Loads typefaces from an absolute file path or an asset path and keeps them in a static map keyed
 * by that string. A second call with the same id returns the same Typeface object, and the
 * synchronized method serializes access to the map.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

import ly.img.android.AppContext;

/**
 * Loads font files as {@link Typeface}s. Each file is loaded once and then served from a cache.
 */
public final class TypefaceUtils {

  private static final HashMap<String, Typeface> cache = new HashMap<>();

  private TypefaceUtils() {
  }

  /**
   * @param fontId an absolute file path, or the path of a font inside the assets folder, e.g. "fonts/name.ttf"
   * @return the typeface, or null if the font can't be loaded
   */
  public static synchronized Typeface getTypeface(String fontId) {
    Typeface typeface = cache.get(fontId);
    if (typeface == null) {
      try {
        // A leading slash picks the file system; any other id is read from the app's assets.
        typeface = fontId.startsWith("/")
            ? Typeface.createFromFile(fontId)
            : Typeface.createFromAsset(AppContext.getContext().getAssets(), fontId);
      } catch (RuntimeException e) {
        // missing or broken font file
        return null;
      }
      // Only successful loads reach the map, so a failed id is tried again on every call.
      cache.put(fontId, typeface);
    }
    return typeface;
  }

  /**
   * @return the typeface, or null if the font can't be loaded
   */
  public static Typeface getTypeface(File file) {
    return getTypeface(file.getAbsolutePath());
  }
}
