/*
 * Provides a blocks text design that chooses one random font per layout call and uses it for every
 * line. The overriding layout stores the picked font, and getFontForLine then returns that stored
 * font for each line built during the inherited layout. Every line segment is a single-line
 * layout, whatever the mask mode.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.text_design.model.TextLayoutResult;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;
import ly.img.android.asset.model.FontAsset;

/**
 * Its per-call font choice lives in selectedFont, which is shared between layout and
 * getFontForLine.
 */
public class CondensedTextDesign extends BlocksTextDesign {

    public static final String IDENTIFIER2;

    private static final List<String> DEFAULT_FONTS2;

    /**
     * Set in layout before the inherited layout runs, and read back for every line; it starts as
     * the default font.
     */
    private FontAsset selectedFont;

    /**
     * Rebuilds instances through the parcel constructor.
     */
    public static final Parcelable.Creator<CondensedTextDesign> CREATOR = new Parcelable.Creator<CondensedTextDesign>() {
        @Override
        public CondensedTextDesign createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new CondensedTextDesign(source);
        }

        @Override
        public CondensedTextDesign[] newArray(int size) {
            return new CondensedTextDesign[size];
        }
    };

    /**
     * Has no members; the static block creates one instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CondensedTextDesign(Parcel parcel) {
        super(parcel);
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The chosen font is not read from the parcel, so a restored design starts with the
        // default font until layout picks one.
        FontAsset systemFont = FontAsset.defaultFont;
        Intrinsics.checkExpressionValueIsNotNull(systemFont, "FontAsset.SYSTEM_FONT");
        selectedFont = systemFont;
    }

    public CondensedTextDesign() {
        this(IDENTIFIER2, DEFAULT_FONTS2);
    }

    public CondensedTextDesign(String identifier, List<String> fontIdentifiers) {
        // The omitted third parameter, the banderoles, takes its default.
        super(identifier, fontIdentifiers);
        Intrinsics.checkParameterIsNotNull(identifier, "identifier");
        Intrinsics.checkParameterIsNotNull(fontIdentifiers, "fonts");
        FontAsset systemFont = FontAsset.defaultFont;
        Intrinsics.checkExpressionValueIsNotNull(systemFont, "FontAsset.SYSTEM_FONT");
        selectedFont = systemFont;
    }

    @Override
    public TextLayoutResult layout(String text, float width) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        // The picker is one of the seedable sources that updateAnimations reseeds, so the choice
        // follows the current seed.
        FontAsset fontAsset = getFontAssetHolder().pickRandom();
        selectedFont = fontAsset;
        // The font must be stored before this call, because the line building inside it asks
        // getFontForLine for each line.
        TextLayoutResult result = super.layout(text, width);
        return result;
    }

    @Override
    protected TextLayout createSegmentWithMode(TextWords words, BlocksTextDesign.MaskMode type, float lineWidth, TextDesignAttributes attributes) {
        Intrinsics.checkParameterIsNotNull(words, "words");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        // The mask mode is ignored: every segment becomes a plain single-line layout spanning
        // lineWidth.
        SingleLineLayout singleLineLayout = new SingleLineLayout(words, lineWidth, attributes);
        return singleLineLayout;
    }

    @Override
    protected FontAsset getFontForLine(int lineNumber, TextWords words) {
        Intrinsics.checkParameterIsNotNull(words, "words");
        // Ignores the line number and words, so every line of one layout call gets the same font.
        return selectedFont;
    }

    static {
        new Companion(null);
        IDENTIFIER2 = "imgly_text_design_blocks_condensed";
        // These three font identifiers are the ones the no-argument constructor passes on.
        DEFAULT_FONTS2 = CollectionsKt.listOf(new String[]{"imgly_font_ostrich_sans_heavy", "imgly_font_ostrich_sans_bold", "imgly_font_ostrich_sans_black"});
    }
}
