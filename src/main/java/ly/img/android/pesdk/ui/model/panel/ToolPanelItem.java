/*
 * An asset that names a tool panel class and can build an instance of it for a given state
 * handler. The class object itself goes through a Parcel in serialized form. createPanel
 * instantiates the class by reflection and returns the panel only when the panel passes its own
 * license check.
 */
package ly.img.android.pesdk.ui.model.panel;

import android.os.Parcel;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.asset.model.Asset;

public class ToolPanelItem extends Asset {
  public Class<? extends AbstractToolPanel> panelClass;

  public static final Creator<ToolPanelItem> CREATOR = new Creator<ToolPanelItem>() {
    @Override
    public ToolPanelItem createFromParcel(Parcel source) {
      return new ToolPanelItem(source);
    }

    @Override
    public ToolPanelItem[] newArray(int size) {
      return new ToolPanelItem[size];
    }
  };

  protected ToolPanelItem(Parcel in) {
    super(in);
    //noinspection unchecked
    panelClass = (Class<? extends AbstractToolPanel>) in.readSerializable();
  }

  public ToolPanelItem(String identifier, @SuppressWarnings("NullableProblems") Class<? extends AbstractToolPanel> panelClass) {
    super(identifier);
    this.panelClass = panelClass;
  }

  public AbstractToolPanel createPanel(StateHandler stateHandler) {
    try {
      // Get the constructor to create the view of the current tool
      Constructor<? extends AbstractToolPanel> panelConstructor = panelClass.getConstructor(StateHandler.class);
      AbstractToolPanel panel = panelConstructor.newInstance(stateHandler);
      // A panel that its license does not allow is logged and replaced by null.
      if (panel.allowedByLicense()) {
        return panel;
      } else {
        Log.e("IMGLY", "Your license do not cover this feature");
        return null;
      }
    } catch (NoClassDefFoundError e) {
      Log.e("IMGLY", "Panel class not found, you may not have included the package", e);
      return null;
    } catch (InstantiationException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (NoSuchMethodException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeSerializable(panelClass);
  }

  @Override
  public Class<? extends Asset> getAssetClass() {
    return ToolPanelItem.class;
  }
}
