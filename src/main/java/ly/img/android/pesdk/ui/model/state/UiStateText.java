/*
 * Holds the text tool's current font, text color, background color and alignment. Each getter
 * falls back to the UiConfigText default the first time its field is null and caches that value,
 * so onBind must run first or the getters throw NullPointerException on the missing config.
 * Setters return this for chaining and dispatch no events; setting null makes the next getter
 * fetch the default again.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateText extends ImglyState {

    private String fontId = null;
    private UiConfigText config = null;
    private Integer textColor = null;
    private Integer backgroundColor = null;
    private Paint.Align alignment = null;

    @Override
    protected void onBind(StateHandler stateHandler) {
        super.onBind(stateHandler);
        // The config is read once per bind and serves every later default lookup.
        config = stateHandler.getSettings(UiConfigText.class);
    }

    public Paint.Align getAlignment() {
        if (alignment == null) {
            // The default is stored, so later config changes do not reach this state.
            alignment = config.getDefaultTextAlignment();
        }
        return alignment;
    }

    public UiStateText setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
        return this;
    }

    public UiStateText setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public UiStateText setFontId(String fontId) {
        this.fontId = fontId;
        return this;
    }

    public String getFontId() {
        if (fontId == null) {
            fontId = config.getDefaultFontId();
        }
        return fontId;
    }

    public UiStateText setTextColor(Integer textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getBackgroundColor() {
        if (backgroundColor == null) {
            // The cached Integer is unboxed to int on return.
            backgroundColor = config.resolveTextBackgroundColor();
        }
        return backgroundColor;
    }

    public int getTextColor() {
        if (textColor == null) {
            textColor = config.resolveTextColor();
        }
        return textColor;
    }

}
