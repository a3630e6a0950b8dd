/*
 * Defines an abstract source of a temperature reading. Subclasses supply a converter that holds a
 * value with its unit, report their unit, and implement update and release. TemperatureConverter
 * turns its stored reading into any of the three units by first converting to Kelvin, then
 * converting from Kelvin to the requested unit.
 */
package ly.img.android.textoverlay;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class TemperatureAdjustment {
    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public enum TemperatureUnit {
        Fahrenheit,
        Celsius,
        Kelvin
    }

    public static final class TemperatureConverter {
        private final float temperature;
        private final TemperatureUnit unit;

        public TemperatureConverter(float temperature, TemperatureUnit unit) {
            this.temperature = temperature;
            this.unit = unit;
        }

        /**
         * Gives the measured temperature in the given unit, by way of Kelvin.
         */
        public final float convert(TemperatureUnit unit) {
            // The math is in float, so a round trip through another unit can differ from the input
            // in the last digits.
            float kelvin;
            switch (this.unit) {
                case Fahrenheit:
                    // Example: 212 °F gives (212 - 32) * 5 / 9 + 273.15 = 373.15 K.
                    kelvin = (this.temperature - 32.0f) * 5.0f / 9.0f + 273.15f;
                    break;
                case Celsius:
                    kelvin = this.temperature + 273.15f;
                    break;
                // A Kelvin reading is taken as it is.
                default:
                    kelvin = this.temperature;
            }
            switch (unit) {
                case Fahrenheit:
                    // Example: 373.15 K gives 100 * 9 / 5 + 32 = 212 °F.
                    return (kelvin - 273.15f) * 9.0f / 5.0f + 32.0f;
                case Celsius:
                    return kelvin - 273.15f;
                default:
                    return kelvin;
            }
        }
    }

    public abstract TemperatureConverter getConverter();

    public abstract TemperatureUnit getUnit();

    public abstract void release();

    public final void attachState(StateHandler stateHandler) {
    }

    public abstract void update();
}
