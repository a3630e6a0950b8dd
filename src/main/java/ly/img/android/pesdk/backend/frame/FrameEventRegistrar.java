/*
 * On construction, appends FrameSticker.NONE to the frame sticker asset list held by the handler's
 * AssetConfig settings.
 */
package ly.img.android.pesdk.backend.frame;

import ly.img.android.asset.model.FrameSticker;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;

public final class FrameEventRegistrar {
  public FrameEventRegistrar(StateSource handler) {
     handler.getSettings(AssetConfig.class).getAssetList(FrameSticker.class).add(FrameSticker.NONE);
  }
}
