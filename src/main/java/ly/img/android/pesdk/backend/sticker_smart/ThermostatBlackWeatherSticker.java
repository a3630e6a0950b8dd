/*
 * Weather sticker with colour 0xFF000000, the black thermostat drawable and the icon at Left. The
 * argument flagged by mask 8 is left to SmartWeatherSticker's default.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class ThermostatBlackWeatherSticker extends SmartWeatherSticker {
    public ThermostatBlackWeatherSticker(Context context) {
        super(context, (int) 4278190080L, DrawableResources.imgly_smart_weather_thermostat_black, 0, IconPosition.Left, 8, null);
    }
}
