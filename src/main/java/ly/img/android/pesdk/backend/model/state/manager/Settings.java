/*
 * Tracks which fields of a settings object can be undone, and snapshots, compares and restores
 * them. When an instance is created and again when it is bound, reflection finds the fields of the
 * runtime class that carry @RevertibleField and makes them accessible. A SettingsSnapshot copies
 * those fields by name, each by its strategy, and for ImglySettings also keeps a value dump with
 * change markers. Snapshots are compared to answer hasChanges and written back to revert. Events
 * that start with the class-name prefix are remembered, so a revert can dispatch them again and
 * then the revert event.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.Keep;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.NotImplementedError;

import ly.img.android.pool.RelativeRect;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.MathUtils;

/**
 * The base class of all Imgly states to bind them to the {@link StateHandler} it is use have the
 * abilities:
 * <ul>
 * <li>Binding on {@link StateHandler}</li>
 * <li>Getting other {@link ImglyState}</li>
 * <li>Events for handling</li>
 * <li>Revert field HistoryState</li>
 * <li>Revert complete HistoryState</li>
 * </ul>
 *
 * @see HistoryState
 */
public abstract class Settings<EventEnum extends Enum<?>>
    extends StateModel<EventEnum>
    implements Cloneable, Parcelable {
  /**
   * Suffix joined to the class-name prefix to form revertEvent, the event sent last after each
   * successful revert.
   */
  public static final String STATE_REVERTED = "STATE_REVERTED";

  /**
   * Simple name of the runtime subclass; dispatched events that begin with it plus '.' or '_' are
   * recorded for replay on revert.
   */
  private String eventPrefix;
  private String revertEvent;
  /**
   * Filled by searchRevertibleFields; each key is a Field already made accessible, so snapshots
   * can read and write private fields.
   */
  protected Map<Field, RevertibleField> revertibleFields;
  /**
   * Set only by saveInitState; while it is null, hasChanges returns false.
   */
  SettingsSnapshot initState = null;
  private boolean isRevertible;
  private boolean isFrozen;
  /**
   * Single slot shared by saveState() and revertState(); a revert through it clears the slot.
   */
  private SettingsSnapshot saveState;
  private Lock saveStateRelevantEventsLock;
  /**
   * Event names to replay after a revert; the shown code only adds to it, under
   * saveStateRelevantEventsLock.
   */
  private HashSet<String> saveStateRelevantEvents;

  {
    // Runs after the StateModel constructor but before any subclass field initializers, so
    // getClass() already gives the subclass while its own fields still hold default values.
    eventPrefix = getClass().getSimpleName();
    revertEvent = eventPrefix + "." + STATE_REVERTED;
    revertibleFields = new ConcurrentHashMap<Field, RevertibleField>();
    isFrozen = false;
    saveStateRelevantEventsLock = new ReentrantLock(true);
    saveStateRelevantEvents = new HashSet<String>();
    // This first scan may see the subclass only partly set up (for example ImglySettings values),
    // which is why onBind repeats it.
    isRevertible = searchRevertibleFields();
  }

  public Settings() {
    super();
  }

  /**
   * The constructor to use with an enum EventType, use this form to restrict the allowed events in
   * the state ones here.
   *
   * @param eventEnum all possible usable events in this state.
   */
  @Deprecated
  public Settings(Class<? extends Enum> eventEnum) {
    super(eventEnum);
  }

  protected Settings(Parcel in) {
    super(in);
  }

  /**
   * Only fields declared by the runtime class itself are scanned, not inherited ones. A repeated
   * scan puts the same Field keys again, so the map does not grow on onBind. A failure on one
   * field is logged and the scan goes on.
   */
  private boolean searchRevertibleFields() {
    Field[] fields = getClass().getDeclaredFields();
    boolean hasRevertibleField = false;
    for (Field field : fields) {
      try {
        boolean hasAnnotation = false;
        // Is the current field annotated as @RevertibleField
        RevertibleField revertibleFieldAnnotation = null;
        // Stops at the first annotation whose type is RevertibleField.
        for (Annotation annotation : field.getDeclaredAnnotations()) {
          Class<? extends Annotation> annotationType = annotation.annotationType();
          if (annotationType == RevertibleField.class) {
            revertibleFieldAnnotation = (RevertibleField) annotation;
            hasAnnotation = true;
            break;
          }
        }

        if (hasAnnotation) {
          // Needed so SettingsSnapshot can call get and set on private fields.
          field.setAccessible(true);
          revertibleFields.put(field, revertibleFieldAnnotation);
        }
      } catch (Exception e) {
        // Wenn die annotated Reflection nicht klappt
        Log.w("Settings", "ValueField \"" + field.getName() + "\" is not revertible.", e);
      }
    }
    // If we have no restored Fields we check then if the ImglySetting has values.
    hasRevertibleField = (revertibleFields.size() > 0) || this instanceof ImglySettings && ((ImglySettings) this).getHasRevertibleValues();

    // && binds tighter than ||, so this is true when any annotated field was found, or when the
    // object is an ImglySettings that reports revertible values.
    return hasRevertibleField;
  }

  @Override
  protected void onBind(StateHandler stateHandler) {
    // The parent bind runs first, then revertibility is worked out again now that the subclass is
    // fully built.
    super.onBind(stateHandler);
    // dynamically re-check
    isRevertible = searchRevertibleFields();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  /**
   * @param event The event.
   */
  @Override
  protected void dispatchEvent(String event) {
    dispatchEvent(event, false);
  }

  /**
   * @param event       The event.
   * @param isInitState is an event for the init state
   */
  @Override
  protected void dispatchEvent(String event, boolean isInitState) {
    // Example with prefix "FooSettings": "FooSettings.COLOR" and "FooSettings_X" are recorded,
    // while "FooSettingsBar.X" (next char 'B'), "FooSettings" (no longer than the prefix) and
    // "FooSettings.STATE_REVERTED" are not.
    if (event.startsWith(eventPrefix) && event.length() > eventPrefix.length() && !event.equals(revertEvent) && (event.charAt(eventPrefix.length()) == '.' || event.charAt(eventPrefix.length()) == '_')) {
      saveStateRelevantEventsLock.lock();
      saveStateRelevantEvents.add(event);
      saveStateRelevantEventsLock.unlock();

    }
    // Every event is forwarded, whether or not it was recorded.
    super.dispatchEvent(event, isInitState);
  }

  @Override
  public boolean isFrozen() {
    return isFrozen;
  }

  /**
   * set the Object to Frozen, it means it is only a copy and can't change
   *
   * @param <StateClass> is the Clas of this creation.
   */
  @SuppressWarnings("unchecked")
  public <StateClass extends Settings<?>> StateClass getFrozenSettings() {
    try {
      // Only the copy is marked frozen; if cloning throws, the live object itself comes back, not
      // frozen.
      Settings<?> clone = (Settings<?>) this.clone();
      clone.isFrozen = true;
      return (StateClass) clone;
    } catch (CloneNotSupportedException e) {
      return (StateClass) this;
    }
  }

  /**
   * Gets the settings model of the given class from the same StateHandler.
   *
   * @param <StateClass> is the Clas of this creation.
   */
  @SuppressWarnings("unchecked")
  public <StateClass extends Settings> StateClass getSettingsModel(Class<StateClass> stateModel) {
    // Same lookup as getStateModel, narrowed by the caller's type parameter.
    return (StateClass) super.getStateModel(stateModel);
  }

  public boolean isRevertible() {
    return isRevertible;
  }

  /**
   * Saves the current values as the initial state and passes it to the {@link HistoryState}.
   */
  public void saveInitState() {
    // Config objects and non-revertible settings skip this; otherwise the snapshot is kept as
    // initState and stored in HistoryState under this class.
    if (!isConfigObject && isRevertible) {
      initState = new SettingsSnapshot(this);
      HistoryState historyState = getStateModel(HistoryState.class);
      historyState.putInitialState(getClass(), initState);
    }
  }

  /**
   * Creates a SaveState-Object from this Settings An Settings have to be revertible for that what
   * it have to implements the method that it will return true.
   *
   * @see Settings#isRevertible()
   */
  public SettingsSnapshot createSaveState() {
    // Null for non-revertible settings; SettingsListHistoryItem relies on this to hold no snapshot
    // for such layers.
    return isRevertible ? new SettingsSnapshot(this) : null;
  }

  /**
   * Creates a SaveState-Object from this Settings and keeps it for {@link #revertState()}.
   *
   * @see Settings#isRevertible()
   */
  protected void saveState() {
    // Frozen copies neither save nor revert.
    if (isFrozen) {
      return;
    }
    saveState = createSaveState();
  }

  /**
   * Reverts this Settings to the state kept by {@link #saveState()}.
   */
  protected void revertState() {
    if (isFrozen) {
      return;
    }
    if (!isRevertible) {
      // The revertibility check throws before saveState is looked at.
      throw new RuntimeException("\n This Settings class is not revertible please check #isRevertible()");
    }
    if (saveState == null) {
      Log.w("Settings", "A revert without a saveState are ignored. Please check #hasRevertableState()");
    } else {
      // Revert events go out only when something was actually written back; the slot is cleared
      // either way, so a second call just logs.
      if (saveState.revertSettings(this)) {
        dispatchRevertEvents();
      }
      saveState = null;
    }
  }

  /**
   * This revert a State with an given SaveState
   *
   * @param saveState The SaveState to revert.
   */
  public void revertState(SettingsSnapshot saveState) {
    // Unlike the no-argument form, the given snapshot is not consumed and can be applied again.
    if (isFrozen) {
      return;
    }
    if (!isRevertible) {
      throw new RuntimeException("\n The Settings class \"" + getClass() + "\" is not revertible please check #isRevertible()");
    } else {
      if (saveState == null) {
        Log.w("Settings", "A revert without a saveState are ignored.");
      } else {
        if (saveState.revertSettings(this)) {
          dispatchRevertEvents();
        }
      }
    }
  }

  /**
   * The set is copied under the lock and dispatched outside it, so listeners run without the lock
   * held. Each re-dispatch passes through dispatchEvent, which adds to the live set, not the copy
   * being iterated.
   */
  private void dispatchRevertEvents() {
    // dispatch change events
    saveStateRelevantEventsLock.lock();
    HashSet<String> eventCopy = new HashSet<String>(saveStateRelevantEvents);
    saveStateRelevantEventsLock.unlock();
    for (String eventName : eventCopy) {
      // Replayed with isInitState true; the revert event follows once with false and is never
      // itself in the set.
      dispatchEvent(eventName, true);
    }
    dispatchEvent(revertEvent);
  }

  public boolean hasChanges() {
    // Compares the snapshot taken at saveInitState with a fresh snapshot of the current values.
    return !isConfigObject && isRevertible && initState != null && initState.hasChangesSince(new SettingsSnapshot(this));
  }

  /**
   * @return if the Setting object has any value different to the values directly after the
   * initialisation.
   */
  public abstract boolean hasNonDefaults();


  /**
   * Maps field name to copied value; the ImglySettings dump and markers live beside the map, and
   * size() reports the dump length when one exists.
   */
  public static class SettingsSnapshot extends HashMap<String, Object> {
    private HashSet<String> ignoredKeys;
    private Object[] valueDump;
    private Boolean[] changeMarkers;

    SettingsSnapshot(Settings<?> settings) {
      super();
      ignoredKeys = new HashSet<String>();
      valueDump = null;
      changeMarkers = null;

      settings.getClass().toString();
      // Fields go into the map first; the dump is taken only for ImglySettings, otherwise it stays
      // null and hasChangesSince skips it.
      saveRevertibleValues(settings);

      if (settings instanceof ImglySettings) {
        ImglySettings imglySettings = (ImglySettings) settings;
        valueDump = imglySettings.createValueDump();
        changeMarkers = imglySettings.getChangeMarkerList();
      }
    }

    /**
     * A null copy (null field value or the NONE strategy) is not stored, so that name is absent
     * and later reads give null.
     */
    private void saveRevertibleValues(Settings<?> state) {
      for (Entry<Field, RevertibleField> valueField : state.revertibleFields.entrySet()) {
        Field field = valueField.getKey();
        RevertibleField revertibleField = valueField.getValue();
        try {
          Object o = copyByStrategy(field.get(state), revertibleField.strategy());
          if (o != null) {
            // The value is still stored and reverted; the name only makes hasChangesSince skip it.
            if (revertibleField.isNonHasChangesMarker()) {
              ignoredKeys.add(field.getName());
            }
            put(field.getName(), o);
          }
        } catch (IllegalAccessException e) {
          // Wenn das Reflected Field ein falsche Zugriffs recht hat
          Log.w("Settings", "Value \"" + field.getName() + "\" is not readable.", e);
        }
      }
    }

    /**
     * Walks the target's annotated fields, not this map's keys, and writes back only the values
     * that differ from the stored copy. Returns whether any field was written.
     */
    private boolean revertChangedValues(Settings<?> state) {
      boolean valueReverted = false;
      //Revert the revertible values.
      for (Entry<Field, RevertibleField> valueField : state.revertibleFields.entrySet()) {
        Field field = valueField.getKey();
        RevertibleField revertibleField = valueField.getValue();
        // Such fields count for hasChanges but are never written back.
        if (revertibleField.isOnlyHasChangesMarker()) {
          continue;
        }

        try {
          // Wenn der Wert noch nicht zurückgesetzt wurde
          String name = field.getName();
          Object o = this.get(name);
          Object currentValue = field.get(state);
          // Unchanged fields are left alone, so references in them stay the same.
          if (hasValueChanged(currentValue, o, name)) {
            valueReverted = true;
            // The stored copy is cloned again before assignment, so the snapshot never shares an
            // object with the live field and can be applied again.
            if (revertibleField.strategy() == RevertStrategy.CLONE_REVERT) {
              // Wenn der Wert geklont ist dann wird die Finale Referenz mit einem frischen Wert an das Feld gehangen.
              field.set(state, cloneValue(o));
            } else if (revertibleField.strategy() == RevertStrategy.REVERTIBLE_INTERFACE) {
              // Writes into the existing holder instead of replacing it; a null holder is left as
              // is.
              ValueHolder value = (ValueHolder) currentValue;
              if (currentValue != null) {
                value.setValue(o);
              }
            } else if (revertibleField.strategy() == RevertStrategy.SETTINGS_LIST_REVERT) {
              // The live list is cleared and refilled in place in saved order; each layer is first
              // reverted to its own snapshot, and entries that are not history items are dropped.
              if (o instanceof List) {
                // Wenn es eine Liste ist dann revertieren wir die Liste.

                // wenn die Liste richtig gespeichert wurde
                List currentList = (List) field.get(state);
                if (currentList != null) {
                  currentList.clear();
                  for (Object layerSave : (List<?>) o) {
                    if (!(layerSave instanceof SettingsListHistoryItem)) {
                      continue;
                    }
                    SettingsListHistoryItem listHistoryItem = (SettingsListHistoryItem) layerSave;
                    listHistoryItem.revert();
                    currentList.add(listHistoryItem.layerSettings);
                  }
                }
              }
            } else if (field.getType().isPrimitive() && o == null) {
              // Do nothing. An primitive
            } else {
              // Reached for PRIMITIVE and NONE; the branch above leaves a primitive field
              // unchanged when nothing is stored, since Field.set with null on a primitive throws
              // IllegalArgumentException.
              field.set(state, o);

            }
          }
        } catch (IllegalAccessException e) {
          Log.w("Settings", "Value \"" + field.getName() + "\" is not revertible.", e);
        }
      }

      return valueReverted;
    }

    /**
     * Checks run in order: nulls, lists, maps, sets, layer settings, settings, identity, equals,
     * MathUtils.approxEquals, RelativeRect. The first rule that decides wins. Example: two
     * ArrayLists [1, 2] and [1, 3] have the same size, so elements are compared in turn and index
     * 1 reports a change.
     */
    private boolean hasValueChanged(Object v1, Object v2, String key) {
      // Changed when exactly one side is null; unchanged when both are.
      if (v1 == null || v2 == null) {
        if (v1 == v2) {
          return false;
        } else {
          return true;
        }
      }

      if (v1 instanceof List && v2 instanceof List) {
        List l1 = (List) v1;
        List l2 = (List) v2;
        if (l1.size() != l2.size()) {
          return true;
        } else {
          for (int i = 0, s = l1.size(); i < s; i++) {
            if (hasValueChanged(l1.get(i), l2.get(i), key)) {
              return true;
            }
          }
          return false;
        }
      }

      if (v1 instanceof Map && v2 instanceof Map) {
        Map m1 = (Map) v1;
        Map m2 = (Map) v2;
        if (m1.size() != m2.size()) {
          return true;
        } else {
          // Goes over the keys of m1 only; a key missing from m2 reads as null there and so counts
          // as a change unless m1 holds null for it.
          for (Object k1 : m1.keySet()) {
            if (hasValueChanged(m1.get(k1), m2.get(k1), key)) {
              return true;
            }
          }
          return false;
        }
      }

      if (v1 instanceof Set && v2 instanceof Set) {
        Set s1 = (Set) v1;
        Set s2 = (Set) v2;
        if (s1.size() != s2.size()) {
          return true;
        } else {
          for (Object item : s1) {
            // Membership uses the set's own contains, not the approximate rules below.
            if (!s2.contains(item)) {
              return true;
            }
          }
          return false;
        }
      }

      // Layers of the same class count as unchanged here without their contents being compared;
      // different classes fall through to the next checks.
      if (v1 instanceof AbsLayerSettings && v2 instanceof AbsLayerSettings) {
        Class v1LayerClass = v1.getClass();
        Class v2LayerClass = v2.getClass();

        if (v1LayerClass == v2LayerClass) {
          return false;
        }
      }

      // Same class: both are snapshotted and compared; different classes always count as changed.
      if (v1 instanceof Settings && v2 instanceof Settings) {
        Settings layer1 = (Settings) v1;
        Settings layer2 = (Settings) v2;

        Class v1LayerClass = v1.getClass();
        Class v2LayerClass = v2.getClass();

        if (v1LayerClass == v2LayerClass) {
          SettingsSnapshot s1 = new SettingsSnapshot(layer1);
          SettingsSnapshot s2 = new SettingsSnapshot(layer2);
          return s1.hasChangesSince(s2);
        }
        return true;
      }

      if (v1 == v2) {
        return false;
      }

      if (v1.equals(v2)) {
        return false;
      }

      if (MathUtils.approxEquals(v1, v2)) {
        return false;
      }

      if (v1 instanceof RelativeRect && v2 instanceof RelativeRect) {
        RelativeRect r1 = (RelativeRect) v1;
        RelativeRect r2 = (RelativeRect) v2;
        if (r1.approxEquals(r2)) {
          return false;
        }
      }

      return true;
    }

    /**
     * Null counts as changed. Otherwise the entry counts must match, then each stored value not in
     * ignoredKeys is compared, then each marked dump index.
     */
    public boolean hasChangesSince(SettingsSnapshot otherSaveObject) {
      if (otherSaveObject == null) {
        return true;
      } // no save before needs to be saved now, isn't it?

      // entrySet().size() is used because size() is overridden to return the dump length.
      if (this.entrySet().size() != otherSaveObject.entrySet().size()) {
        return true;
      } else {
        // if both has different field
        for (Entry<String, Object> valueEntry : this.entrySet()) {
          String key = valueEntry.getKey();
          if (!ignoredKeys.contains(key)) {
            Object v1 = valueEntry.getValue();
            Object v2 = otherSaveObject.get(key);

            if (hasValueChanged(v1, v2, valueEntry.getKey())) {
              return true;
            }
          }
        }


        // When a value dump exists, assumes both snapshots have value dumps of the same length;
        // only marked indices are compared.
        for (int i = 0; valueDump != null && i < valueDump.length; i++) {
          // Unmarked indices are never compared, even when their values differ.
          if (changeMarkers[i]) {
            if (hasValueChanged(valueDump[i], otherSaveObject.valueDump[i], "Value at index:" + i)) {
              return true;
            }
          }
        }

        return false;
      }
    }


    /**
     * Fields are written back first, then the value dump.
     */
    public boolean revertSettings(Settings<?> settings) {
      boolean hasChangedValue;

      hasChangedValue = revertChangedValues(settings);

      if (settings instanceof ImglySettings) {
        // restoreValueDump is called before the ||, so the dump is restored even when fields
        // already changed.
        boolean restored = ((ImglySettings) settings).restoreValueDump(valueDump);
        hasChangedValue = hasChangedValue || restored;
      }
      return hasChangedValue;
    }

    @Override
    public int size() {
      int size = 0;

      // Example: a snapshot with 3 stored fields and a 10-entry dump reports 10.
      if (valueDump != null) {
        size = valueDump.length;
      } else {
        size = super.size();
      }
      return size;
    }

    /**
     * Deep copy made by writing the value into a Parcel and reading it back with the value's own
     * class loader; the value must be something Parcel.writeValue accepts. The Parcel is recycled
     * after reading.
     */
    public static Object cloneValue(Object value) {
      if (value != null) {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(value);
        parcel.setDataPosition(0);
        Object o = parcel.readValue(value.getClass().getClassLoader());
        parcel.recycle();

        return o;
      }
      return null;
    }

    /**
     * NONE returns null, so nothing is stored; SETTINGS_LIST_REVERT wraps each layer;
     * REVERTIBLE_INTERFACE stores the holder's current value; CLONE_REVERT clones and then falls
     * through to return the clone; PRIMITIVE stores the same reference.
     */
    protected static Object copyByStrategy(Object value, RevertStrategy strategy) {
      if (value == null) {
        return null;
      }
      switch (strategy) {
        case NONE:
          return null;
        case SETTINGS_LIST_REVERT:
          return copyListItems(value);
        case REVERTIBLE_INTERFACE:
          return ((ValueHolder) value).getValue();

        case CLONE_REVERT:
          value = cloneValue(value);
          //NO break
        case PRIMITIVE:
          return value;
        default:
          throw new NotImplementedError("Strategy: " + strategy.name());
      }
    }

    /**
     * Each element is cast to AbsLayerSettings and paired with its own snapshot; a value that is
     * not a List throws.
     */
    public static Object copyListItems(Object value) {
      if (value == null) {
        return null;
      }
      if (value instanceof List) {
        List list = (List) value;
        ArrayList arrayList = new ArrayList(list.size());
        for (Object obj : list) {
          arrayList.add(new SettingsListHistoryItem((AbsLayerSettings) obj));
        }
        return arrayList;
      } else {
        throw new RuntimeException("SETTINGS_LIST_REVERT Strategy for type " + value.getClass() + " is not possible");
      }
    }

    /**
     * Clones only for CLONE_REVERT and returns every other value unchanged.
     */
    protected static Object cloneIfStrategy(Object value, RevertStrategy strategy) {
      return strategy == RevertStrategy.CLONE_REVERT ? cloneValue(value) : value;
    }

    /**
     * Pairs a layer with the snapshot taken when the list was saved, so a revert can restore both
     * the list order and each layer's values.
     */
    protected static final class SettingsListHistoryItem {
      protected final AbsLayerSettings layerSettings;
      private final SettingsSnapshot saveState;

      public SettingsListHistoryItem(AbsLayerSettings layerSettings) {
        this.layerSettings = layerSettings;
        // Required and UI layers get no snapshot, so revert() leaves their values as they are and
        // only puts them back in the list.
        if (layerSettings.isRequired() || layerSettings.isUiLayer()) {
          saveState = null;
        } else {
          saveState = layerSettings.createSaveState();
        }
      }

      public void revert() {
        if (saveState != null) {
          layerSettings.revertState(saveState);
        }
      }

      @Override
      public boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        if (o == null || getClass() != o.getClass()) {
          return false;
        }

        SettingsListHistoryItem that = (SettingsListHistoryItem) o;

        // Equal when the layer classes match and the snapshots match; both null counts as equal,
        // and a non-null snapshot against null is unequal because hasChangesSince(null) returns
        // true.
        return !(layerSettings.getClass() != that.layerSettings.getClass()
            || (saveState != null ? saveState.hasChangesSince(that.saveState) : that.saveState != null));
      }

      @Override
      public int hashCode() {
        // Combines the layer's hash with the snapshot's map hash, using 31 as multiplier.
        int result = layerSettings.hashCode();
        result = 31 * result + (saveState != null ? saveState.hashCode() : 0);
        return result;
      }

      @Override
      public String toString() {
        return "SettingsListHistoryItem{" +
            "layerSettings=" + layerSettings.getClass() +
            ", saveState=" + saveState +
            '}';
      }
    }
  }

  /**
   * RUNTIME retention is needed so getDeclaredAnnotations can see the annotation during the field
   * scan.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  @Keep
  public @interface RevertibleField {
    /**
     * When true, the field is saved and reverted but skipped when looking for changes.
     */
    boolean isNonHasChangesMarker() default false;

    /**
     * When true, the field is compared for hasChanges but never written back on revert.
     */
    boolean isOnlyHasChangesMarker() default false;

    /**
     * The default PRIMITIVE stores the field value by reference, with no copy.
     */
    RevertStrategy strategy() default RevertStrategy.PRIMITIVE;
  }
}
