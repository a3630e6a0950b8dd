/*
 * Lists the features a license can grant, each tied to a lowercase text label that fromLabel maps
 * back to the constant.
 */
package ly.img.android;

public enum Feature {
    TRIM("trim"),
    TEXT("text"),
    AUDIO("audio"),
    BRUSH("brush"),
    FOCUS("focus"),
    FRAME("frame"),
    MAGIC("magic"),
    EXPORT("export"),
    CAMERA("camera"),
    FILTER("filter"),
    STICKER("sticker"),
    LIBRARY("library"),
    OVERLAY("overlay"),
    TRANSFORM("transform"),
    WHITE_LABEL("whitelabel"),
    ADJUSTMENTS("adjustment"),
    TEXT_DESIGN("textdesign"),
    COMPOSITION("composition"),
    VIDEO_LIBRARY("videolibrary"),
    ALLOW_CUSTOM_ASSET("customassets"),
    NO_EXPORT_TRACKING("noexporttracking");

    String label;

    Feature(String label) {
        this.label = label;
    }

    /**
     * Scans values() in declaration order with a case-sensitive match; labels can differ from
     * names, e.g. "adjustment" gives ADJUSTMENTS, while "Trim" or null gives null.
     */
    static Feature fromLabel(String label) {
        for (Feature feature : values()) {
            if (feature.label.equals(label)) {
                return feature;
            }
        }
        return null;
    }
}
