/*
 * Tracks runtime camera state: lens facing, flash mode and HDR, each kept as a preference entry
 * keyed by CameraOption, plus the Uri chosen for the next capture. The setters and notify methods
 * dispatch named events that other components can react to. prepareOutput reads CameraSettings
 * from the state model and sets outputUri according to its SaveLocation, then runs the caller's
 * callback. For TEMP and USER_URI the callback runs before prepareOutput returns; for GALLERY_URI
 * it runs from ImageSaver once the Uri exists.
 */
package ly.img.android.pesdk.backend.model.state;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.io.File;
import java.io.IOException;

import ly.img.android.acs.camera.CameraFacing;
import ly.img.android.acs.camera.FlashMode;
import ly.img.android.pesdk.backend.model.constant.MediaFormat2;
import ly.img.android.pesdk.backend.model.constant.SaveLocation;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.utils.BoolPref;
import ly.img.android.pesdk.utils.EnumPref;
import ly.img.android.pesdk.utils.ImageSaver;
import ly.img.android.pesdk.utils.PrefManager.PrefEntry;
import ly.img.android.pesdk.utils.PrefManager.PrefKey;

public class CameraState
  extends ImglySettings
{
  public static final Parcelable.Creator<CameraState> CREATOR;
  /**
   * Each preference falls back to the default given in its CameraOption: back camera, AUTO flash
   * and HDR off.
   */
  private final EnumPref<CameraFacing> cameraFacingPref = new EnumPref(CameraState.CameraOption.CAMERA_FACING);
  private final EnumPref<FlashMode> flashModePref = new EnumPref(CameraState.CameraOption.FLASH_MODE);
  private final BoolPref hdrPref = new BoolPref(CameraState.CameraOption.HDR_ON);
  /**
   * Plain field filled by prepareOutput or setOutputUri; it is not a delegate and is not read from
   * the parcel in this class.
   */
  private Uri outputUri;
  
  static
  {
    new CameraState.Companion(null);
    CREATOR = (Parcelable.Creator)new Parcelable.Creator()
    {
      @Override
      public CameraState createFromParcel(Parcel source)
      {
        Intrinsics.checkNotNullParameter(source, "source");
        return new CameraState(source);
      }
      
      @Override
      public CameraState[] newArray(int size)
      {
        return new CameraState[size];
      }
    };
  }
  
  public CameraState()
  {
    // Bit 0 is set, so the parcel-taking constructor receives null.
    this(null, 1, null);
  }
  
  public CameraState(Parcel parcel)
  {
    super(parcel);
  }
  
  // Bit 0 of mask means the parcel argument was omitted.
  public CameraState(Parcel parcel, int mask, DefaultConstructorMarker marker)
  {
    this((mask & 1) != 0 ? null : parcel);
  }
  
  public CameraFacing getCameraFacing()
  {
    // The preference value must not be null, or the check throws.
    Object value = (Enum)this.cameraFacingPref.get();
    Intrinsics.checkNotNullExpressionValue(value, "cameraFacingPref.get()");
    return (CameraFacing)value;
  }
  
  public FlashMode getFlashMode()
  {
    Object value = (Enum)this.flashModePref.get();
    Intrinsics.checkNotNullExpressionValue(value, "flashModePref.get()");
    return (FlashMode)value;
  }
  
  public final Uri getOutputUri()
  {
    return this.outputUri;
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public boolean hasNonDefaults()
  {
    // Always false, so this state never reports itself as changed.
    return false;
  }
  
  public boolean isHdrEnabled()
  {
    return this.hdrPref.get();
  }
  
  public void notifyFilterPanelClosed()
  {
    dispatchEvent("CameraState.FILTER_PANEL_CLOSE");
  }
  
  public void notifyFilterPanelOpened()
  {
    dispatchEvent("CameraState.FILTER_PANEL_OPEN");
  }
  
  public void notifyPhotoRollCanceled()
  {
    dispatchEvent("CameraState.PHOTO_ROLL_CANCELED");
  }
  
  public void notifyPhotoRollOpened()
  {
    dispatchEvent("CameraState.PHOTO_ROLL_OPEN");
  }
  
  public void notifyPictureTake()
  {
    dispatchEvent("CameraState.PICTURE_TAKE");
  }
  
  public void notifyPictureTaken()
  {
    dispatchEvent("CameraState.PICTURE_TAKEN");
  }
  
  public void notifyReady()
  {
    dispatchEvent("CameraState.IS_READY");
  }
  
  /**
   * For TEMP, a file named imgly_ followed by a generated part and .jpg is created in the default
   * temp directory; if that throws IOException, outputUri keeps its previous value and the
   * callback still runs. USER_URI copies the Uri from the settings. Any other type returns without
   * setting a Uri or calling the callback.
   */
  public void prepareOutput(Activity activity, final Function0<Unit> callback)
  {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(callback, "block");
    CameraSettings settings = (CameraSettings)getStateModel(Reflection.getOrCreateKotlinClass(CameraSettings.class));
    SaveLocation outputType = settings.getOutputType();
    switch (outputType)
    {
    case TEMP:
      try
      {
        this.outputUri = Uri.fromFile(File.createTempFile("imgly_", ".jpg"));
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      break;
    case USER_URI:
      this.outputUri = settings.getOutputUri();
      break;
    case GALLERY_URI:
    {
      MediaFormat2 format = MediaFormat2.IMAGE_JPEG;
      String outputFolder = settings.getOutputFolder();
      // A missing folder becomes an empty string, and a missing name becomes the current time in
      // milliseconds before the name formatter is applied.
      String folder = outputFolder == null ? "" : outputFolder;
      Function1<String, String> nameFormatter = SaveSettings.Companion.getNameFormatter();
      String outputName = settings.getOutputName();
      Function1<Uri, Unit> onUriCreated = new Function1<Uri, Unit>()
      {
        @Override
        public Unit invoke(Uri uri)
        {
          CameraState.this.setOutputUri(uri);
          callback.invoke();
          return Unit.INSTANCE;
        }
      };
      // The callback is run once the gallery uri has been created.
      ImageSaver.createOutputUri(activity, format, folder, nameFormatter.invoke(outputName == null ? String.valueOf(System.currentTimeMillis()) : outputName), onUriCreated);
      // Returns early so the callback runs only once, from onUriCreated, after the Uri has been
      // stored.
      return;
    }
    default:
      return;
    }
    // Reached only by the TEMP and USER_URI branches.
    callback.invoke();
  }
  
  public void setCameraFacing(CameraFacing cameraFacing)
  {
    Intrinsics.checkNotNullParameter(cameraFacing, "cameraFacing");
    // The preference is stored before the event is sent, so listeners read the new value.
    this.cameraFacingPref.set(cameraFacing);
    dispatchEvent("CameraState.CAMERA_FACE_SWITCH");
  }
  
  public void setFlashMode(FlashMode flashMode)
  {
    Intrinsics.checkNotNullParameter(flashMode, "flashMode");
    this.flashModePref.set(flashMode);
    dispatchEvent("CameraState.FLASH_MODE");
  }
  
  public void setHdrEnabled(boolean enabled)
  {
    this.hdrPref.set(enabled);
    dispatchEvent("CameraState.HDR_MODE");
  }
  
  public final void setOutputUri(Uri uri)
  {
    this.outputUri = uri;
  }
  
  private static enum CameraOption
    implements PrefKey
  {
    /**
     * Each constant's name becomes its preference key, and the argument is that preference's
     * default value.
     */
    HDR_ON(false),
    FLASH_MODE(FlashMode.AUTO),
    CAMERA_FACING(CameraFacing.BACK);
    
    public final PrefEntry descriptor;
    
    private CameraOption(Object defaultValue)
    {
      this.descriptor = new PrefEntry(name(), defaultValue);
    }
    
    @Override
    public PrefEntry getPrefEntry()
    {
      return this.descriptor;
    }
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
