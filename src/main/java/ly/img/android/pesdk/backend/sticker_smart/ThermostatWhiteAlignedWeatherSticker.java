/*
 * Weather sticker with colour 0xFFFFFFFF, the white thermostat drawable and the icon at Left. The
 * argument flagged by mask 8 is left to SmartWeatherSticker's default.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class ThermostatWhiteAlignedWeatherSticker extends SmartWeatherSticker {
    public ThermostatWhiteAlignedWeatherSticker(Context context) {
        super(context, (int) 4294967295L, DrawableResources.imgly_smart_weather_thermostat_white, 0, IconPosition.Left, 8, null);
    }
}
