/*
 * Fills the BaseFilter asset list of the AssetConfig settings held by a StateSource with the
 * no-filter entry and bundled filter instances: 8 duotones followed by 61 LUT filters. All of the
 * work happens in the constructor, so creating the object is the registration, and the instance
 * keeps no fields. These 69 filters equal in number the 69 options FilterPresets.createFilterList
 * spreads across its categories.
 */
package ly.img.android.filter.lut;

import ly.img.android.pesdk.backend.filter.BaseFilter;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.asset.collection.AssetCollection;

/**
 * Registers the bundled duotone and LUT filters in the asset config.
 */
public final class FilterRegistrar {
    /**
     * Each construction calls add for all 70 entries on the collection it fetches; nothing here
     * checks what the collection already holds.
     */
    public FilterRegistrar(StateSource stateSource) {
        // The collection is fetched through the state source rather than stored, so entries go to
        // whatever list that source's AssetConfig returns for BaseFilter.
        AssetCollection<BaseFilter> filters = stateSource.getSettings(AssetConfig.class)
                .getAssetList(BaseFilter.class);

        // Added before any real filter, mirroring the no-filter option placed first by
        // FilterPresets.
        filters.add(BaseFilter.NONE);

        // The add order here follows class names within each run and is independent of the
        // category order FilterPresets uses.
        filters.add(new BreezyDuotone());
        filters.add(new ClashDuotone());
        filters.add(new DeepBlueDuotone());
        filters.add(new DesertDuotone());
        filters.add(new FrogDuotone());
        filters.add(new PeachDuotone());
        filters.add(new PlumDuotone());
        filters.add(new SunsetDuotone());
        filters.add(new Ad1920Lut());
        filters.add(new AncientLut());
        filters.add(new BleachedLut());
        filters.add(new BleachedBlueLut());
        filters.add(new BluesLut());
        filters.add(new BlueShadowsLut());
        filters.add(new BreezeLut());
        filters.add(new BwLut());
        filters.add(new CelsiusLut());
        filters.add(new ChestLut());
        filters.add(new ClassicLut());
        filters.add(new ColorfulLut());
        filters.add(new CoolLut());
        filters.add(new CottonCandyLut());
        filters.add(new CreamyLut());
        filters.add(new EightiesLut());
        filters.add(new ElderLut());
        filters.add(new EveningLut());
        // Each LUT class fixes its own id and image in its constructor; FallLutFilter passes
        // 'imgly_lut_fall', which FilterPresets lists in its smooth category.
        filters.add(new FallLutFilter());
        filters.add(new FixieLutFilter());
        filters.add(new FoodLutFilter());
        filters.add(new FridgeLutFilter());
        filters.add(new FrontLutFilter());
        filters.add(new GlamLutFilter());
        filters.add(new GobblinLutFilter());
        filters.add(new HighCarbLutFilter());
        filters.add(new HighContrastLut());
        filters.add(new K1Lut());
        filters.add(new K2Lut());
        filters.add(new K6Lut());
        filters.add(new KDynamicLut());
        filters.add(new KeenLut());
        filters.add(new LeninLut());
        filters.add(new LithoLut());
        filters.add(new Lomo100Lut());
        filters.add(new LomoLut());
        filters.add(new LucidLut());
        filters.add(new MellowLut());
        filters.add(new NeatLut());
        filters.add(new NoGreenLut());
        filters.add(new OrchidLut());
        filters.add(new PaleLut());
        filters.add(new PitchedLut());
        filters.add(new PlateLut());
        // Pola669LutFilter and PolasxLutFilter pass 'imgly_lut_pola669' and 'imgly_lut_polasx',
        // the ids FilterPresets lists under smooth and legacy.
        filters.add(new Pola669LutFilter());
        filters.add(new PolasxLutFilter());
        filters.add(new ProLut400Filter());
        filters.add(new QuoziLutFilter());
        filters.add(new SepiaHighLutFilter());
        filters.add(new SettledLutFilter());
        filters.add(new SeventiesLutFilter());
        filters.add(new SinLutFilter());
        filters.add(new SoftLut());
        filters.add(new SteelLut());
        filters.add(new SummerLut());
        filters.add(new SunsetLut());
        filters.add(new TenderLut());
        filters.add(new TexasLut());
        filters.add(new TwilightLut());
        filters.add(new WinterLut());
        // Last add; counting from the first duotone through this entry gives 69 filters.
        filters.add(new X400Lut());
    }
}
