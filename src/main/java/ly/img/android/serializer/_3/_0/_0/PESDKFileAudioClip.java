/*
 * Serializable audio clip entry with a type string, defaulting to audioOverlay, and an options
 * object, both marked Required and both rejecting null in their setters.
 */
package ly.img.android.serializer._3._0._0;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.serializer._3.type.Required;

/**
 * Audio clip representation in a PESDK compatible format.
 */
public final class PESDKFileAudioClip {

  private String type = "audioOverlay";

  @Required
  public static void getType$annotations() {
  }

  public String getType() {
    return type;
  }

  public void setType(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    type = str;
  }

  /**
   * Starts as a new options object and the setter rejects null, so getOptions does not return
   * null.
   */
  private PESDKFileAudioClipOptions options = new PESDKFileAudioClipOptions();

  @Required
  public static void getOptions$annotations() {
  }

  public PESDKFileAudioClipOptions getOptions() {
    return options;
  }

  public void setOptions(PESDKFileAudioClipOptions serializableClipsAudioClipOptions) {
    Intrinsics.checkNotNullParameter(serializableClipsAudioClipOptions, "<set-?>");
    options = serializableClipsAudioClipOptions;
  }
}
