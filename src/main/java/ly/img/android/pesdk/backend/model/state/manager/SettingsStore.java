/*
 * Holds one state model per key class for a given editor product, creating each on first request
 * by reflection, binding it to this store and, for Settings, saving its initial state. A store
 * built from a product also creates an events object found by class name and hands it this store.
 * writeToParcel marshals the Settings entries into a temporary file and parcels only the product
 * and that file; the parcel constructor reads the file back, rebuilds the map, binds every model
 * and only afterwards saves the initial states.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import ly.img.android.AppContext2;
import ly.img.android.EditorProduct;
import ly.img.android.Feature;
import ly.img.android.R;
import ly.img.android.pesdk.backend.model.state.AssetConfig;

@SuppressWarnings("WeakerAccess")
public class SettingsStore implements Parcelable, StateSource {
  /**
   * Resolved once when the class loads; if no candidate class exists, findEventsClass throws and
   * class initialisation fails.
   */
  public static final Class<? extends StateEvents>eventsClass = findEventsClass();

  private final EditorProduct product;
  /**
   * Keys are the key classes from StateHandler.getKeyClass, or an event tracker's runtime class;
   * values are the bound model instances.
   */
  protected Map<Class<? extends StateModel<?>>, StateModel<?>> settingsMap;

  /**
   * @deprecated use {@link #SettingsStore(EditorProduct)}
   */
  @Deprecated
  public SettingsStore() {
    // Falls back to the PESDK product.
    this(EditorProduct.PESDK);
  }

  /**
   * Reads in the same order writeToParcel writes: the product first, then the settings file.
   */
  protected SettingsStore(Parcel source) {
    product = (EditorProduct) source.readSerializable();
    Parcel readListParcel = Parcel.obtain();
    FileInputStream fileStream = null;

    try {
      File file = (File) source.readSerializable();
      if (file == null) {
        throw new IOException("No settings file in parcel");
      }
      fileStream = new FileInputStream(file);
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      int reads;
      // Copies the whole file into memory in 16384-byte chunks, because unmarshall needs the
      // complete byte array.
      byte[] buff = new byte[16384];
      while ((reads = fileStream.read(buff, 0, buff.length)) != -1) {
        byteArrayOutputStream.write(buff, 0, reads);
      }
      byteArrayOutputStream.flush();
      byte[] allBytes = byteArrayOutputStream.toByteArray();
      readListParcel.unmarshall(allBytes, 0, allBytes.length);
      // Rewinds so the reads below start at the beginning of the unmarshalled data.
      readListParcel.setDataPosition(0);

      // The count header written by writeToParcel; an entry whose type reads as null is skipped.
      int mapLength = readListParcel.readInt();
      Map<Class<? extends StateModel<?>>, StateModel<?>> resultMap = new HashMap<Class<? extends StateModel<?>>,
          StateModel<?>>(mapLength);
      for (int i = 0; i < mapLength; i++) {
        @SuppressWarnings("unchecked") Class<? extends StateModel<?>> type = (Class<? extends StateModel<?>>)
            readListParcel.readSerializable();
        if (type != null) {
          resultMap.put(type, readListParcel.<Settings>readParcelable(type.getClassLoader()));
        }
      }

      settingsMap = new HashMap<Class<? extends StateModel<?>>, StateModel<?>>(resultMap);
      // Every model is bound before any of them saves its initial state, so each model is bound by
      // the time saveInitState runs.
      for (StateModel<?> stateModel : resultMap.values()) {
        stateModel.onBind(this);
      }
      for (StateModel<?> stateModel : resultMap.values()) {
        if (stateModel instanceof Settings<?>) {
          ((Settings) stateModel).saveInitState();
        }
      }
      fileStream.close();
    } catch (IOException e) {
      e.printStackTrace();
      if (fileStream != null) {
        try {
          fileStream.close();
        } catch (IOException ignored) {
          // Nothing more to do, the empty map below is used
        }
      }
      settingsMap = new HashMap<Class<? extends StateModel<?>>, StateModel<?>>();
    }
    readListParcel.recycle();
  }

  protected SettingsStore(EditorProduct product) {
    this.product = product;
    // A concurrent map, whereas the parcel constructor uses a plain HashMap.
    this.settingsMap = new ConcurrentHashMap<Class<? extends StateModel<?>>, StateModel<?>>();
    try {
      // Needs a public constructor on the events class that takes a StateHandler, called here with
      // null; reflection failures are only printed, so the store is still built without an events
      // object.
      final StateEvents eventsObject = eventsClass.getConstructor(StateHandler.class).newInstance((StateHandler) null);
      eventsObject.onStateHandlerBound(this);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }
  }

  protected SettingsStore(EditorProduct product,
                          HashMap<Class<? extends StateModel<?>>, StateModel<?>> settings) {
    this.product = product;
    // Uses the given map itself as the store's map.
    this.settingsMap = settings;
  }

  /**
   * Tries the package name from the module resource first, then the app's package name, each with
   * ".IMGLYEvents" appended; the first class found is returned.
   */
  private static Class<? extends StateEvents> findEventsClass() {
    final String[] names = {
        AppContext2.getResources().getString(R.string.imgly_pesdk_module_package),
        AppContext2.getContext().getPackageName()
    };
    for (String name : names) {
      String className = name + ".IMGLYEvents";
      try {
        return (Class<? extends StateEvents>) Class.forName(className);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
    throw new RuntimeException("Could not find class \"" + names[0] + ".IMGLYEvents\" \n" +
        "Please add \"proguardFiles getDefaultProguardFile('proguard-android.txt'), 'proguard-rules.pro'\" to your build config and try again.\n" +
        "If this is not working add \"-keep " + names[0] + ".IMGLYEvents\" to your proguard rules");
  }

  @Override
  public EditorProduct getProduct() {
    return product;
  }

  @Override
  public <StateClass extends Settings<?>> StateClass getSettings(Class<StateClass> settingsClass) {
    return getOrCreateSettings(settingsClass);
  }

  /**
   * Add {@link EventTracker} from extern
   *
   * @param eventTracker the new event tracker to add
   * @return this store
   */
  public SettingsStore addTracker(EventTracker eventTracker) {
    // Keyed by the tracker's runtime class, so a second tracker of the same class replaces the
    // first; it is bound right after being stored.
    settingsMap.put(eventTracker.getClass(), eventTracker);
    eventTracker.onBind(this);
    return this;
  }

  @Override
  public synchronized <StateClass extends StateModel<?>> StateClass getSettings(KClass<StateClass>
                                                                                    settingsClass) {
    // Converts the Kotlin class to its Java class and then follows the same lookup-or-create path.
    return getOrCreateSettings(JvmClassMappingKt.getJavaClass(settingsClass));
  }

  @Override
  public boolean isFeatureEnabled(Feature feature) {
    return product.isModuleAllowed(feature);
  }

  public AssetConfig getAssetConfig() {
    return getSettings(AssetConfig.class);
  }

  /**
   * Returns the Settings object, of the defined state class and type.
   *
   * @param settingsClassKey The configuration class that is bound to an object of type: StateModel
   * @return The instance of the existing or newly created settings object
   */
  public synchronized <StateClass extends StateModel<?>> StateClass getOrCreateSettings(Class<StateClass>
                                                                                           settingsClassKey) {
    // The instance is built from settingsClass but stored under keyClass, so any request class
    // that maps to the same key gets this one instance.
    Class<? extends StateClass> settingsClass = StateHandler.getSettingsClass(product, settingsClassKey);
    Class<? extends StateModel<?>> keyClass = StateHandler.getKeyClass(settingsClassKey);

    StateModel<?> stateModel = settingsMap.get(keyClass);

    if (stateModel == null) {
      try {
        Constructor<?> constructor;
        try {
          // Only a public no-argument constructor is accepted; its absence is reported with the
          // class name.
          constructor = settingsClass.getConstructor();
        } catch (Exception exception) {
          throw new RuntimeException("StateClass: \"" + settingsClass + "\" has no default constructor");
        }
        //noinspection unchecked
        stateModel = (StateModel<?>) (constructor).newInstance();
        // Stored before onBind, so lookups made while binding find this instance instead of
        // creating a second one.
        settingsMap.put(keyClass, stateModel);
        stateModel.onBind(this);

        if (stateModel instanceof Settings) {
          ((Settings) stateModel).saveInitState();
        }
      } catch (Exception e) {
        // Any failure while creating, binding or saving the initial state is rethrown unchecked
        // with its cause attached.
        throw new RuntimeException("Error while instance settings class", e);
      }
    }

    //noinspection unchecked
    return (StateClass) stateModel;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the parcel constructor: the product, then the file.
    dest.writeSerializable(product);

    Parcel writeListParcel = Parcel.obtain();

    // Becomes the count header that the parcel constructor reads back as mapLength.
    int size = settingsMap.size();
    writeListParcel.writeInt(size);
    for (Map.Entry<Class<? extends StateModel<?>>, StateModel<?>> entry : settingsMap.entrySet()) {
      StateModel<?> settings = entry.getValue();
      // Only Settings entries with a non-null key are written; other state models are not carried
      // across the parcel.
      if (settings instanceof Settings<?> && entry.getKey() != null) {
        writeListParcel.writeSerializable(entry.getKey());
        writeListParcel.writeParcelable((Settings<?>) settings, flags);
      }
    }

    byte[] allBytes = writeListParcel.marshall();
    try {
      // The parcel carries only this File reference, not the marshalled bytes.
      File tempFile = File.createTempFile("settingsFile", "dump");
      // Marked for deletion when the VM exits; on write failure a null file is parceled and the
      // reader falls back to an empty map.
      tempFile.deleteOnExit();
      OutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile));
      out.write(allBytes);
      out.close();
      dest.writeSerializable(tempFile);
    } catch (IOException e) {
      e.printStackTrace();
      // A null file makes the reading constructor throw an IOException and start with an empty
      // map.
      dest.writeSerializable(null);
    }
    writeListParcel.recycle();
  }

  /**
   * Rebuilds a store through the parcel constructor.
   */
  public static final Creator<SettingsStore> CREATOR = new Creator<SettingsStore>() {
    @Override
    public SettingsStore createFromParcel(Parcel source) {
      return new SettingsStore(source);
    }

    @Override
    public SettingsStore[] newArray(int size) {
      return new SettingsStore[size];
    }
  };


}
