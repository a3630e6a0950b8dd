/*
 * Reports an unlicensed feature by throwing an unchecked LicenceException whose message quotes the
 * feature's enum name, so throwUnlicensed never returns normally.
 */
package ly.img.android.pesdk.backend.model.constant;

import ly.img.android.Feature;

public class FeatureLicence {
  public static class LicenceException extends RuntimeException {
    public LicenceException(String message) {
      super(message);
    }
  }

  private static String buildMessage(Feature feature) {
    return "Sorry but your licence do not cover the feature: \"" + feature.name() + "\"";
  }

  public static void throwUnlicensed(Feature feature) {
    throw new LicenceException(buildMessage(feature));
  }
}
