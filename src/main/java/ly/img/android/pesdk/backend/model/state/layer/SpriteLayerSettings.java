/*
 * Shared base for sprite layers. Both constructors only pass through to AbsLayerSettings, and the
 * one rule fixed here is that no sprite layer reports itself as required.
 */
package ly.img.android.pesdk.backend.model.state.layer;

import android.os.Parcel;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;

/**
 * The common base of the layers placed on the image as sprites: image stickers, texts and text
 * designs.
 */
public abstract class SpriteLayerSettings extends AbsLayerSettings {

  public SpriteLayerSettings() {
    super();
  }

  protected SpriteLayerSettings(Parcel in) {
    super(in);
  }

  /**
   * Sprites are added and removed by the user, so they are parceled and kept in the history by
   * value.
   */
  @Override
  public boolean isRequired() {
    return false;
  }
}
