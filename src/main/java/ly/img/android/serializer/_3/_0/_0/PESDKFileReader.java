package ly.img.android.serializer._3._0._0;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.serializer._3.IMGLYFileReader;

/**
 * The {@link PESDKFileReader} deserializes a json object
 * to a PESDK settingsList. The {@link StateSource} is the settingsList
 * to apply the configuration to.
 *
 * @param settingsList The {@link StateSource} configuration to apply
 *                     the data to.
 */
public final class PESDKFileReader extends IMGLYFileReader {
  /**
   * The given settings list is the target the deserialized configuration is applied to.
   */
  public PESDKFileReader(StateSource settingsList) {
    super(settingsList);
  }
}
