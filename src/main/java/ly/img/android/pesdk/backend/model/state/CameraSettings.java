/*
 * Holds the camera configuration: whether to open the editor after a capture, a background color,
 * an optional GPS location provider class, and where a capture is written (folder, name, Uri and a
 * SaveLocation type). Each value sits in a delegate keyed by $$delegatedProperties; all of them
 * use PRIMITIVE revert, the true flag and no per-property events. setOutputPath changes the
 * folder, name, type and Uri together and then dispatches a single OUTPUT_PATH event, and
 * CameraState.prepareOutput reads these values to choose an output Uri. getGpsLocationProvider
 * creates an instance of the configured provider class on first use and keeps it in an ordinary
 * field.
 */
package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import ly.img.android.acs.CameraProvider;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.constant.SaveLocation;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;

public class CameraSettings
  extends ImglySettings
{
  /**
   * Slot order: 0 open-editor flag, 1 background color, 2 provider class, 3 folder, 4 name, 5 Uri,
   * 6 output type.
   */
  static final KProperty[] $$delegatedProperties;
  public static final Parcelable.Creator<CameraSettings> CREATOR;
  /**
   * Cached provider instance; it is a plain field, not a delegate, so it is not part of the
   * delegated settings.
   */
  private CameraProvider cameraProvider;
  private final ImglySettings.PropertyDelegate doOpenEditorAfterCapture;
  private final ImglySettings.PropertyDelegate backgroundColor;
  private final ImglySettings.PropertyDelegate gpsLocationProviderClass;
  private final ImglySettings.PropertyDelegate outputFolder;
  private final ImglySettings.PropertyDelegate outputName;
  private final ImglySettings.PropertyDelegate outputUri;
  private final ImglySettings.PropertyDelegate outputType;
  
  static
  {
    KProperty[] properties = new KProperty[7];
    MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(CameraSettings.class, "doOpenEditorAfterCapture", "getDoOpenEditorAfterCapture()Z", 0);
    Reflection.mutableProperty1(property);
    properties[0] = property;
    property = new MutablePropertyReference1Impl(CameraSettings.class, "backgroundColor", "getBackgroundColor()[F", 0);
    Reflection.mutableProperty1(property);
    properties[1] = property;
    property = new MutablePropertyReference1Impl(CameraSettings.class, "gpsLocationProviderClass", "getGpsLocationProviderClass()Ljava/lang/Class;", 0);
    Reflection.mutableProperty1(property);
    properties[2] = property;
    property = new MutablePropertyReference1Impl(CameraSettings.class, "outputFolder", "getOutputFolder()Ljava/lang/String;", 0);
    Reflection.mutableProperty1(property);
    properties[3] = property;
    property = new MutablePropertyReference1Impl(CameraSettings.class, "outputName", "getOutputName()Ljava/lang/String;", 0);
    Reflection.mutableProperty1(property);
    properties[4] = property;
    property = new MutablePropertyReference1Impl(CameraSettings.class, "outputUri", "getOutputUri()Landroid/net/Uri;", 0);
    Reflection.mutableProperty1(property);
    properties[5] = property;
    property = new MutablePropertyReference1Impl(CameraSettings.class, "outputType", "getOutputType()Lly/img/android/pesdk/backend/model/constant/OutputType;", 0);
    Reflection.mutableProperty1(property);
    properties[6] = property;
    $$delegatedProperties = properties;
    new CameraSettings.Companion(null);
    CREATOR = (Parcelable.Creator)new Parcelable.Creator()
    {
      @Override
      public CameraSettings createFromParcel(Parcel source)
      {
        Intrinsics.checkNotNullParameter(source, "source");
        return new CameraSettings(source);
      }
      
      @Override
      public CameraSettings[] newArray(int size)
      {
        return new CameraSettings[size];
      }
    };
  }
  
  public CameraSettings()
  {
    // Goes through the synthetic overload with bit 0 set, so the parcel passed on is null.
    this(null, 1, null);
  }
  
  public CameraSettings(Parcel parcel)
  {
    // The parcel is null when this is reached from the no-argument constructor.
    super(parcel);
    boolean bool = true;
    Class type = Boolean.class;
    RevertStrategy strategy = RevertStrategy.PRIMITIVE;
    String[] events = new String[0];
    // The editor opens after a capture by default.
    this.doOpenEditorAfterCapture = new ImglySettings.TypedSettingDelegate(Boolean.valueOf(bool), type, strategy, true, events, null, null, null, null, null);
    type = float[].class;
    // Default background: four components, with the first three 0 and the last 1.
    float[] color = new float[4];
    color[0] = 0.0F;
    color[1] = 0.0F;
    color[2] = 0.0F;
    color[3] = 1.0F;
    strategy = RevertStrategy.PRIMITIVE;
    events = new String[0];
    this.backgroundColor = new ImglySettings.TypedSettingDelegate(color, type, strategy, true, events, null, null, null, null, null);
    type = Class.class;
    strategy = RevertStrategy.PRIMITIVE;
    events = new String[0];
    // The provider class, folder, name and Uri all start as null, and only the output type has a
    // non-null default.
    this.gpsLocationProviderClass = new ImglySettings.TypedSettingDelegate(null, type, strategy, true, events, null, null, null, null, null);
    type = String.class;
    strategy = RevertStrategy.PRIMITIVE;
    events = new String[0];
    this.outputFolder = new ImglySettings.TypedSettingDelegate(null, type, strategy, true, events, null, null, null, null, null);
    type = String.class;
    strategy = RevertStrategy.PRIMITIVE;
    events = new String[0];
    this.outputName = new ImglySettings.TypedSettingDelegate(null, type, strategy, true, events, null, null, null, null, null);
    type = Uri.class;
    strategy = RevertStrategy.PRIMITIVE;
    events = new String[0];
    this.outputUri = new ImglySettings.TypedSettingDelegate(null, type, strategy, true, events, null, null, null, null, null);
    type = SaveLocation.class;
    // Captures start out going to TEMP until setOutputPath switches them to GALLERY_URI.
    SaveLocation defaultLocation = SaveLocation.TEMP;
    strategy = RevertStrategy.PRIMITIVE;
    events = new String[0];
    this.outputType = new ImglySettings.TypedSettingDelegate(defaultLocation, type, strategy, true, events, null, null, null, null, null);
  }
  
  // Bit 0 of mask means the parcel argument was omitted.
  public CameraSettings(Parcel parcel, int mask, DefaultConstructorMarker marker)
  {
    this((mask & 1) != 0 ? null : parcel);
  }
  
  /**
   * Private; callers set it through withGpsLocationProviderClass.
   */
  private final Class<? extends CameraProvider> getGpsLocationProviderClass()
  {
    return (Class)this.gpsLocationProviderClass.getValue(this, $$delegatedProperties[2]);
  }
  
  private final void setGpsLocationProviderClass(Class<? extends CameraProvider> providerClass)
  {
    this.gpsLocationProviderClass.setValue(this, $$delegatedProperties[2], providerClass);
  }
  
  private final void setOutputType(SaveLocation location)
  {
    this.outputType.setValue(this, $$delegatedProperties[6], location);
  }
  
  // Fills in the default folder and name for the arguments flagged in mask.
  public static void setOutputPath$default(CameraSettings settings, String folder, String name, int mask, Object marker)
  {
    // A non-null marker means the call came through a super call, which this helper rejects with
    // an exception.
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setOutputToGallery");
    }
    // Bit 0 replaces the folder with the DCIM directory name.
    if ((mask & 1) != 0)
    {
      folder = Environment.DIRECTORY_DCIM;
      Intrinsics.checkNotNullExpressionValue(folder, "Environment.DIRECTORY_DCIM");
    }
    // Bit 1 replaces the name with a template whose angle-bracket part is stored as text here;
    // CameraState formats it later through the SaveSettings name formatter. For example, mask 3
    // uses both defaults.
    settings.setOutputPath(folder, (mask & 2) != 0 ? "camera_<yyyy_MM_dd_HH_mm_ss>" : name);
  }
  
  public boolean getDoOpenEditorAfterCapture()
  {
    return ((Boolean)this.doOpenEditorAfterCapture.getValue(this, $$delegatedProperties[0])).booleanValue();
  }
  
  /**
   * Builds the provider on the first call and caches it. When no class is set, or newInstance
   * throws InstantiationException or IllegalAccessException, the exception is printed and the
   * result stays null. Because null is cached, the next call tries again. Once a provider has been
   * cached, it is returned even if the class is changed later.
   */
  public final CameraProvider getGpsLocationProvider()
  {
    CameraProvider provider = this.cameraProvider;
    if (provider == null)
    {
      Class<? extends CameraProvider> providerClass = getGpsLocationProviderClass();
      provider = null;
      if (providerClass != null) {
        try
        {
          // Class.newInstance needs a no-argument constructor that is accessible to this code.
          provider = providerClass.newInstance();
        }
        catch (InstantiationException e)
        {
          e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
          e.printStackTrace();
        }
      }
      this.cameraProvider = provider;
    }
    return provider;
  }
  
  public final String getOutputFolder()
  {
    return (String)this.outputFolder.getValue(this, $$delegatedProperties[3]);
  }
  
  public final String getOutputName()
  {
    return (String)this.outputName.getValue(this, $$delegatedProperties[4]);
  }
  
  public final Uri getOutputUri()
  {
    return (Uri)this.outputUri.getValue(this, $$delegatedProperties[5]);
  }
  
  public final SaveLocation getOutputType()
  {
    return (SaveLocation)this.outputType.getValue(this, $$delegatedProperties[6]);
  }
  
  public final float[] getBackgroundColor()
  {
    return (float[])this.backgroundColor.getValue(this, $$delegatedProperties[1]);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Always false, so this settings object never reports itself as changed.
   */
  @Override
  public boolean hasNonDefaults()
  {
    return false;
  }
  
  public final void setOutputUri(Uri uri)
  {
    this.outputUri.setValue(this, $$delegatedProperties[5], uri);
  }
  
  public final void setOutputFolder(String folder)
  {
    this.outputFolder.setValue(this, $$delegatedProperties[3], folder);
  }
  
  /**
   * Returns this, so calls can be chained while the settings are being set up.
   */
  public CameraSettings withGpsLocationProviderClass(Class<? extends CameraProvider> providerClass)
  {
    setGpsLocationProviderClass(providerClass);
    return this;
  }
  
  /**
   * The folder and name must be non-null. The output type becomes GALLERY_URI and any previous Uri
   * is cleared, so prepareOutput will create a new gallery Uri instead of reusing an old one.
   */
  public void setOutputPath(String folder, String name)
  {
    Intrinsics.checkNotNullParameter(folder, "folder");
    Intrinsics.checkNotNullParameter(name, "name");
    setOutputFolder(folder);
    setOutputName(name);
    setOutputType(SaveLocation.GALLERY_URI);
    setOutputUri((Uri)null);
    // Dispatched after all four writes, so listeners see the folder, name, type and Uri already
    // updated together.
    dispatchEvent("CameraSettings.OUTPUT_PATH");
  }
  
  public final void setOutputName(String name)
  {
    this.outputName.setValue(this, $$delegatedProperties[4], name);
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
  }
}
