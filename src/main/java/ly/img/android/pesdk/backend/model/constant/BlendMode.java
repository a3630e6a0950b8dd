/*
 * Lists the supported blend modes and maps each one to a lowercase display name, with spaces
 * between words, through a switch.
 */
package ly.img.android.pesdk.backend.model.constant;

public enum BlendMode {
  NORMAL, OVERLAY, HARD_LIGHT, SOFT_LIGHT, MULTIPLY, DARKEN,
  LIGHTEN, SCREEN,
  COLOR_BURN;

  public String getDisplayName() {
    switch (this) {
      case NORMAL:
        return "normal";
      case OVERLAY:
        return "overlay";
      case SOFT_LIGHT:
        return "soft light";
      case HARD_LIGHT:
        return "hard light";
      case MULTIPLY:
        return "multiply";
      case DARKEN:
        return "darken";
      case LIGHTEN:
        return "lighten";
      case SCREEN:
        return "screen";
      case COLOR_BURN:
        return "color burn";
    }
    // Reached only if a constant has no case above; each of the nine constants has one, so this
    // empty name is never returned today.
    return "";
  }
}
