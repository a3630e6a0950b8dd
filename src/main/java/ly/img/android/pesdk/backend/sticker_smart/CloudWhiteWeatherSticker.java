/*
 * Weather sticker with colour 0xFFFFFFFF, the white cloud drawable and the icon at Top. The
 * argument flagged by mask 8 is left to SmartWeatherSticker's default.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;

public final class CloudWhiteWeatherSticker extends SmartWeatherSticker {
    public CloudWhiteWeatherSticker(Context context) {
        super(context, (int) 4294967295L, DrawableResources.imgly_smart_weather_cloud_white, 0, IconPosition.Top, 8, null);
    }
}
