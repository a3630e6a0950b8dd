/*
 * Same colour, icon and Left position as the aligned variant. It calls the plain constructor
 * directly and passes Integer.MAX_VALUE as the third integer argument.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class ThermostatWhiteWeatherSticker extends SmartWeatherSticker {
    public ThermostatWhiteWeatherSticker(Context context) {
        super(context, (int) 4294967295L, DrawableResources.imgly_smart_weather_thermostat_white, Integer.MAX_VALUE, IconPosition.Left);
    }
}
