/*
 * Serves as the base for canvas drawables that draw text in one of the FontFace fonts. Each
 * FontFace carries a font asset id. getDrawableFont looks that id up in the asset registry through
 * the drawable's assets, takes the Typeface of the resulting FontAsset and wraps it in a new
 * TextPathRenderer.
 */
package ly.img.android.textoverlay;

import android.content.Context;
import android.graphics.Typeface;

import kotlin.jvm.internal.Reflection;

import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable;
import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer;
import ly.img.android.asset.model.FontAsset;
import ly.img.android.util.AssetRegistry;

public abstract class BaseFontDrawable extends CanvasDecoderDrawable {
  public enum FontFace {
    OpenSans("imgly_font_open_sans_bold"),
    NunitoBold("imgly_font_nunito_bold");

    private final String fontId;

    private FontFace(String fontId) {
      this.fontId = fontId;
    }

    public final String getFontId() {
      return fontId;
    }
  }

  public BaseFontDrawable(Context context) {
    super(context);
  }

  public final TextPathRenderer getDrawableFont(FontFace font) {
    Typeface typeface = ((FontAsset) AssetRegistry.getAsset(getAssets(), Reflection.getOrCreateKotlinClass(FontAsset.class),
        font.getFontId()
    )).getTypeface();
    return new TextPathRenderer(typeface);
  }
}
