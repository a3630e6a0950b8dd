/*
 * Base for UI-layer settings: isUiLayer reports true, and activation registers this state through
 * the layer list's setActive, where the parent calls setSelected.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;

/**
 * The base class for settings of UI layers.
 */
public abstract class AbsUILayerState extends AbsLayerSettings {

  public AbsUILayerState() {
    super(Enum.class);
  }

  protected AbsUILayerState(Parcel in) {
    super(in);
  }

  /**
   * Sets whether this state is active.
   *
   * @param active true to activate this state
   */
  @Override
  public void setActive2(boolean active) {
    setActiveInternal(active, true);
  }

  /**
   * Follows the parent's flow of canvas mode, layer list and layer callbacks; with manuallyChange
   * false, only the flag, the canvas mode and the layer callbacks change.
   */
  protected void setActiveInternal(boolean active, boolean manuallyChange) {
    if (this.active != active) {
      this.active = active;

      if (active) {
        Integer showStateId = getShowStateId();
        if (showStateId != null) {
          EditorShowState showState = getStateModel(EditorShowState.class);
          showState.setCanvasMode(showStateId);
        }
        if (manuallyChange) {
          getLayerList().setActive(this);
        }

        getLayer().onActivated();
      } else {
        if (manuallyChange) {
          getLayerList().deselect(this);
        }
        getLayer().onDeactivated();
      }
    }
  }

  @Override
  public boolean isUiLayer() {
    return true;
  }

}
