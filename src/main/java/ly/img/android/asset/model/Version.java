/*
 * Three-number version ordered by major, then minor, then patch, read from and written to the text
 * form major.minor.patch. parse takes the first run of digits, with up to two dotted parts after
 * it, from anywhere in the string. set copies a parsed result into an existing instance.
 */
package ly.img.android.asset.model;

import java.text.ParseException;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stripped down definition of Semantic Versioning, just including the major, minor, and patch
 * fields
 */
public class Version implements Comparable<Version> {
    private static Pattern VERSION_PATTERN = Pattern.compile("([0-9]+)[.]?([0-9]*)[.]?([0-9]*)");
    private int major;
    private int minor;
    private int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static Version parse(String versionString) throws ParseException {
        Matcher m = VERSION_PATTERN.matcher(versionString);
        try {
            if (m.find()) {
                MatchResult result = m.toMatchResult();
                String major, minor, patch;

                major = result.groupCount() >= 1 ? result.group(1) : "1";
                minor = result.groupCount() >= 2 ? result.group(2) : "0";
                patch = result.groupCount() >= 3 ? result.group(3) : "0";

                // To prevent NumberFormatException when the group is an empty string
                return new Version(
                        Integer.parseInt("0" + major),
                        Integer.parseInt("0" + minor),
                        Integer.parseInt("0" + patch));
            }
        } catch (Exception e) {
            // A part too large for int, such as a 12-digit major, makes parseInt throw, and a null
            // string fails in the matcher. Both are printed here and then reported as the
            // ParseException below.
            e.printStackTrace();
        }

        // Reached when no digit appears at all, as in "beta", and after any caught failure; the
        // error offset is always 0.
        throw new ParseException("Version string \"" + versionString + "\" is not in SemVersion Format", 0);
    }

    public final int getMajor() {
        return major;
    }

    public final int getMinor() {
        return minor;
    }

    public final int getPatch() {
        return patch;
    }

    /**
     * Sets major, minor and patch from a version string like "3.10.0".
     *
     * @throws ParseException if the string holds no version
     */
    public final void set(String versionString) throws ParseException {
        // Parsing happens before any field is written, so a failed set leaves the version
        // unchanged.
        Version version = parse(versionString);
        major = version.major;
        minor = version.minor;
        patch = version.patch;
    }

    /**
     * Fields compare as numbers, so 3.10.0 is greater than 3.9.0, unlike in a string comparison;
     * other must not be null.
     */
    @Override
    public int compareTo(Version other) {
        // this is <
        if (major < other.major) {
            return -1;
        }
        // this is >
        if (major > other.major) {
            return +1;
        }

        if (minor < other.minor) {
            return -1;
        }
        if (minor > other.minor) {
            return +1;
        }

        if (patch < other.patch) {
            return -1;
        }
        if (patch > other.patch) {
            return +1;
        }

        return 0;
    }

    /**
     * The version as "major.minor.patch", e.g. "3.10.0"; the settings file writer writes it this
     * way and parse reads it back.
     */
    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
