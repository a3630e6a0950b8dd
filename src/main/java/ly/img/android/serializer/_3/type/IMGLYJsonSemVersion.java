/*
 * Semantic version (major, minor, patch) built on Version and annotated WriteAsString. parse
 * creates a 0.0.0 instance and fills it from the string through set, and it is declared to throw
 * ParseException.
 */
package ly.img.android.serializer._3.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;

import ly.img.android.asset.model.Version;

/**
 * This represents a semantic version (major, minor, patch).
 */
@WriteAsString
public final class IMGLYJsonSemVersion extends Version {
  public IMGLYJsonSemVersion() {
    this(0, 0, 0);
  }

  public IMGLYJsonSemVersion(int majorVersion, int minorVersion, int patch) {
    super(majorVersion, minorVersion, patch);
  }

  /**
   * Default-argument constructor: bits 1, 2 and 4 of mask replace major, minor and patch with 0,
   * so mask 6 with (3, 5, 7) gives 3.0.0.
   */
  public IMGLYJsonSemVersion(int majorVersion, int minorVersion, int patch, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? 0 : majorVersion, (mask & 2) != 0 ? 0 : minorVersion, (mask & 4) != 0 ? 0 : patch);
  }

  public static final Companion Companion = new Companion(null);

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public IMGLYJsonSemVersion parse(final String version) throws ParseException {
      Intrinsics.checkNotNullParameter(version, "version");
      IMGLYJsonSemVersion imgLyJsonSemVersion = new IMGLYJsonSemVersion(0, 0, 0);

      imgLyJsonSemVersion.set(version);

      return imgLyJsonSemVersion;
    }
  }

  /**
   * Static shortcut to Companion.parse for callers without the Companion.
   */
  public static IMGLYJsonSemVersion parse(String version) throws ParseException {
    return Companion.parse(version);
  }
}
