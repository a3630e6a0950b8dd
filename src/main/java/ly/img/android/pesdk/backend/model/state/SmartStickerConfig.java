/*
 * Stores the weather provider class as a setting and builds the provider from it lazily. A local
 * factory reads the class, creates an instance through its no-argument constructor and attaches it
 * to this settings' state handler. ResettableLazy keeps that instance until
 * setWeatherProviderClass resets it, so the next access builds a new one. The start and stop
 * methods call update or release on the current provider. refreshWeatherStickers walks the layer
 * list under its read lock and posts a refresh for each image sticker layer to the main thread.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Iterator;
import java.util.List;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.textoverlay.TemperatureAdjustment;
import ly.img.android.pesdk.utils.ResettableLazy;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Settings for smart stickers and their weather provider.
 */
public class SmartStickerConfig extends ImglySettings {

    /**
     * Same object as weatherProviderLazyRef; this reference is used for resetting.
     */
    private final ResettableLazy<TemperatureAdjustment> weatherProviderHolder;
    /**
     * Used for reading the provider; it is assigned from weatherProviderHolder after construction.
     */
    private final ResettableLazy<TemperatureAdjustment> weatherProviderLazyRef;

    /**
     * Read and written through properties[0].
     */
    private final PropertyDelegate weatherProviderClassValue;

    {
        // With this null default the factory returns null, so getWeatherProvider returns null and
        // start and stop do nothing until a class is set.
        Class defaultProviderClass = null;

        String[] strings = new String[0];
        // No provider class is set by default; the class reverts by the PRIMITIVE strategy.
        weatherProviderClassValue = new TypedSettingDelegate(defaultProviderClass, Class.class, RevertStrategy.PRIMITIVE,
                true, strings, null, null, null, null, null);


    }

    {
        // A local inner class, so it reaches the settings object through SmartStickerConfig.this.
        class WeatherProviderFactory extends Lambda<TemperatureAdjustment> implements Function0<TemperatureAdjustment> {
            WeatherProviderFactory() {
                super(0);
            }

            @Override
            public final TemperatureAdjustment invoke() {
                try {
                    final Class clazz = getProviderClassOf(SmartStickerConfig.this);
                    TemperatureAdjustment provider;
                    if (clazz != null) {
                        // Class.newInstance needs an accessible no-argument constructor and passes
                        // on any exception the constructor throws.
                        provider = (TemperatureAdjustment) clazz.newInstance();
                    } else {
                        return null;
                    }

                    if (provider != null) {
                        final TemperatureAdjustment temperatureAdjustment = provider;
                        // The provider is attached to the state handler before it is returned, so
                        // it already has state when update or release is first called.
                        temperatureAdjustment.attachState(getSettingsHandlerOf(SmartStickerConfig.this));
                        return temperatureAdjustment;
                    } else {
                        return null;
                    }
                } catch (Throwable thrown) {
                    // Any throwable, checked or not, is rethrown unchanged rather than wrapped.
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions from newInstance() without declaring them.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast is unchecked because of erasure, so it never fails and the original
                // throwable propagates.
                throw (T) thrown;
            }
        }

        // The factory runs on the first getValue and again on the first getValue after each reset.
        this.weatherProviderHolder = new ResettableLazy<>(null, null, new WeatherProviderFactory());
        this.weatherProviderLazyRef = this.weatherProviderHolder;

    }

    public static final StateHandler getSettingsHandlerOf(SmartStickerConfig config) {
        return config.getSettingsHandler();
    }

    public static final Class getProviderClassOf(SmartStickerConfig config) {
        return config.getWeatherProviderClassValue();
    }

    /**
     * Refreshes all image sticker layers, so that the ones showing the weather get the new one.
     */
    protected final void refreshWeatherStickers() {
        // Looks up the LayerListSettings model from the same state.
        StateModel stateModel = this.getStateModel(LayerListSettings.class);
        Intrinsics.checkNotNullExpressionValue(stateModel, "getStateModel(LayerListSettings::class.java)");
        LayerListSettings settings = (LayerListSettings) stateModel;
        // The read lock is held for the whole iteration and released in finally, even if iteration
        // throws.
        settings.acquireLayerReadLock();

        try {
            List layerSettingsList = settings.getLayerSettingsList();
            Intrinsics.checkNotNullExpressionValue(layerSettingsList, "this.layerSettingsList");
            Iterator iterator = layerSettingsList.iterator();

            while (iterator.hasNext()) {
                AbsLayerSettings layerSettings = (AbsLayerSettings) iterator.next();
                // Layers of any other type are skipped.
                ImageStickerLayerSettings isLayer = layerSettings instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) layerSettings : null;
                if (isLayer != null) {
                    // The refresh only runs later on the main thread, so it may run after the read
                    // lock has been released.
                    ThreadUtils.Companion.runOnMainThread(new RefreshLayerAction(layerSettings));
                }
            }
        } finally {
            settings.releaseLayerReadLock();
        }
    }

    private void setWeatherProviderClassValue(Class<? extends TemperatureAdjustment> value) {
        this.weatherProviderClassValue.setValue(this, properties[0], value);
    }

    private Class<? extends TemperatureAdjustment> getWeatherProviderClassValue() {
        return (Class) this.weatherProviderClassValue.getValue(this, properties[0]);
    }

    public final TemperatureAdjustment getWeatherProvider() {
        // The first call, or the first one after a reset, creates and attaches the provider.
        return (TemperatureAdjustment) this.weatherProviderLazyRef.getValue();
    }

    public final void setWeatherProviderClass(Class<? extends TemperatureAdjustment> value) {
        // A null argument leaves the stored class unchanged but still resets, so the next access
        // rebuilds the provider from the current class.
        if (value != null) {
            this.setWeatherProviderClassValue(value);
        }

        this.weatherProviderHolder.reset(false);
    }

    public final void startWeatherProvider() {
        // Calling this before any other access creates the provider first.
        TemperatureAdjustment provider = this.getWeatherProvider();
        if (provider != null) {
            provider.update();
        }

    }

    public final void stopWeatherProvider() {
        // If no provider exists yet, this builds one and then releases it.
        TemperatureAdjustment provider = this.getWeatherProvider();
        if (provider != null) {
            provider.release();
        }

    }

    static final KProperty[] properties;

    static {
        MutablePropertyReference1Impl weatherProviderClassValueProperty = new MutablePropertyReference1Impl(SmartStickerConfig.class, "weatherProviderClassValue", "getWeatherProviderClassValue()Ljava/lang/Class;", 0);
        Reflection.mutableProperty1(weatherProviderClassValueProperty);
        properties = new KProperty[]{weatherProviderClassValueProperty};
        new Companion(null);
    }



    /**
     * Creates instances from a Parcel.
     */
    static public final Parcelable.Creator<SmartStickerConfig> CREATOR = new Parcelable.Creator() {
        public SmartStickerConfig createFromParcel(Parcel source) {
            // Rejects a null Parcel before the settings read from it.
            Intrinsics.checkNotNullParameter(source, "source");
            return new SmartStickerConfig(source);
        }

        public SmartStickerConfig[] newArray(int size) {
            return new SmartStickerConfig[size];
        }
    };



    /**
     * Instantiates new smart sticker settings.
     *
     * @param source the source Parcel
     */
    public SmartStickerConfig(Parcel source) {
        super(source);
    }

    /**
     * Instantiates new smart sticker settings.
     */
    public SmartStickerConfig() {
        // Uses the Parcel constructor with null, so the provider class stays null.
        this(null);
    }

    public /* synthetic */ SmartStickerConfig(Parcel source, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of the mask replaces the given Parcel with null.
        this((mask & 1) != 0 ? null : source);
    }



    public static final class Companion {
        /**
         * Instantiates a new Companion.
         */
        private Companion() {
        }

        /**
         * Instantiates a new Companion.
         *
         * @param defaultConstructorMarker the default constructor marker
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
