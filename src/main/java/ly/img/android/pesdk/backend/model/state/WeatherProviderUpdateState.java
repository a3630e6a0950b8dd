/*
 * Ties the weather-provider-update event to a SmartStickerConfig so its weather stickers are
 * refreshed, both when the event arrives later through dispatchSynchronously and, via add, when it
 * was raised before the config was registered.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_SmartStickerConfig_WEATHER_PROVIDER_UPDATE;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Refreshes the weather stickers when the weather provider is updated.
 */
@Deprecated
public class WeatherProviderUpdateState extends WeakEventListener
  implements $EventCall_SmartStickerConfig_WEATHER_PROVIDER_UPDATE.Synchrony<SmartStickerConfig> {

  /**
   * This is the only event name the listener lists, and it is handled synchronously; the
   * main-thread and worker lists stay empty.
   */
  private static final String[] syncEventNames = {
    "SmartStickerConfig.WEATHER_PROVIDER_UPDATE"
  };
  private static final String[] mainThreadEventNames = {

  };
  private static final String[] workerThreadEventNames = {

  };

  /**
   * @hide
   */
  public String[] getMainThreadEventNames() {
    return mainThreadEventNames;
  }

  /**
   * @hide
   */
  public String[] getWorkerThreadEventNames() {
    return workerThreadEventNames;
  }

  /**
   * @hide
   */
  public String[] getSynchronyEventNames() {
    return syncEventNames;
  }


  /**
   * @hide
   */
  @Override
  public synchronized void add(Object object) {
    // Any argument other than a SmartStickerConfig makes this cast throw ClassCastException before
    // registration.
    SmartStickerConfig stateModel = (SmartStickerConfig) object;
    super.add(stateModel);

    // Events that were already raised before this state was added are replayed here
    if (initStates.contains("SmartStickerConfig.WEATHER_PROVIDER_UPDATE")) {
      stateModel.refreshWeatherStickers();
    }
  }

  @Override
  public void dispatchSynchronously(SmartStickerConfig stateModel, boolean immediately) {
    // This performs the same refresh as in add, so early and late registration leave the stickers
    // in the same state.
    stateModel.refreshWeatherStickers();
  }
}
