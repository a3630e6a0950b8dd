/*
 * Keeps one instance per model class for an editor and hands it out by class, Kotlin class or
 * class name. The constructor copies the given Settings, binds every copy and only then saves each
 * initial state. Any other class is created by reflection on its first request, put in the map,
 * then bound and initialised in that same order. Binding reaches attachStateModel, which registers
 * the model with the events object, and onStateChanged forwards what the models dispatch. A static
 * map of weak references lets code holding only the id string reach a live handler.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import ly.img.android.EditorProduct;
import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings;
import ly.img.android.pesdk.ui.activity.ImgLyContext;

/**
 * Holds the state models of one editor. Settings given by a {@link SettingsStore} are copied in,
 * every other model is created on its first request. Each model is bound to this handler and
 * registered for the events it listens to; the events the models dispatch are passed to the
 * events class of the app ({@link SettingsStore#eventsClass}), which calls the listeners.
 */
public class StateHandler implements StateSource {

  /**
   * Thrown if a context leads to no {@link StateHandler}.
   */
  public static class StateManagerException extends RuntimeException {
    public StateManagerException(String message) {
      super(message);
    }
  }

  /**
   * The handlers made in this process by id, for the render service that gets only the id.
   */
  private static final Map<String, WeakReference<StateHandler>> handlersById =
      new ConcurrentHashMap<String, WeakReference<StateHandler>>();

  private final Context context;
  private final EditorProduct product;
  /**
   * A random UUID string, the key under which the constructor enters this handler into
   * handlersById.
   */
  private final String id = UUID.randomUUID().toString();
  /**
   * Keyed by getKeyClass, so every save-settings class shares the SaveSettings entry; being a
   * ConcurrentHashMap lets getStateModel read it without the lock.
   */
  private final Map<Class<? extends StateModel<?>>, StateModel<?>> stateModels =
      new ConcurrentHashMap<Class<? extends StateModel<?>>, StateModel<?>>();
  private final StateEvents events;

  /**
   * A handler with the default settings of the photo editor, for views shown without an editor.
   */
  public StateHandler(Context context) {
    this(context, new SettingsStore(EditorProduct.PESDK));
  }

  public StateHandler(Context context, SettingsStore settingsList) {
    this(context, settingsList.getProduct(), settingsList);
  }

  public StateHandler(Context context, EditorProduct product, SettingsStore settingsList) {
    this.context = context;
    this.product = product;
    // Only a weak reference is kept, so this map does not hold a handler alive; once it is
    // collected, findById returns null.
    handlersById.put(id, new WeakReference<StateHandler>(this));
    try {
      // eventsClass needs a public constructor taking a StateHandler; any reflection failure,
      // including one thrown inside that constructor, becomes a RuntimeException.
      events = SettingsStore.eventsClass.getConstructor(StateHandler.class).newInstance(this);
    } catch (Exception e) {
      throw new RuntimeException("Can't create the events of " + SettingsStore.eventsClass, e);
    }

    // The settings are copied, so that the store stays as it was and the copies are no config
    // objects. All are in place before the first is bound, so that they can look up each other.
    ArrayList<Settings<?>> copies = new ArrayList<Settings<?>>();
    for (Map.Entry<Class<? extends StateModel<?>>, StateModel<?>> entry : settingsList.settingsMap.entrySet()) {
      // Store entries that are StateModels but not Settings are left out, so such models are
      // created fresh on first request.
      if (entry.getValue() instanceof Settings) {
        Settings<?> copy = (Settings<?>) Settings.SettingsSnapshot.cloneValue(entry.getValue());
        stateModels.put(entry.getKey(), copy);
        copies.add(copy);
      }
    }
    // Binding and saveInitState run in separate passes, so each initial state is taken only after
    // every copy has been bound.
    for (Settings<?> settings : copies) {
      settings.onBind(this);
    }
    for (Settings<?> settings : copies) {
      settings.saveInitState();
    }
  }

  /**
   * Returns the handler with the id, or null if it is gone.
   */
  public static StateHandler findById(String id) {
    // A null id, an unknown id and a handler that was already collected all give null.
    WeakReference<StateHandler> handler = id != null ? handlersById.get(id) : null;
    return handler != null ? handler.get() : null;
  }

  /**
   * Returns the {@link StateHandler} of the editor that the context belongs to.
   *
   * @throws StateManagerException if the context belongs to no editor.
   */
  public static StateHandler findInViewContext(Context context) {
    // Unwraps ContextWrapper layers one base context at a time until an ImgLyContext turns up; a
    // context that is neither, null included, ends in the exception.
    if (context instanceof ImgLyContext) {
      return ((ImgLyContext) context).getStateHandler();
    } else if (context instanceof ContextWrapper) {
      return findInViewContext(((ContextWrapper) context).getBaseContext());
    }
    throw new StateManagerException("The context " + context + " is not the context of an editor");
  }

  /**
   * Returns the class that is created for a requested model class, which for the save settings
   * depends on the product.
   */
  @SuppressWarnings("unchecked")
  public static <StateClass extends StateModel<?>> Class<? extends StateClass> getSettingsClass(EditorProduct product, Class<StateClass> stateClass) {
    // Identity comparison: only a request for SaveSettings itself is swapped. With VESDK it
    // creates a VideoEditorSaveSettings, and with any other product a PhotoEditorSaveSettings.
    if (stateClass == SaveSettings.class) {
      return (Class<? extends StateClass>) (product == EditorProduct.VESDK ? VideoEditorSaveSettings.class : PhotoEditorSaveSettings.class);
    }
    return stateClass;
  }

  /**
   * Returns the class a model is kept under: a request for a product's save settings and one for
   * {@link SaveSettings} get the same model.
   */
  public static Class<? extends StateModel<?>> getKeyClass(Class<? extends StateModel<?>> stateClass) {
    // Any subclass maps to SaveSettings, so VideoEditorSaveSettings.class and SaveSettings.class
    // look up the same entry.
    return SaveSettings.class.isAssignableFrom(stateClass) ? SaveSettings.class : stateClass;
  }

  public Context getContext() {
    return context;
  }

  /**
   * The id of this handler, unique in the app.
   */
  public String id() {
    return id;
  }

  @Override
  public EditorProduct getProduct() {
    return product;
  }

  @Override
  public boolean isFeatureEnabled(Feature feature) {
    return product.isModuleAllowed(feature);
  }

  /**
   * Returns the model of the given class, which is created and bound on the first request.
   */
  @SuppressWarnings("unchecked")
  public <StateClass extends StateModel<?>> StateClass getStateModel(Class<StateClass> stateClass) {
    Class<? extends StateModel<?>> keyClass = getKeyClass(stateClass);
    StateModel<?> stateModel = stateModels.get(keyClass);
    // Double-checked creation: the lock-free get serves models that already exist, and the second
    // get under the lock stops two threads from creating the same model.
    if (stateModel == null) {
      synchronized (stateModels) {
        stateModel = stateModels.get(keyClass);
        if (stateModel == null) {
          stateModel = createSettingsModel(getSettingsClass(product, stateClass));
          // Put in before binding, so that a lookup while binding gets this instance.
          stateModels.put(keyClass, stateModel);
          // synchronized is reentrant, so a model that requests another model while binding can
          // create it on the same thread.
          stateModel.onBind(this);
          // Only Settings have an initial state to save; other models are just bound.
          if (stateModel instanceof Settings) {
            ((Settings<?>) stateModel).saveInitState();
          }
        }
      }
    }
    return (StateClass) stateModel;
  }

  @SuppressWarnings("unchecked")
  public StateModel<?> getStateModel(String className) {
    try {
      // An unknown class name is wrapped in a RuntimeException here, while getSettingsModelByName
      // returns null for it.
      return getStateModel((Class<StateModel<?>>) Class.forName(className));
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  public <StateClass extends StateModel<?>> StateClass get(KClass<StateClass> stateClass) {
    return getStateModel(JvmClassMappingKt.getJavaClass(stateClass));
  }

  @Override
  public <StateClass extends Settings<?>> StateClass getSettings(Class<StateClass> settingsClass) {
    return getStateModel(settingsClass);
  }

  @Override
  public <StateClass extends StateModel<?>> StateClass getSettings(KClass<StateClass> settingsClass) {
    return get(settingsClass);
  }

  /**
   * Returns the model of the named class as the given type, or null if the app has no such class.
   */
  @SuppressWarnings("unchecked")
  public <T> T getSettingsModelByName(String className, Class<T> type) {
    try {
      // type.cast throws ClassCastException when the model is not of the given type.
      return type.cast(getStateModel((Class<StateModel<?>>) Class.forName(className)));
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  /**
   * Creates a new model that is not kept by this handler, like the settings of a layer.
   *
   * @param arguments the arguments of the constructor to use.
   */
  @SuppressWarnings("unchecked")
  public <StateClass extends StateModel<?>> StateClass createSettingsModel(Class<StateClass> stateClass, Object... arguments) {
    // Takes the first public constructor whose parameter count equals the argument count and whose
    // parameter types accept each argument; a null argument matches any parameter. getConstructors
    // returns no set order, so when several constructors match, which one runs is not fixed.
    // Class.isInstance is false for primitive classes, so a primitive parameter matches only a
    // null argument. For example, createSettingsModel(X.class) with no arguments uses X's public
    // no-argument constructor.
    for (Constructor<?> constructor : stateClass.getConstructors()) {
      Class<?>[] types = constructor.getParameterTypes();
      if (types.length != arguments.length) {
        continue;
      }
      boolean matches = true;
      for (int i = 0; i < types.length && matches; i++) {
        matches = arguments[i] == null || types[i].isInstance(arguments[i]);
      }
      if (matches) {
        try {
          // A constructor that throws is wrapped with the class in the message, and later
          // constructors are not tried.
          return (StateClass) constructor.newInstance(arguments);
        } catch (Exception e) {
          throw new RuntimeException("Can't create " + stateClass, e);
        }
      }
    }
    throw new RuntimeException(stateClass + " has no public constructor for these arguments");
  }

  /**
   * True if the settings of the given class exist and hold a value set by the user.
   */
  public boolean hasModelNonDefaultValue(Class<? extends Settings<?>> settingsClass) {
    // Looks up without creating, so a model never requested gives false, as does a model that is
    // not a Settings.
    StateModel<?> settings = stateModels.get(getKeyClass(settingsClass));
    return settings instanceof Settings && ((Settings<?>) settings).hasNonDefaults();
  }

  /**
   * Like {@link #hasModelNonDefaultValue(Class)}; false for a class the app does not have.
   */
  @SuppressWarnings("unchecked")
  public boolean hasModelNonDefaultValue(String className) {
    try {
      return hasModelNonDefaultValue((Class<? extends Settings<?>>) Class.forName(className));
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * True if any settings changed since they were bound.
   */
  public boolean hasChanges() {
    // Stops at the first Settings that reports changes; models that are not Settings never count.
    for (StateModel<?> stateModel : stateModels.values()) {
      if (stateModel instanceof Settings && ((Settings<?>) stateModel).hasChanges()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns a {@link SettingsStore} with copies of the current settings, for example to start
   * another editor with them.
   */
  public SettingsStore createSettingsListDump() {
    HashMap<Class<? extends StateModel<?>>, StateModel<?>> copies = new HashMap<Class<? extends StateModel<?>>, StateModel<?>>();
    for (Map.Entry<Class<? extends StateModel<?>>, StateModel<?>> entry : stateModels.entrySet()) {
      // Only Settings are copied, by the same cloneValue the constructor uses; other models stay
      // out of the new store.
      if (entry.getValue() instanceof Settings) {
        copies.put(entry.getKey(), (StateModel<?>) Settings.SettingsSnapshot.cloneValue(entry.getValue()));
      }
    }
    SettingsStore settingsList = new SettingsStore(product, copies);
    // Iterates over a copy, since binding may add models to the store.
    for (StateModel<?> stateModel : new ArrayList<StateModel<?>>(copies.values())) {
      stateModel.onBind(settingsList);
    }
    return settingsList;
  }

  /**
   * Registers the listener for the events its accessor class names.
   */
  public void registerListener(Object listener) {
    events.onSettingsChanged(listener);
  }

  public void unregisterListener(Object listener) {
    events.onSettingsRemoved(listener);
  }

  /**
   * Called by a model that was bound to this handler.
   */
  void attachStateModel(StateModel<?> stateModel) {
    // Every bound model is itself registered as a listener, so it receives the events it declares.
    registerListener(stateModel);
  }

  /**
   * Called by a model that is bound to another handler now.
   */
  void detachStateModel(StateModel<?> stateModel) {
    unregisterListener(stateModel);
  }

  /**
   * Passes an event of a model to the listeners.
   *
   * @param force true if the event is repeated for a reverted state.
   */
  void onStateChanged(String event, boolean force) {
    events.onStateChanged(event, force);
  }
}
