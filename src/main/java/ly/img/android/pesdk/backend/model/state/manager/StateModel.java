package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import ly.img.android.EditorProduct;
import ly.img.android.Feature;
import ly.img.android.parcel.ParcelStateSerializer;
import ly.img.android.pesdk.utils.RecencyList;

/**
 * The Base {@link StateModel} class for all configuration holders.
 * This class handles basic configuration interaction, serialization and deserialization.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class StateModel<EventEnum extends Enum<?>> {
    // Held weakly so a model never keeps its holder alive; once the holder is collected every
    // lookup sees null.
    private WeakReference<StateSource> settingsHolderWeakReference = new WeakReference<StateSource>(null);
    // Separates "never bound" from "bound, but the holder has since been collected", so lookups
    // throw only in the first case.
    private boolean wasBoundToStateHandler = false;
    protected boolean isConfigObject = false;
    // Listeners are kept here and told of a change only after the StateHandler has handled it.
    private EventCallSet eventCallSet = new EventCallSet();
    private EditorProduct product = EditorProduct.UNKNOWN;


    /**
     * {@link #StateModel(Class)} is deprecated.
     *
     * @param eventType use StateModel() instead
     *
     * @see #StateModel()
     */
    @Deprecated
    public StateModel(@SuppressWarnings("unused") @NonNull Class<? extends Enum> eventType) {
    }

    /**
     * The basic constructor to init the settings models
     *
     * @see #StateModel(Parcel)
     */
    public StateModel() {
    }

    /**
     * Parcel constructor to deserialize the settings models
     *
     * @param source the source where to read the values
     *
     * @see StateModel#writeToParcel(Parcel, int)
     */
    protected StateModel(final Parcel source) {
        // A null parcel leaves every field at its default, including the UNKNOWN product.
        if (source != null) {
            ParcelStateSerializer.read(this.getClass(), source);
            // Read after the serialized fields, in the same order writeToParcel writes them.
            product = (EditorProduct) source.readSerializable();
        }
    }

    /**
     * Add a {@link StateChangeListener} to this routine. The {@link StateChangeListener#onStateChangeEvent(String)}
     * will be called if one of the state is changed
     *
     * @param callback the callback to attach
     */
    public synchronized void addCallback(StateChangeListener callback) {
        // Adding to a frozen model only logs a warning, while removing from one throws.
        if (isFrozen()) {
            Log.w("Settings", getClass().getName() + " Object is frozen and can not have an callback");
            return;
        }
        this.eventCallSet.add(callback);
    }


    public int describeContents() {
        return 0;
    }

    /**
     * Dispatch an event for the provided state
     *
     * @param state the state as {@link String} that should be called
     */
    protected void dispatchEvent(@NonNull String state) {
        dispatchEvent(state, false);
    }

    /**
     * Dispatch an event for the provided state
     *
     * @param state the state as {@link String} that should be called
     * @param force force the dispatch event, regardless of whether last state was changed
     */
    protected void dispatchEvent(@NonNull String state, boolean force) {
        if(isFrozen()) {
            return;
        }

        // Without a StateHandler, for example when bound only to a raw StateSource, neither the
        // handler nor the listeners are told of the change.
        StateHandler handler = getSettingsHandler();
        if (handler != null) {
            handler.onStateChanged(state, force);
            eventCallSet.notifyStateChange(state);
        }
    }

    /**
     * Returns the product that the config belongs to.
     */
    public final EditorProduct getProduct() {
        // An explicit product wins; with UNKNOWN the holder is asked, and an unbound or collected
        // holder makes this throw a NullPointerException.
        return product != EditorProduct.UNKNOWN ?
            product :
            getSettingsHolder().getProduct();
    }

    /**
     * Returns the {@link StateHandler} the settings models value has access to all attached models
     * to this {@link StateHandler}
     *
     * @return an {@link StateHandler} that this model is attached to or null if {@link #hasStateHandler()} would return false
     * @see #hasStateHandler()
     */
    @Nullable
    protected StateHandler getSettingsHandler() {
        StateSource holder = getSettingsHolder();
        return holder instanceof StateHandler ? (StateHandler) holder : null;
    }

    /**
     * Returns the {@link StateSource} that has access to this model
     *
     * @return the holder that has access to this model
     */
    @Nullable
    protected StateSource getSettingsHolder() {
        return settingsHolderWeakReference.get();
    }

    /**
     * Returns a attached model instance. If there is no attached model it may return a new
     * instance of this model.
     *
     * @param kClass the class of the instance you want to get
     * @param <StateClass> the type of the model you want to get
     * @return the instance to the model
     */
    public <StateClass extends StateModel<?>> StateClass getStateModel(@NonNull KClass<StateClass> kClass) {
        return getStateModel(JvmClassMappingKt.getJavaClass(kClass));
    }

    /**
     * Returns a attached model instance. If there is no attached model it may return a new
     * instance of this model.
     *
     * @param stateClass the class of the instance you want to get
     * @param <StateClass> the type of the model you want to get
     * @return the instance to the model
     */
    @NonNull
    public <StateClass extends StateModel<?>> StateClass getStateModel(@NonNull Class<StateClass> stateClass) {
        StateSource holder = settingsHolderWeakReference.get();

        // A holder that was bound and then collected falls through to the branches below with a
        // null holder.
        if (holder == null && !wasBoundToStateHandler) {
            throw new UnboundStateException();
        }

        if (holder instanceof StateHandler) {
            return ((StateHandler) holder).getStateModel(stateClass);
        } else {
            // Settings classes are always taken from the holder, never created fresh; a null
            // holder here throws a NullPointerException.
            if (Settings.class.isAssignableFrom(stateClass)) {
                return (StateClass) holder.getSettings((Class) stateClass);
            } else if (holder instanceof SettingsStore) {
                return ((SettingsStore) holder).getOrCreateSettings(stateClass);
            } else {
                try {
                    // Needs an accessible no-argument constructor; reflection failures are
                    // rethrown unchecked.
                    return stateClass.newInstance();
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Returns a class instance of class str.
     * If the {@link StateSource} is not a {@link StateHandler} then a new instance is created.
     *
     * @param name the class name
     * @return a StateModel object. May be a new instance if no instance was attached
     * @see Class#forName(String)
     */
    @NonNull
    public StateModel<?> getStateModel(@NonNull String name) {
        StateSource holder = settingsHolderWeakReference.get();
        // Unlike the Class overload, a StateHandler is checked before the bound flag, so an
        // attached handler always answers.
        if (holder instanceof StateHandler) {
            return ((StateHandler) holder).getStateModel(name);
        }

        if (!wasBoundToStateHandler) {
            throw new UnboundStateException();
        }
        try {
            // With no StateHandler, each call returns a new, unattached instance of the named
            // class.
            return (StateModel) Class.forName(name).newInstance();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected final boolean hasFeature(Feature feature) {
        return getProduct().isModuleAllowed(feature);
    }

    /**
     * This method will return true if the {@link StateHandler} this model is attached to
     * holds a {@link Settings} model of the given class whose value is different from default
     * (means set by the user)
     *
     * @param settingsClass the Class of {@link Settings} to look up
     * @return true if the attached {@link StateHandler} reports a non default value, false if there is no {@link StateHandler}
     * @see #hasModelNonDefaultValue(String)
     */
    protected boolean hasModelNonDefaultValue(@NonNull Class<? extends Settings<?>> settingsClass) {
        StateSource holder = settingsHolderWeakReference.get();
        // Bound but collected, or bound to a non-handler source, yields false instead of throwing.
        if (holder == null && !wasBoundToStateHandler) {
            throw new UnboundStateException();
        }

        return holder instanceof StateHandler
            && ((StateHandler) holder).hasModelNonDefaultValue(settingsClass);
    }

    /**
     * This method will return true if the {@link StateHandler} this model is attached to
     * holds a {@link Settings} model referenced by the given name whose value is different from default
     * (means set by the user)
     *
     * @param reference the reference to the {@link Settings} class to look up
     * @return true if the attached {@link StateHandler} reports a non default value, false if there is no {@link StateHandler}
     * @see #hasModelNonDefaultValue(Class)
     */
    @SuppressWarnings("unchecked")
    protected boolean hasModelNonDefaultValue(@NonNull String reference) {
        StateSource holder = settingsHolderWeakReference.get();
        if (holder == null && !wasBoundToStateHandler) {
            throw new UnboundStateException();
        }

        return holder instanceof StateHandler && ((StateHandler) holder).hasModelNonDefaultValue(reference);
    }

    /**
     * Returns true if this settings is attached to a {@link StateHandler}.
     * The {@link #getSettingsHolder()} will always return a {@link StateHandler} in this case.
     *
     * @return true if this model is attached to a {@link StateHandler}
     */
    protected boolean hasStateHandler() {
        return getSettingsHolder() instanceof StateHandler;
    }

    /**
     * A frozen object does not accept callbacks and does not dispatch events.
     * The base model is never frozen.
     *
     * @return whether this object is frozen
     */
    public boolean isFrozen() {
        return false;
    }

    /**
     * Call this method if you add this object instance to a new {@link StateHandler} last parent will be untouched
     *
     * @param stateHandler the {@link StateHandler} to bind
     */
    protected void onBind(@NonNull StateHandler stateHandler) {
        // The product is always taken from the handler; a model that already carries a different,
        // known product is rejected.
        EditorProduct productTemp = product;
        product = stateHandler.getProduct();
        if (productTemp != EditorProduct.UNKNOWN && product != productTemp) {
            throw new IllegalArgumentException("Mixed Settings, found " + productTemp + " Settings in " + product + " config");
        }
        // The reference and flag are set before onCreate so that subclasses can already look up
        // sibling models there.
        settingsHolderWeakReference = new WeakReference<StateSource>(stateHandler);
        wasBoundToStateHandler = true;
        onCreate();
        // Attaching is the last step, after onCreate has run.
        stateHandler.attachStateModel(this);
    }

    /**
     * Call this method to bind this model to the raw config holder.
     * After this call the model is marked as a config object.
     *
     * @param settingsModel the model that hold the config
     */
    protected void onBind(@NonNull StateSource settingsModel) {
        EditorProduct productTemp = product;
        this.product = settingsModel.getProduct();
        if (productTemp != EditorProduct.UNKNOWN && product != productTemp) {
            throw new IllegalArgumentException("Mixed Settings, found " + productTemp + " Settings in " + product + " config");
        }
        // Marks the model as configuration, unlike the StateHandler overload, which never sets
        // this flag.
        isConfigObject = true;
        settingsHolderWeakReference = new WeakReference<StateSource>(settingsModel);
        wasBoundToStateHandler = true;
        onCreate();
    }

    /**
     * Called after this model has been bound to a holder.
     */
    protected void onCreate() {
    }

    /**
     * Set the holding {@link StateHandler} of this model.
     * A previous, different {@link StateHandler} gets this model detached.
     */
    protected void presetStateHandlerReference(@Nullable final StateHandler newSettingsStore) {
        StateSource holder = settingsHolderWeakReference.get();
        // Only a different previous handler is detached; re-presetting the same handler keeps the
        // attachment.
        if (holder instanceof StateHandler && holder != newSettingsStore) {
            ((StateHandler) holder).detachStateModel(this);
        }
        // Clearing the flag makes lookups throw UnboundStateException until onBind runs again.
        wasBoundToStateHandler = false;
        settingsHolderWeakReference = new WeakReference<StateSource>(newSettingsStore);
    }

    @Deprecated
    public static class UnattachedStateException extends RuntimeException {
        UnattachedStateException() {
            super("This stateClass model must be attached to a StateHandler before you can call this action");
        }
    }

    // Extends the deprecated type so that existing catch blocks still match.
    public static class UnboundStateException extends StateModel.UnattachedStateException {
    }

    /**
     * Removes a {@link StateChangeListener}
     *
     * @param callback the callback to remove
     */
    public synchronized void removeCallback(StateChangeListener callback) {
        if (isFrozen()) {
            throw new RuntimeException(getClass().getName() + " is frozen and can not have an callback");
        }
        eventCallSet.remove(callback);
    }

    /**
     * The UnBind method remove this object from its parent when the object will be "killed".
     * This method will instantly remove this object from the {@link StateHandler}
     */
    protected void unBind() {
        presetStateHandlerReference(null);
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        // The order must match the Parcel constructor: fields first, then the product.
        ParcelStateSerializer.write(getClass(), dest);
        dest.writeSerializable(product);
    }

    /**
     * The list of attached {@link StateChangeListener}(s)
     */
    private static final class EventCallSet extends RecencyList<StateChangeListener> {
        /**
         * This method notify all attached {@link StateChangeListener}(s) that a state changed
         *
         * @param state the state that is changed
         */
        public void notifyStateChange(String state) {
            // Listeners are called on the calling thread, in the order the RecencyList iterates
            // them.
            for (StateChangeListener r : this) {
                r.onStateChangeEvent(state);
            }
        }
    }
}
