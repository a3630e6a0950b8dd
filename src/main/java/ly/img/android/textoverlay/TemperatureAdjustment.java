package ly.img.android.textoverlay;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Temperature source that reports a unit and a converter, and is refreshed through update and
 * freed through release.
 */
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
        /**
         * Always throws when called.
         */
        public final float convert(TemperatureUnit unit) {
            throw null;
        }
    }

    public abstract TemperatureConverter getConverter();

    public abstract TemperatureUnit getUnit();

    public abstract void release();

    /**
     * Has an empty body and keeps no reference to the state handler.
     */
    public final void attachState(StateHandler stateHandler) {
    }

    public abstract void update();
}
