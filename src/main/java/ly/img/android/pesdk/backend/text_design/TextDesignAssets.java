/*
 * Registers the built-in text designs with the AssetConfig of a state source. All work happens in
 * the constructor, and the resulting instance keeps no state. Each construction builds eighteen
 * new design objects and passes them to addAssets in a single array, so constructing it twice
 * hands a second, separate set of objects to the same config.
 */
package ly.img.android.pesdk.backend.text_design;

import ly.img.android.asset.model.Asset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.backend.text_design.font.BlocksTextDesign;
import ly.img.android.pesdk.backend.text_design.font.CelebrateDesign;
import ly.img.android.pesdk.backend.text_design.font.ComicSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.font.CondensedTextDesign;
import ly.img.android.pesdk.backend.text_design.font.EqualWidthFatDesign;
import ly.img.android.pesdk.backend.text_design.font.EqualWidthTextDesign;
import ly.img.android.pesdk.backend.text_design.font.LightTextDesign;
import ly.img.android.pesdk.backend.text_design.font.MaskedBadgeDesign;
import ly.img.android.pesdk.backend.text_design.font.MaskedSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.font.MaskedTextDesign;
import ly.img.android.pesdk.backend.text_design.font.MultilineTextDesign;
import ly.img.android.pesdk.backend.text_design.font.ParticleDesign;
import ly.img.android.pesdk.backend.text_design.font.RotatedTextDesign;
import ly.img.android.pesdk.backend.text_design.font.SimpleCelebrateDesign;
import ly.img.android.pesdk.backend.text_design.font.SunshineTextDesign;
import ly.img.android.pesdk.backend.text_design.font.WatercolorDesign;
import ly.img.android.pesdk.backend.text_design.styles.layout.GridLayout;
import ly.img.android.pesdk.backend.text_design.styles.layout.SpacedDesign;

public class TextDesignAssets {

    public TextDesignAssets(StateSource stateSource) {
        // The state source must already provide AssetConfig settings, because the result is used
        // without a null check.
        AssetConfig assetConfig = stateSource.getSettings(AssetConfig.class);

        // Designs are passed in this array order; GridLayout and SpacedDesign come from the
        // styles.layout package, and the other sixteen come from text_design.font.
        assetConfig.addAssets(new Asset[]{
                new BlocksTextDesign(),
                new CondensedTextDesign(),
                new LightTextDesign(),
                new GridLayout(),
                new CelebrateDesign(),
                new SimpleCelebrateDesign(),
                new EqualWidthTextDesign(),
                new EqualWidthFatDesign(),
                new MaskedTextDesign(),
                new MaskedBadgeDesign(),
                new MaskedSpeechBubbleDesign(),
                new ComicSpeechBubbleDesign(),
                new MultilineTextDesign(),
                new ParticleDesign(),
                new RotatedTextDesign(),
                new SunshineTextDesign(),
                new SpacedDesign(),
                new WatercolorDesign()
        });
    }

}
