/*
 * Draws a temperature text through TextDrawable, then paints a weather icon in a square whose side
 * is the text height plus twice the padding. The same size is returned as either the top or the
 * left offset, depending on the icon position. generateText reads the provider from
 * SmartStickerConfig on every call, so the text follows whichever provider is set there.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import ly.img.android.AppContext;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.textoverlay.BaseFontDrawable.FontFace;
import ly.img.android.textoverlay.TemperatureAdjustment;
import ly.img.android.textoverlay.TextDrawable;

/**
 * A text sticker that shows the temperature of the weather provider in the provider's unit, with
 * an icon above or to the left of the text box.
 */
public class SmartWeatherSticker extends TextDrawable {
    public enum IconPosition {
        Top,
        Left
    }

    private final int iconResource;
    private final IconPosition iconPosition;

    public SmartWeatherSticker(Context context, int textColor, int iconResource, int backgroundColor, IconPosition iconPosition) {
        super(context, textColor, FontFace.OpenSans, 0, backgroundColor);
        this.iconResource = iconResource;
        this.iconPosition = iconPosition;
    }

    // Fills in default values for the arguments flagged in defaultsMask.
    public SmartWeatherSticker(Context context, int textColor, int iconResource, int backgroundColor, IconPosition iconPosition, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Only bit 8, which stands for the fourth argument backgroundColor, is honoured, and it
        // turns the colour into 0. Every other argument passes through unchanged and marker is
        // ignored.
        this(context, textColor, iconResource, (defaultsMask & 8) != 0 ? 0 : backgroundColor, iconPosition);
    }

    /**
     * The icon is a square as high as the text box.
     */
    protected final float getIconSize() {
        // For text 40 high with a padding of 10, the icon is 60 by 60.
        return getTextBounds().height() + (getPadding() * 2.0f);
    }

    @Override
    protected float getTopOffset() {
        // Returns the icon size only for switch case 1 and otherwise 0. Because getLeftOffset uses
        // the same map with case 2, at most one of the two returns the icon size.
        return EnumSwitchMaps.$SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition[this.iconPosition.ordinal()] == 1 ? getIconSize() : 0.0f;
    }

    @Override
    protected float getLeftOffset() {
        return EnumSwitchMaps.$SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition[this.iconPosition.ordinal()] == 2 ? getIconSize() : 0.0f;
    }

    private Resources getResources() {
        Context context = getContext();
        Resources resources;
        if (context == null || (resources = context.getResources()) == null) {
            // Falls back to the application resources when there is no context, or when the
            // context has no resources, so the icon and the default text still resolve.
            resources = AppContext.getResources();
        }
        return resources;
    }

    @Override
    public void draw(Canvas canvas) {
        // The base draw runs first, so the icon is painted on top of whatever it drew.
        super.draw(canvas);
        Bitmap icon = BitmapUtils.decodeResource(getResources(), this.iconResource);
        float iconSize = getIconSize();
        MultiRect rect;
        switch (EnumSwitchMaps.$SwitchMap$ly$img$android$pesdk$backend$sticker_smart$SmartWeatherSticker$IconPosition$[this.iconPosition.ordinal()]) {
            case 1:
                // Centered above the text box.
                rect = MultiRect.obtain((getSize().width - iconSize) / 2.0f, 0.0f, (getSize().width + iconSize) / 2.0f, iconSize);
                break;
            default:
                // Every other case puts the icon in the top-left corner.
                rect = MultiRect.obtain(0.0f, 0.0f, iconSize, iconSize);
        }
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // A null source rect draws the whole bitmap scaled into rect, which is why bitmap
        // filtering is turned on.
        canvas.drawBitmap(icon, null, rect, paint);
        // The rect comes from a pool, so it is handed back here and must not be kept after this
        // call.
        rect.recycle();
    }

    /**
     * Without a provider, or before the provider has a temperature, the default text is shown.
     */
    @Override
    public String generateText() {
        TemperatureAdjustment provider = getStateHandler().getStateModel(SmartStickerConfig.class).getWeatherProvider();
        TemperatureAdjustment.TemperatureConverter converter = provider != null ? provider.getConverter() : null;
        if (converter == null) {
            return getResources().getString(StringResources.imgly_smart_sticker_temperature_default_text);
        }
        TemperatureAdjustment.TemperatureUnit unit = provider.getUnit();
        String unitText;
        switch (EnumSwitchMaps.$SwitchMap$ly$img$android$textoverlay$TemperatureAdjustment$TemperatureUnit[unit.ordinal()]) {
            case 1:
                unitText = "°F";
                break;
            case 2:
                unitText = "°C";
                break;
            default:
                unitText = " K";
        }
        // The converted value is rounded to a whole number, so 21.6 becomes the text 22°C. The
        // Kelvin suffix carries a leading space, giving for example 295 K.
        return Math.round(converter.convert(unit)) + unitText;
    }
}
