/*
 * Base for layer settings that lazily build and cache a Layer through the subclass's createLayer.
 * Creation runs only while a state handler is bound and is guarded by a fair lock; if it fails,
 * the shared do-nothing layer is returned instead and nothing is cached. Activation changes update
 * the editor's canvas mode, optionally the layer list's selection, and then the layer's callbacks.
 * Attach and detach reach the layer only when a state handler is bound.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.utils.TouchGesture;

public abstract class AbsLayerSettings extends ImglySettings {

  /**
   * Shared fallback layer that ignores every event, so callers can always invoke layer callbacks
   * without null checks; it answers false to crop-relative, click, attach and detach queries.
   */
  protected static final Layer NO_OP_LAYER = new Layer() {
    @Override
    public void onMotionEvent(TouchGesture event) {
    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void setImageRect(Rect imageRect) {

    }

    @Override
    public boolean isRelativeToCrop() {
      return false;
    }

    @Override
    public boolean doRespondOnClick(TouchGesture touchEvent) {
      return false;
    }

    @Override
    public void onActivated() {
    }

    @Override
    public void onDeactivated() {
    }

    @Override
    public boolean onAttached() {
      return false;
    }

    @Override
    public boolean onDetached() {
      return false;
    }
  };
  /**
   * Looked up on the first getLayerList call and reused afterwards.
   */
  private LayerListSettings layerList = null;
  /**
   * Filled by getLayer on the first successful createLayer call; resetLayer clears it so the next
   * getLayer builds a new one.
   */
  protected Layer layer = null;
  /**
   * Fair lock guarding layer creation, so that for one instance only one thread at a time runs the
   * create-and-store step.
   */
  protected Lock layerLock = new ReentrantLock(true);

  /**
   * Last value handled by setActiveInternal; it can differ from isActive, which asks the layer
   * list instead.
   */
  public boolean active = false;

  public AbsLayerSettings() {
  }

  public AbsLayerSettings(Class<? extends Enum> stateKeysClass) {
  }

  protected AbsLayerSettings(Parcel in) {
    super(in);
  }

  public void bringToFront() {
    getSettingsModel(LayerListSettings.class).bringLayerToFront(this);
  }

  /**
   * Picks the onBind overload for StateHandler when the source is one, otherwise the StateSource
   * overload; a null source binds nothing.
   */
  protected void bindToStateHandler(StateSource stateHandler) {
    if (stateHandler instanceof StateHandler) {
      super.onBind((StateHandler) stateHandler);
    } else if (stateHandler != null) {
      super.onBind(stateHandler);
    }
  }

  public void setActive2(boolean active) {
    this.setActiveInternal(active, true);
  }

  /**
   * Does nothing when the flag is unchanged. Activating sets the canvas mode from getShowStateId
   * when that is non-null, selects this entry in the layer list if asked, then notifies the layer;
   * deactivating deselects if asked, then notifies. With updateLayerList false the layer list is
   * left untouched.
   */
  protected void setActiveInternal(boolean active, boolean updateLayerList) {
    if (this.active != active) {
      this.active = active;
      if (active) {
        Integer showStateId = getShowStateId();
        if (showStateId != null) {
          getStateModel(EditorShowState.class).setCanvasMode(showStateId);
        }
        if (updateLayerList) {
          getLayerList().setSelected(this);
        }
        getLayer().onActivated();
      } else {
        if (updateLayerList) {
          getLayerList().deselect(this);
        }
        getLayer().onDeactivated();
      }
    }
  }

  /**
   * Returning null or throwing makes getLayer return NO_OP_LAYER without caching anything, so
   * creation is tried again on the next call.
   */
  protected abstract Layer createLayer() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

  /**
   * @return if true this layer gives an UI state change.
   */
  public boolean isUiLayer() {
    return false;
  }

  public void callPreviewDirty() {
    getLayerList().callPreviewDirty();
  }

  public final Layer getLayer() {
    Layer layer = this.layer;
    // Double-checked creation: the field is read without the lock here, then read again under
    // layerLock before anything is created.
    if (layer == null && hasStateHandler()) {
      try {
        // The rects are read before locking; an unbound state here is caught by the outer handler
        // and yields NO_OP_LAYER.
        EditorShowState showState = getStateModel(EditorShowState.class);
        Rect imageRect = showState.getImageRect();
        Rect viewPortRect = showState.getViewport();

        layerLock.lock();
        if (this.layer == null) {
          Layer createdLayer;
          try {
            createdLayer = createLayer();
            if (createdLayer == null) {
              return NO_OP_LAYER;
            }
            this.layer = createdLayer;
          } catch (StateModel.UnboundStateException ignored) {
            return NO_OP_LAYER;
          } catch (Exception ex) {
            return NO_OP_LAYER;
          } finally {
            // Runs on every exit from the creation block, including the early NO_OP_LAYER returns,
            // so the size setup below happens outside the lock.
            layerLock.unlock();
          }

          // Sizes are pushed only when the image rect is wider than 1 pixel; for example, a width
          // of 0 skips both calls.
          if (imageRect.width() > 1) {
            createdLayer.onSizeChanged(viewPortRect.width(), viewPortRect.height());
            createdLayer.setImageRect(imageRect);
          }

          return createdLayer;
        }
        // Another thread stored a layer between the unlocked check and the lock, so that layer is
        // returned.
        layerLock.unlock();
        return this.layer;
      } catch (StateModel.UnboundStateException ignored) {
        return NO_OP_LAYER;
      }
    }

    // Without a state handler nothing is created: the cached layer is returned if there is one,
    // otherwise the fallback.
    return layer != null ? layer : NO_OP_LAYER;
  }

  public abstract String getName();

  public LayerListSettings getLayerList() {
    if (layerList == null) {
      layerList = getSettingsModel(LayerListSettings.class);
    }

    return layerList;
  }

  public float getAspectRatio() {
    return 1;
  }

  /**
   * Returns true if this layer is the active layer of the layer list.
   *
   * @return true if this layer is the active layer of the layer list
   */
  public final boolean isActive() {
    // Compares by identity with the layer list's active entry and ignores the active field.
    return getLayerList().getActive() == this;
  }

  public abstract boolean isRequired();

  public Integer getShowStateId() {
    return null;
  }

  /**
   * With no state handler bound, nothing is attached or detached.
   */
  protected void attachLayer() {
    if (hasStateHandler()) {
      getLayer().onAttached();
    }
  }

  protected void detachLayer() {
    if (hasStateHandler()) {
      getLayer().onDetached();
    }
  }

  /**
   * Drops the cached layer without notifying it; the next getLayer call with a bound handler
   * creates a new one.
   */
  protected void resetLayer() {
    layer = null;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
