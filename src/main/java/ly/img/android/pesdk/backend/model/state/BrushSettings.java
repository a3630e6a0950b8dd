/*
 * Holds the brush tool's state: stroke size, hardness, an optional color and a BrushPaint that
 * collects the painted strokes. Each value sits in an ImglySettings property delegate, and every
 * getter or setter passes the matching entry of $$delegatedProperties as the key. Size, hardness
 * and color changes carry their own event names, while the painting delegate has no events.
 * createBrush copies the current size, hardness and color into a BrushSettings2, and createLayer
 * builds a BrushLayer on the bound state handler. hasNonDefaults counts as edited only once the
 * painting holds at least one chunk.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.brush.models.BrushPaint;
import ly.img.android.pesdk.backend.brush.models.BrushSettings2;
import ly.img.android.pesdk.backend.layer.BrushLayer;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class BrushSettings
  extends AbsLayerSettings
{
  /**
   * getBrushColor returns this when no color was ever set; because the field is static and
   * mutable, changing it affects every instance that has no color of its own.
   */
  public static int defaultBrushColor;
  /**
   * Property references used as keys for the delegates, so each accessor must pass the index that
   * matches its own delegate.
   */
  static final KProperty[] $$delegatedProperties;
  public static final Parcelable.Creator<BrushSettings> CREATOR;
  private final ImglySettings.PropertyDelegate brushColorValue;
  private final ImglySettings.PropertyDelegate brushHardness;
  private final ImglySettings.PropertyDelegate brushSize;
  private final ImglySettings.PropertyDelegate painting;
  
  static
  {
    // The slot order is fixed: 0 size, 1 hardness, 2 color value, 3 painting.
    KProperty[] properties = new KProperty[4];
    MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(BrushSettings.class, "brushSize", "getBrushSize()F", 0);
    Reflection.mutableProperty1(property);
    properties[0] = property;
    property = new MutablePropertyReference1Impl(BrushSettings.class, "brushHardness", "getBrushHardness()F", 0);
    Reflection.mutableProperty1(property);
    properties[1] = property;
    property = new MutablePropertyReference1Impl(BrushSettings.class, "brushColorValue", "getBrushColorValue()Ljava/lang/Integer;", 0);
    Reflection.mutableProperty1(property);
    properties[2] = property;
    property = new MutablePropertyReference1Impl(BrushSettings.class, "painting", "getPainting()Lly/img/android/pesdk/backend/brush/models/Painting;", 0);
    Reflection.mutableProperty1(property);
    properties[3] = property;
    $$delegatedProperties = properties;
    // The Companion instance is created and then dropped.
    new BrushSettings.Companion(null);
    defaultBrushColor = -1;
    CREATOR = (Parcelable.Creator)new Parcelable.Creator()
    {
      @Override
      public BrushSettings createFromParcel(Parcel source)
      {
        Intrinsics.checkNotNullParameter(source, "source");
        return new BrushSettings(source);
      }
      
      @Override
      public BrushSettings[] newArray(int size)
      {
        return new BrushSettings[size];
      }
    };
  }
  
  /**
   * Defaults are size 0.05, hardness 0.5, no color and an empty painting; the painting delegate
   * uses REVERTIBLE_INTERFACE instead of NONE, its flag is true and it lists no events.
   */
  public BrushSettings()
  {
    float f = 0.05F;
    Class type = Float.class;
    RevertStrategy strategy = RevertStrategy.NONE;
    String[] events = { "BrushSettings.SIZE" };
    this.brushSize = new ImglySettings.TypedSettingDelegate(Float.valueOf(f), type, strategy, false, events, null, null, null, null, null);
    f = 0.5F;
    type = Float.class;
    strategy = RevertStrategy.NONE;
    events = new String[] { "BrushSettings.HARDNESS" };
    this.brushHardness = new ImglySettings.TypedSettingDelegate(Float.valueOf(f), type, strategy, false, events, null, null, null, null, null);
    type = Integer.class;
    strategy = RevertStrategy.NONE;
    events = new String[] { "BrushSettings.COLOR" };
    this.brushColorValue = new ImglySettings.TypedSettingDelegate(null, type, strategy, false, events, null, null, null, null, null);
    type = BrushPaint.class;
    BrushPaint initialPainting = new BrushPaint();
    RevertStrategy paintingStrategy = RevertStrategy.REVERTIBLE_INTERFACE;
    String[] paintingEvents = new String[0];
    this.painting = new ImglySettings.TypedSettingDelegate(initialPainting, type, paintingStrategy, true, paintingEvents, null, null, null, null, null);
    // Runs only after all four delegates exist, and replaces the BrushPaint that was handed to the
    // delegate as its initial value with a fresh one.
    setPainting(new BrushPaint());
  }
  
  /**
   * The superclass reads the parcel before the delegates are built; unlike the no-argument
   * constructor, this one does not call setPainting afterwards.
   */
  protected BrushSettings(Parcel parcel)
  {
    super(parcel);
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    float f = 0.05F;
    Class type = Float.class;
    RevertStrategy strategy = RevertStrategy.NONE;
    String[] events = new String[] { "BrushSettings.SIZE" };
    this.brushSize = new ImglySettings.TypedSettingDelegate(Float.valueOf(f), type, strategy, false, events, null, null, null, null, null);
    f = 0.5F;
    type = Float.class;
    strategy = RevertStrategy.NONE;
    events = new String[] { "BrushSettings.HARDNESS" };
    this.brushHardness = new ImglySettings.TypedSettingDelegate(Float.valueOf(f), type, strategy, false, events, null, null, null, null, null);
    type = Integer.class;
    strategy = RevertStrategy.NONE;
    events = new String[] { "BrushSettings.COLOR" };
    this.brushColorValue = new ImglySettings.TypedSettingDelegate(null, type, strategy, false, events, null, null, null, null, null);
    type = BrushPaint.class;
    BrushPaint initialPainting = new BrushPaint();
    strategy = RevertStrategy.REVERTIBLE_INTERFACE;
    events = new String[0];
    this.painting = new ImglySettings.TypedSettingDelegate(initialPainting, type, strategy, true, events, null, null, null, null, null);
  }
  
  /**
   * A null result means no color was chosen, which is how hasBrushColor and getBrushColor tell
   * "unset" apart from any real color value.
   */
  private final Integer getBrushColorValue()
  {
    return (Integer)this.brushColorValue.getValue(this, $$delegatedProperties[2]);
  }
  
  private final void setBrushColorValue(Integer value)
  {
    this.brushColorValue.setValue(this, $$delegatedProperties[2], value);
  }
  
  private final void setPainting(BrushPaint value)
  {
    this.painting.setValue(this, $$delegatedProperties[3], value);
  }
  
  @Override
  protected Layer createLayer()
  {
    StateHandler stateHandler = getSettingsHandler();
    Intrinsics.checkNotNull(stateHandler);
    return (Layer)new BrushLayer(stateHandler, this);
  }
  
  /**
   * Takes a snapshot, so later setter calls do not change a brush that was already created.
   */
  public final BrushSettings2 createBrush()
  {
    return new BrushSettings2(getBrushSize(), getBrushHardness(), getBrushColor());
  }
  
  /**
   * Falls back to defaultBrushColor when the stored value is null; for example, after
   * setBrushColor(5) it returns 5, and before any color is set it returns the static default.
   */
  public final int getBrushColor()
  {
    int color;
    if (getBrushColorValue() == null) {
      color = defaultBrushColor;
    } else {
      Integer value = getBrushColorValue();
      Intrinsics.checkNotNull(value);
      color = value.intValue();
    }
    return color;
  }
  
  public final float getBrushHardness()
  {
    // The delegate returns an Object, which is cast to Number and unboxed; with the default it
    // yields 0.5.
    return ((Number)this.brushHardness.getValue(this, $$delegatedProperties[1])).floatValue();
  }
  
  public final float getBrushSize()
  {
    return ((Number)this.brushSize.getValue(this, $$delegatedProperties[0])).floatValue();
  }
  
  @Override
  public float getAspectRatio()
  {
    return 1.0F;
  }
  
  @Override
  public String getName()
  {
    return "imgly_tool_brush";
  }
  
  public final BrushPaint getPainting()
  {
    return (BrushPaint)this.painting.getValue(this, $$delegatedProperties[3]);
  }
  
  public boolean hasBrushColor()
  {
    return getBrushColorValue() != null;
  }
  
  @Override
  public boolean hasNonDefaults()
  {
    // Locks the chunk list so that the size is read while no other code is changing the list; the
    // finally block releases the lock even if reading fails.
    BrushPaint.ChunkList chunks = getPainting().getChunks();
    Intrinsics.checkNotNullExpressionValue(chunks, "painting.paintChunks");
    chunks.lock();
    try
    {
      // A single stroke chunk is enough for the painting to count as changed from its defaults.
      boolean bool = chunks.size() > 0;
      return bool;
    }
    finally
    {
      chunks.unlock();
    }
  }
  
  @Override
  protected final boolean isAllowedWithLicensed()
  {
    // This layer is allowed only when the license includes Feature.BRUSH.
    return hasFeature(Feature.BRUSH);
  }
  
  @Override
  public boolean isRequired()
  {
    return true;
  }
  
  @Override
  public Integer getShowStateId()
  {
    return Integer.valueOf(2);
  }
  
  @Override
  protected void onBind(StateHandler stateHandler)
  {
    Intrinsics.checkNotNullParameter(stateHandler, "stateHandler");
    // The superclass binds the handler first, so saveInitState records the starting values with
    // the handler already attached.
    super.onBind(stateHandler);
    saveInitState();
  }
  
  /**
   * Any int counts as a real color once it is stored boxed, so hasBrushColor is true afterwards,
   * even if the value equals defaultBrushColor.
   */
  public final void setBrushColor(int color)
  {
    setBrushColorValue(Integer.valueOf(color));
  }
  
  public final void setBrushHardness(float hardness)
  {
    this.brushHardness.setValue(this, $$delegatedProperties[1], Float.valueOf(hardness));
  }
  
  public final void setBrushSize(float size)
  {
    this.brushSize.setValue(this, $$delegatedProperties[0], Float.valueOf(size));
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
