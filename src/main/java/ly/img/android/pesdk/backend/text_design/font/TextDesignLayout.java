/*
 * Turns a string into per-line layouts for a text design. Newlines and tabs become spaces, and the
 * words are split over a pseudo-random number of lines near the square root of the word count.
 * Lines that are too short are merged into a neighbour, and one layout is built per line with a
 * font chosen per line. All randomness comes from three seedable sources that updateAnimations
 * reseeds together. Fonts resolve lazily through the AssetConfig of the bound StateHandler, so
 * bindStateHandler must run before the first font lookup. Subclasses adjust the result through
 * overridable hooks, and only the font identifiers go into a parcel.
 */
package ly.img.android.pesdk.backend.text_design.font;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.backend.text_design.model.TextLayoutResult;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.particle.TextDesign;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;
import ly.img.android.asset.model.Asset;
import ly.img.android.asset.model.FontAsset;
import ly.img.android.pool.MultiRect;
import ly.img.android.random.PseudoRandom;
import ly.img.android.random.RandomArrayPicker;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.random.Seedable;
import ly.img.android.util.AssetRegistry;
import ly.img.android.util.MathKt;

/**
 * Both constructors build the same lazy values and random sources and differ only in where the
 * font identifiers come from.
 */
public abstract class TextDesignLayout extends Asset implements Parcelable {

    /**
     * Resolved on first access, one asset per identifier in list order; it needs a bound state
     * handler.
     */
    private final Lazy<FontAsset[]> fontAssets;

    /**
     * Holds the three random sources passed to alsoAddTo in the constructors; updateAnimations
     * gives each the same seed.
     */
    private final HashSet<Seedable> updateables;

    /**
     * Reads the fonts through a supplier, so building it does not resolve any font.
     */
    private final RandomArrayPicker<FontAsset> fontAssetHolder;

    /**
     * Supplies the random extra line in computeLineCount.
     */
    private final PseudoRandom lineWidthHolder;

    /**
     * Chooses which line receives each extra word in distributeWords.
     */
    private final PseudoRandom wordWidthHolder;

    /**
     * Its left and right values act as fractions of the width in layout; this class leaves it all
     * zero.
     */
    private final MultiRect textFrame;

    /**
     * Not thread-safe by mode; it fetches the AssetConfig state model from the state handler on
     * first use.
     */
    private final Lazy<AssetConfig> assetConfig;

    private List<String> fontIdentifiers;

    /**
     * Stays null until bindStateHandler; getStateHandler throws while it is null.
     */
    private StateHandler stateHandler;

    /**
     * Changed only through setLineSpacing and passed into each TextLayoutResult.
     */
    private float lineSpacing;

    /**
     * Never assigned in this class; subclasses supply a style by overriding getTextStyle.
     */
    private TextDesign textStyle;

    @Override
    public Class<? extends Asset> getAssetClass() {
        // Returns the base class for every subclass, so all designs share one asset class.
        return TextDesignLayout.class;
    }

    public TextDesignLayout(final Parcel parcel) {
        super(parcel);
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // A placeholder until the parcel list is read at the end of this constructor.
        fontIdentifiers = CollectionsKt.emptyList();

        fontAssets = LazyKt.lazy(new Function0<FontAsset[]>() {
            @Override
            public final FontAsset[] invoke() {
                int collectionSize = getFontIdentifiers().size();
                FontAsset[] fontAssets = new FontAsset[collectionSize];
                for (int i = 0; i < collectionSize; i++) {
                    Object asset = AssetRegistry.findAsset(
                            getAssetConfig(),
                            Reflection.getOrCreateKotlinClass(FontAsset.class),
                            (String) getFontIdentifiers().get(i));

                    fontAssets[i] = (FontAsset) asset;
                }

                return fontAssets;
            }
        });

        updateables = new HashSet<>();

        final RandomArrayPicker<FontAsset> pick = new RandomArrayPicker<>(new Function0<FontAsset[]>() {
            @Override
            public final FontAsset[] invoke() {
                return getFontAssets();
            }
        });
        RandomPoolKt.alsoAddTo(pick, updateables);
        fontAssetHolder = pick;
        PseudoRandom pseudoRandom1 = new PseudoRandom(0L, 1, null);
        RandomPoolKt.alsoAddTo(pseudoRandom1, updateables);
        lineWidthHolder = pseudoRandom1;
        PseudoRandom pseudoRandom2 = new PseudoRandom(0L, 1, null);
        RandomPoolKt.alsoAddTo(pseudoRandom2, updateables);
        wordWidthHolder = pseudoRandom2;

        MultiRect rect = MultiRect.permanent(0.0F, 0.0F, 0.0F, 0.0F);
        Intrinsics.checkExpressionValueIsNotNull(rect, "MultiRect.permanent(0.0f,0.0f,0.0f,0.0f)");
        textFrame = rect;

        assetConfig = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<AssetConfig>() {
            @Override
            public final AssetConfig invoke() {
                StateHandler stateHandler = getStateHandler();
                Intrinsics.checkNotNull(stateHandler);
                Class<AssetConfig> classOf = AssetConfig.class;
                StateModel stateModel = stateHandler.getStateModel(classOf);
                Intrinsics.checkExpressionValueIsNotNull(stateModel, "stateHandler!!.getStateM\u2026(AssetConfig::class.java)");
                return (AssetConfig) stateModel;
            }
        });

        // It must be read in the same position that writeToParcel writes it, after the superclass
        // data; a null list fails the check.
        List<String> list = parcel.createStringArrayList();
        Intrinsics.checkNotNull(list);
        fontIdentifiers = list;
    }

    public TextDesignLayout(String identifier, List<String> list) {
        super(identifier);
        Intrinsics.checkParameterIsNotNull(identifier, "identifier");
        Intrinsics.checkParameterIsNotNull(list, "fontIdentifiers");
        // Placeholder replaced by the given list at the end; the list is stored as given, not
        // copied.
        this.fontIdentifiers = CollectionsKt.emptyList();

        fontAssets = LazyKt.lazy(new Function0<FontAsset[]>() {
            @Override
            public final FontAsset[] invoke() {
                int collectionSize = getFontIdentifiers().size();
                FontAsset[] fontAssets = new FontAsset[collectionSize];
                for (int i = 0; i < collectionSize; i++) {
                    Object asset = AssetRegistry.findAsset(
                            getAssetConfig(),
                            Reflection.getOrCreateKotlinClass(FontAsset.class),
                            (String) getFontIdentifiers().get(i));

                    fontAssets[i] = (FontAsset) asset;
                }

                return fontAssets;
            }
        });

        this.updateables = new HashSet<>();
        final RandomArrayPicker<FontAsset> pick = new RandomArrayPicker<>(new Function0<FontAsset[]>() {
            @Override
            public final FontAsset[] invoke() {
                return getFontAssets();
            }
        });
        RandomPoolKt.alsoAddTo(pick, this.updateables);
        this.fontAssetHolder = pick;
        PseudoRandom pseudoRandom = new PseudoRandom(0L, 1, null);
        RandomPoolKt.alsoAddTo(pseudoRandom, this.updateables);
        this.lineWidthHolder = pseudoRandom;
        PseudoRandom pseudoRandom2 = new PseudoRandom(0L, 1, null);
        RandomPoolKt.alsoAddTo(pseudoRandom2, this.updateables);
        this.wordWidthHolder = pseudoRandom2;

        MultiRect rect = MultiRect.permanent(0.0F, 0.0F, 0.0F, 0.0F);
        Intrinsics.checkExpressionValueIsNotNull(rect, "MultiRect.permanent(0.0f,0.0f,0.0f,0.0f)");
        this.textFrame = rect;

        assetConfig = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<AssetConfig>() {
            @Override
            public final AssetConfig invoke() {
                StateHandler stateHandler = getStateHandler();
                Intrinsics.checkNotNull(stateHandler);
                Class<AssetConfig> classOf = AssetConfig.class;
                StateModel stateModel = stateHandler.getStateModel(classOf);
                Intrinsics.checkExpressionValueIsNotNull(stateModel, "stateHandler!!.getStateM\u2026(AssetConfig::class.java)");
                return (AssetConfig) stateModel;
            }
        });

        this.fontIdentifiers = list;
    }

    /**
     * Returns the ceiling of the square root of the word count: 10 words give 4, and 0 words give
     * 0.
     */
    protected int estimateLineCount(TextWords words) {
        Intrinsics.checkParameterIsNotNull(words, "words");
        return (int) Math.ceil(Math.sqrt((double) words.size()));
    }

    /**
     * From 4 words up, adds a random value from 0 to max(0.4 × estimate, 1), truncated: 10 words
     * give an estimate of 4 and a range of 0 to 1, so 4 or 5 lines. Capping at the word count
     * keeps every line to at least one word.
     */
    private int computeLineCount(TextWords words) {
        int lineCount = estimateLineCount(words);
        int variedLineCount = lineCount;
        if (words.size() >= 4) {
            int min = (int) MathKt.maxFloat(lineCount * 0.4f, 1.0f);
            variedLineCount = lineCount + lineWidthHolder.nextInt(new IntRange(0, min));
        }

        return MathKt.minInt(variedLineCount, countWords(words));
    }

    /**
     * A hook for subclasses; by default it is the plain word count.
     */
    protected int countWords(TextWords words) {
        Intrinsics.checkParameterIsNotNull(words, "words");
        return words.size();
    }
    /**
     * Slices consecutive runs of words, one per count: counts [2, 3] over 5 words give words 0–1
     * and 2–4. The end is clamped to the word total.
     */
    private ArrayList<TextWords> groupWords(TextWords allWords, int[] wordCounts) {
        ArrayList<TextWords> list = new ArrayList<>();

        int start = 0;
        for (int count : wordCounts) {
            int end = start + count;
            List<String> words = allWords.subList(
                    start,
                    MathKt.minInt(end, allWords.size()));

            Intrinsics.checkExpressionValueIsNotNull(words, "words.subList(\n         \u2026rds.size)\n              )");
            list.add(new TextWords(words));
            start = end;
        }

        return list;
    }

    /**
     * Each line starts with one word, then each remaining word goes to a random line, so the
     * counts sum to wordCount when lines do not exceed words: 3 lines and 7 words start as [1, 1,
     * 1] with 4 words left to place. Zero lines with zero words gives an empty array.
     */
    private int[] distributeWords(int lins, int wordCount) {
        if (lins == 0 && wordCount > 0) {
            throw new IllegalArgumentException("zero lines by more then zero words");
        } else {
            int[] words = new int[lins];

            for (int i = 0; i < lins; ++i) {
                words[i] = 1;
            }

            for (int i = lins; i < wordCount; i++) {
                words[wordWidthHolder.nextInt(lins)]++;
            }

            return words;
        }
    }

    private ArrayList<TextWords> wordsFromText(String text) {
        TextWords word = new TextWords();
        word.appendText(text);
        // The line count is computed first and bounds the random line index used in
        // distributeWords.
        return groupWords(word, distributeWords(computeLineCount(word), word.size()));
    }

    /**
     * Repeatedly finds the first line whose length is below 3 and merges it into its shorter
     * neighbour. A missing neighbour counts as Integer.MAX_VALUE, so the existing one wins, and
     * ties go to the next line: lengths [5, 2, 4] move the short line to the front of the third.
     */
    protected ArrayList<TextWords> splitTextIntoLines(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        ArrayList<TextWords> words = wordsFromText(text);

        while(true) {
            Iterator<TextWords> iterator = words.iterator();

            // index of the first line that is too short, or -1
            int i = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    i = -1;

                    break;
                }

                TextWords line = iterator.next();
                if (line.getLength() < 3) {

                    break;
                }

                i++;
            }

            if (i <= -1) {
                break;
            }

            // getOrNull yields null for index -1 and past the end, covering the first and last
            // lines.
            TextWords previous = CollectionsKt.getOrNull(words, i - 1);
            TextWords next = CollectionsKt.getOrNull(words, i + 1);
            int previousLength;
            if (previous != null) {
                previousLength = previous.getLength();
            } else {
                previousLength = Integer.MAX_VALUE;
            }

            int nextLength;
            if (next != null) {
                nextLength = next.getLength();
            } else {
                nextLength = Integer.MAX_VALUE;
            }

            if (previousLength < nextLength) {
                if (previous != null) {
                    // Appends to the end of the previous line, keeping word order; the next branch
                    // prepends for the same reason.
                    previous.addAll(words.remove(i));
                }
            } else if (next != null) {
                next.addAll(0, words.remove(i));
            }

            // The index is never -1 here, so this stops once one line remains; each earlier pass
            // removes a line, so the loop ends.
            if (!(i > -1 && words.size() > 1)) {
                break;
            }
        }

        return words;
    }

    /**
     * Draws a fresh random font for each line.
     */
    protected FontAsset getFontForLine(int lineNumber, TextWords words) {
        Intrinsics.checkParameterIsNotNull(words, "words");
        return fontAssetHolder.pickRandom();
    }

    /**
     * The line number is unused; every line gets the full lineWidth.
     */
    protected TextLayout createLineLayout(TextWords words, int lineNumber, float lineWidth, TextDesignAttributes attributes) {
        Intrinsics.checkParameterIsNotNull(words, "words");
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        SingleLineLayout singleLineLayout = new SingleLineLayout(words, lineWidth, attributes);
        return singleLineLayout;
    }

    /**
     * Builds one layout per line in order, each with attributes made from the font chosen for that
     * line, and runs updateElements before adding it.
     */
    protected List<TextLayout> createLineLayouts(ArrayList<TextWords> lines, float maxLineWidth) {
        Intrinsics.checkParameterIsNotNull(lines, "lines");
        final int lineSize = lines.size();

        List<TextLayout> output = new ArrayList<>(lineSize);

        for (int lineIndex = 0; lineIndex < lineSize; lineIndex++) {
            TextWords words = lines.get(lineIndex);
            Intrinsics.checkExpressionValueIsNotNull(words, "lines[lineIndex]");

            Object defaultAttributes = TextDesignAttributes.DEFAULT;
            TextWords lineWords = lines.get(lineIndex);
            Intrinsics.checkExpressionValueIsNotNull(lineWords, "lines[lineIndex]");

            FontAsset font = getFontForLine(lineIndex, lineWords);
            TextDesignAttributes attributes = new TextDesignAttributes(font);

            TextLayout layout = createLineLayout(words, lineIndex, maxLineWidth, attributes);
            layout.updateElements();
            output.add(layout);
        }

        return output;
    }

    /**
     * Runs normalize, split, post-process and build in that order. The usable width loses the
     * frame fractions: a width of 1000 with left 0.1 and right 0.05 gives 850. The result also
     * receives the original width.
     */
    public TextLayoutResult layout(String text, float topWith) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        final String normalizeText = normalizeText(text);
        ArrayList<TextWords> lines = splitTextIntoLines(normalizeText);
        ArrayList<TextWords> postProcessedLines = postProcessLines(lines);
        float variable = topWith
                - textFrame.getLeft() * topWith
                - textFrame.getRight() * topWith;
        final List<TextLayout> layouts = createLineLayouts(postProcessedLines, variable);
        return new TextLayoutResult(textFrame, lineSpacing, layouts, getTextStyle(), topWith);
    }

    /**
     * Only newline and tab become spaces; other whitespace, such as carriage returns, passes
     * through.
     */
    protected String normalizeText(String inputText) {
        Intrinsics.checkParameterIsNotNull(inputText, "inputText");
        return StringsKt.replace(StringsKt.replace(inputText, '\n', ' ', false), '\t', ' ', false);
    }

    /**
     * Returns the lines unchanged; subclasses override it to adjust lines before layouts are
     * built.
     */
    protected ArrayList<TextWords> postProcessLines(ArrayList<TextWords> inputLines) {
        Intrinsics.checkParameterIsNotNull(inputLines, "inputLines");
        return inputLines;
    }


    protected final void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    protected TextDesign getTextStyle() {
        return textStyle;
    }

    protected final AssetConfig getAssetConfig() {
        // The first call triggers the state-handler lookup, so it throws if bindStateHandler has
        // not run.
        return (AssetConfig) this.assetConfig.getValue();
    }

    /**
     * All sources receive the same age value as their seed.
     */
    public final void updateAnimations(long age) {
        Iterator<Seedable> iterator = updateables.iterator();

        while (iterator.hasNext()) {
            iterator.next().setSeed(age);
        }
    }

    /**
     * Must run before the first font lookup; once AssetConfig has been cached, a later binding
     * does not replace it.
     */
    public final void bindStateHandler(StateHandler stateHandler) {
        Intrinsics.checkParameterIsNotNull(stateHandler, "stateHandler");
        this.stateHandler = stateHandler;
    }

    protected final List<String> getFontIdentifiers() {
        return fontIdentifiers;
    }

    protected FontAsset[] getFontAssets() {
        // The first call resolves and caches the assets; later calls return the same array.
        return (FontAsset[]) this.fontAssets.getValue();
    }

    public final RandomArrayPicker<FontAsset> getFontAssetHolder() {
        return this.fontAssetHolder;
    }

    protected final MultiRect getTextFrame() {
        return this.textFrame;
    }

    protected final HashSet<Seedable> getUpdateables() {
        return this.updateables;
    }

    protected final StateHandler getStateHandler() {
        StateHandler stateHandler = this.stateHandler;
        if (stateHandler == null) {
            throw new RuntimeException("You have to call bindStateHandler before you can render the layout");
        } else {
            return stateHandler;
        }
    }

    /**
     * Only the font identifiers are written after the superclass data, in the order the parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        super.writeToParcel(dest, flags);
        dest.writeStringList(fontIdentifiers);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }
}
