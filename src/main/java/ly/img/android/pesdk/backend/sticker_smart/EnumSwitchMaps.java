/*
 * Lookup tables, built once when the class is initialised, that turn an enum constant's ordinal
 * into a small case number. Each array is sized to its enum's value count, so a constant not
 * assigned here keeps Java's default of 0. The temperature array is created in its field
 * initialiser, which runs before the static block fills it. The two icon-position arrays are
 * created and filled inside the block.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import ly.img.android.textoverlay.TemperatureAdjustment;

// Maps enum ordinals to the case indices used by switches over these enums.
public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$ly$img$android$textoverlay$TemperatureAdjustment$TemperatureUnit = new int[TemperatureAdjustment.TemperatureUnit.values().length];
    public static final int[] $SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition;
    public static final int[] $SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition$;

    static {
        // Case numbers follow the order written here, not the ordinals. Celsius gets 2 wherever it
        // sits in the enum.
        $SwitchMap$ly$img$android$textoverlay$TemperatureAdjustment$TemperatureUnit[TemperatureAdjustment.TemperatureUnit.Fahrenheit.ordinal()] = 1;
        $SwitchMap$ly$img$android$textoverlay$TemperatureAdjustment$TemperatureUnit[TemperatureAdjustment.TemperatureUnit.Celsius.ordinal()] = 2;
        $SwitchMap$ly$img$android$textoverlay$TemperatureAdjustment$TemperatureUnit[TemperatureAdjustment.TemperatureUnit.Kelvin.ordinal()] = 3;
        $SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition = new int[SmartWeatherSticker.IconPosition.values().length];
        // Both icon-position tables hold the same mapping, Top to 1 and Left to 2. Any other
        // position reads 0.
        $SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition[SmartWeatherSticker.IconPosition.Top.ordinal()] = 1;
        $SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition[SmartWeatherSticker.IconPosition.Left.ordinal()] = 2;
        $SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition$ = new int[SmartWeatherSticker.IconPosition.values().length];
        $SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition$[SmartWeatherSticker.IconPosition.Top.ordinal()] = 1;
        $SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition$[SmartWeatherSticker.IconPosition.Left.ordinal()] = 2;
    }
}
