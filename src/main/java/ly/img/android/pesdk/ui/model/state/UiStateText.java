package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateText extends ImglyState {

    private String text = null;
    private UiConfigText config = null;
    private Integer textColor = null;
    private Integer textSize = null;
    private Paint.Align alignment = null;

    /**
     * The config must be bound before any getter runs, since every getter reads it on a null
     * field.
     */
    @Override
    protected void onBind(StateHandler stateHandler) {
        super.onBind(stateHandler);
        config = stateHandler.getSettings(UiConfigText.class);
    }

    public Paint.Align getAlignment() {
        if (alignment == null) {
            alignment = config.getDefaultTextAlignment();
        }
        return alignment;
    }

    public UiStateText setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * The value set here is what getTextSize returns; the parameter name does not describe it.
     */
    public UiStateText setTextSize(Integer backgroundColor) {
        this.textSize = backgroundColor;
        return this;
    }

    public UiStateText setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Null falls back to the config default on first read, and that default is then kept.
     */
    public String getText() {
        if (text == null) {
            text = config.getDefaultFontId();
        }
        return text;
    }

    public UiStateText setTextColor(Integer textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextSize() {
        if (textSize == null) {
            // The default comes from resolveTextBackgroundColor and is cached; a later null set
            // brings the lookup back.
            textSize = config.resolveTextBackgroundColor();
        }
        return textSize;
    }

    public int getTextColor() {
        if (textColor == null) {
            textColor = config.resolveTextColor();
        }
        return textColor;
    }

}
