/*
 * Provides a blocks text design with a single default font that frames its lines with two
 * decoration shapes. It builds the inherited line layouts, puts a long-line shape before them and
 * appends a long-and-short-line shape after them. Both shapes are sized from the maximum line
 * width, so they scale with the text block.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.decoration.shape.DecorationShape;
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Adds no fields, so parcel state is whatever the superclass writes.
 */
public class LightTextDesign extends BlocksTextDesign {

    public static final String IDENTIFIER3;

    private static final List<String> DEFAULT_FONTS3;

    /**
     * Rebuilds instances through the parcel constructor.
     */
    public static final Parcelable.Creator<LightTextDesign> CREATOR = new Parcelable.Creator<LightTextDesign>() {
        @Override
        public LightTextDesign createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new LightTextDesign(source);
        }

        @Override
        public LightTextDesign[] newArray(int size) {
            return new LightTextDesign[size];
        }
    };

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * No extra state is read here, matching the absence of extra fields.
     */
    public LightTextDesign(Parcel parcel) {
        super(parcel);
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    }

    public LightTextDesign() {
        this(IDENTIFIER3, DEFAULT_FONTS3);
    }

    public LightTextDesign(String identifier, List<String> fontIdentifiers) {
        super(identifier, fontIdentifiers);
        Intrinsics.checkParameterIsNotNull(identifier, "identifier");
        Intrinsics.checkParameterIsNotNull(fontIdentifiers, "fonts");
    }

    @Override
    protected TextLayout createSegmentWithMode(TextWords words, BlocksTextDesign.MaskMode type, float lineWidth, TextDesignAttributes attributes) {
        Intrinsics.checkParameterIsNotNull(words, "words");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");

        SingleLineLayout singleLineLayout = new SingleLineLayout(words, lineWidth, attributes);
        return singleLineLayout;
    }

    @Override
    protected List<TextLayout> createLineLayouts(ArrayList<TextWords> lines, float maxLineWidth) {
        Intrinsics.checkParameterIsNotNull(lines, "lines");
        // This list is changed in place below, so it must support add at an index.
        List<TextLayout> layerList = super.createLineLayouts(lines, maxLineWidth);

        // The second size value is 3.2 percent of the line width: for a maxLineWidth of 1000 it is
        // 32, against 80 for the bottom shape.
        DecorationShape shapeTop = new DecorationShape(
                maxLineWidth,
                maxLineWidth * 0.032f,
                0.0f,
                DecorationShape.ShapeType.longLine,
                4, null);

        // Elements are built before insertion, so the shapes are ready alongside the line layouts.
        shapeTop.updateElements();
        DecorationShape shapeDown = new DecorationShape(
                maxLineWidth,
                0.08f * maxLineWidth,
                0.0f,
                DecorationShape.ShapeType.longAndShortLine, 4, null);

        shapeDown.updateElements();
        // Inserting at index 0 and appending at the end gives the order top shape, lines, bottom
        // shape.
        layerList.add(0, shapeTop);
        layerList.add(shapeDown);
        return layerList;
    }

    static {
        new Companion(null);
        IDENTIFIER3 = "imgly_text_design_blocks_light";
        // The no-argument constructor uses this single font identifier.
        DEFAULT_FONTS3 = CollectionsKt.listOf("imgly_font_sue_ellen_francisco");
    }
}
