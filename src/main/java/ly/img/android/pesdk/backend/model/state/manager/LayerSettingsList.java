package ly.img.android.pesdk.backend.model.state.manager;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Iterator;

import ly.img.android.pesdk.backend.layer.ScissorTextureLayer;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;

/**
 * This class is used to hold all Layer Settings and to hand out pooled list iterators over them.
 * Each setting can emit a {@link Layer}.
 */
@SuppressWarnings("WeakerAccess")
public final class LayerSettingsList extends ArrayList<AbsLayerSettings> {
  /**
   * The pool is static, shared by all lists, and holds at most this many recycled iterators.
   */
  private static final int MAX_ITERATOR_CACHE_SIZE = 100;
  private static final LayerListIterator[] poolArray = new LayerListIterator[MAX_ITERATOR_CACHE_SIZE];
  private AbsLayerSettings ghostLayer;
  private final boolean hasGhostLayer;

  public LayerSettingsList(LayerListSettings parent) {
    // Fixed at construction; size and get depend on it for the list's whole life.
    hasGhostLayer = parent.getProduct().hasGhostLayer();
    ghostLayer = hasGhostLayer ? new GhostLayerSettings(parent) : null;
  }

  /**
   * We do not allow to add the ghost layer by this method, it is only returned by {@link #get(int)}.
   *
   * @param object a new {@link AbsLayerSettings} object.
   */
  @Override
  public boolean add(AbsLayerSettings object) {
    // The ghost entry is rejected here so it never ends up in the backing list.
    if (object instanceof GhostLayerSettings) {
      return false;
    }
    return super.add(object);
  }

  /**
   * Reuses a recycled iterator of the pool if there is one, else creates a new one.
   */
  public LayerListIterator obtainIterator() {
    // Every non-null slot visited is emptied, including ones whose iterator is not yet marked
    // recycled.
    synchronized (poolArray) {
      for (int i = 0; i < MAX_ITERATOR_CACHE_SIZE; i++) {
        LayerListIterator iterator = poolArray[i];
        if (iterator == null) {
          continue;
        }
        poolArray[i] = null;
        if (iterator.recycled) {
          iterator.reset(this);
          return iterator;
        }
      }
    }
    return new LayerListIterator(this);
  }

  public int lastIndex() {
    // Index of the last stored entry, ignoring the ghost layer; -1 when the list is empty.
    return super.size() - 1;
  }

  /**
   * if the index equals the size of the stored list and the ghost layer is enabled we will give
   * you the ghost layer back.
   *
   * @param index the index of the {@link AbsLayerSettings} object.
   */
  @Override
  public AbsLayerSettings get(int index) {
    // With 3 stored entries and a ghost layer, size is 4 and get(3) returns the ghost.
    if (index == super.size() && hasGhostLayer) {
      return ghostLayer;
    } else {
      return super.get(index);
    }
  }

  @Override
  public final Iterator<AbsLayerSettings> iterator() {
    return obtainIterator();
  }

  /**
   * This size is not the normal underlying arrayList size. It can be up to one bigger than the
   * stored list arrayList if the ghost layer is needed.
   */
  @Override
  public int size() {
    return super.size() + (hasGhostLayer ? 1 : 0);
  }

  /**
   * Pooled iterator that returns itself to the shared pool once it is exhausted.
   */
  private static class LayerListIterator implements Iterator<AbsLayerSettings> {
    private volatile boolean recycled = false;
    private LayerSettingsList list = null;
    private int listSize = 0;
    private int index = 0;

    LayerListIterator(LayerSettingsList list) {
      reset(list);
    }

    public void reset(LayerSettingsList list) {
      this.list = list;
      // The size is captured once, so entries added during iteration are not visited.
      listSize = list.size();
      index = 0;
    }

    public void recycle() {
      // Guards against putting the same iterator into the pool twice.
      if (recycled) {
        return;
      }
      synchronized (poolArray) {
        recycled = true;
        list = null;
        for (int i = 0; i < MAX_ITERATOR_CACHE_SIZE; i++) {
          if (poolArray[i] != null) {
            continue;
          }
          // If all slots are full the iterator is simply not pooled.
          poolArray[i] = this;
          break;
        }
      }
    }

    @Override
    public boolean hasNext() {
      if (index < listSize) {
        return true;
      }
      // Returning false hands this iterator back to the pool; it must not be used afterwards.
      recycle();
      return false;
    }

    @Override
    public AbsLayerSettings next() {
      LayerSettingsList list = this.list;
      // After recycling, list is null and next returns null instead of throwing.
      return list != null ? list.get(index++) : null;
    }
  }


  /**
   * Placeholder layer settings that create a {@link ScissorTextureLayer}.
   */
  @SuppressLint("ParcelCreator")
  private class GhostLayerSettings extends AbsLayerSettings {
    LayerListSettings listSettings;

    private GhostLayerSettings(LayerListSettings listSettings) {
      this.listSettings = listSettings;
    }

    @Override
    public String getName() {
      return null;
    }

    @Override
    protected Layer createLayer() {
      return new ScissorTextureLayer(listSettings.getSettingsHandler());
    }

    @Override
    public boolean isUiLayer() {
      return true;
    }

    @Override
    protected boolean hasStateHandler() {
      if (!super.hasStateHandler()) {
        // Binds lazily to the settings handler on first check, then always reports a handler.
        bindToStateHandler(listSettings.getSettingsHandler());
      }
      return true;
    }

    @Override
    public boolean hasNonDefaults() {
      return false;
    }

    @Override
    public boolean isRequired() {
      return false;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      // All ghost settings of the same class are equal, matching the class-based hash code.
      return true;
    }

    @Override
    public int hashCode() {
      return GhostLayerSettings.class.hashCode();
    }
  }
}
