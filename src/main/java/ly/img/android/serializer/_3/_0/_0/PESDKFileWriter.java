package ly.img.android.serializer._3._0._0;

import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.serializer._3.IMGLYFileWriter;

/**
 * The {@link PESDKFileWriter} serializes the settings of the given {@link SettingsStore}.
 */
public final class PESDKFileWriter extends IMGLYFileWriter {
  /**
   * The writer reads its output from the given settings store.
   */
  public PESDKFileWriter(SettingsStore settingsList) {
    super(settingsList);
  }
}
