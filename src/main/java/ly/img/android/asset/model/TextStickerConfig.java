/*
 * Holds the settings for a text sticker: its text, font, text color, background color and
 * alignment, carried across Android Parcels. Setters change any field in place. equals and
 * hashCode cover all five fields, so an instance's hash changes after any setter call. getTypeface
 * falls back to the default typeface when no font is set.
 */
package ly.img.android.asset.model;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

public class TextStickerConfig implements Parcelable {
    public static final Parcelable.Creator<TextStickerConfig> CREATOR = new Parcelable.Creator<TextStickerConfig>() {
        @Override
        public TextStickerConfig createFromParcel(Parcel parcel) {
            return new TextStickerConfig(parcel);
        }

        @Override
        public TextStickerConfig[] newArray(int size) {
            return new TextStickerConfig[size];
        }
    };
    private String text;
    private FontAsset font;
    private int color;
    private int backgroundColor;
    private Paint.Align align;

    /**
     * Reads in the same order writeToParcel writes. Alignment arrives as a Paint.Align ordinal,
     * with -1 meaning null.
     */
    protected TextStickerConfig(Parcel parcel) {
        this.text = parcel.readString();
        this.font = (FontAsset)parcel.readParcelable(FontAsset.class.getClassLoader());
        this.color = parcel.readInt();
        this.backgroundColor = parcel.readInt();
        int alignOrdinal = parcel.readInt();
        this.align = alignOrdinal == -1 ? null : Paint.Align.values()[alignOrdinal];
    }

    public TextStickerConfig(String text, Paint.Align align, FontAsset font, int color, int backgroundColor) {
        this.text = text;
        this.color = color;
        this.font = font;
        this.backgroundColor = backgroundColor;
        this.align = align;
    }

    public Paint.Align getAlign() {
        return this.align;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFont(FontAsset font) {
        this.font = font;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }

    public FontAsset getFont() {
        return this.font;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && TextStickerConfig.class == other.getClass()) {
            TextStickerConfig config = (TextStickerConfig)other;
            if (this.color != config.color) {
                return false;
            } else if (this.backgroundColor != config.backgroundColor) {
                return false;
            } else {
                // The labeled block exits through break when the texts match, meaning both are
                // null or they are equal. Falling through to the end returns false.
                textCheck: {
                    if (this.text != null) {
                        if (this.text.equals(config.text)) {
                            break textCheck;
                        }
                    } else if (config.text == null) {
                        break textCheck;
                    }

                    return false;
                }

                if (this.font != null) {
                    if (this.font.equals(config.font)) {
                        return this.align == config.align;
                    }
                } else if (config.font == null) {
                    return this.align == config.align;
                }

                return false;
            }
        } else {
            return false;
        }
    }

    public Typeface getTypeface() {
        if (this.font == null) {
            return Typeface.DEFAULT;
        } else {
            return this.font.getTypeface();
        }
    }

    /**
     * Needs a font. Unlike getTypeface there is no fallback, so a null font throws
     * NullPointerException.
     */
    public boolean isFontBold() {
        return font.isBold();
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals using the multiplier 31, with each null field
        // contributing 0. Example: when every field is null or zero, each step yields 31 * 0 + 0,
        // so the result is 0.
        int result = this.text != null ? this.text.hashCode() : 0;
        result = 31 * result + (this.font != null ? this.font.hashCode() : 0);
        result = 31 * result + this.color;
        result = 31 * result + this.backgroundColor;
        result = 31 * result + (this.align != null ? this.align.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextStickerConfig{text='" + this.text + '\'' + ", font=" + this.font + ", color=" + this.color + ", backgroundColor=" + this.backgroundColor + ", align=" + this.align + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.text);
        parcel.writeParcelable(this.font, flags);
        parcel.writeInt(this.color);
        parcel.writeInt(this.backgroundColor);
        // A null alignment is written as -1, which the Parcel constructor maps back to null. A
        // null text is carried by writeString itself.
        parcel.writeInt(this.align == null ? -1 : this.align.ordinal());
    }
}
