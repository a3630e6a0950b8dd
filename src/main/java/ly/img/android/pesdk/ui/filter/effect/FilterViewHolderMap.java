package ly.img.android.pesdk.ui.filter.effect;

@SuppressWarnings("unused")
public final class FilterViewHolderMap {
  /**
   * This is the same map object as $EventAccessorMap.accessorClasses, not a copy, so the entry
   * added below is visible to every reader of that shared map.
   */
  public final static java.util.HashMap<Class<?>, Class<?>> accessorMap =
      ly.img.android.events.$EventAccessorMap.accessorClasses;

  static {
    // The size() calls make sure the other accessor maps are loaded before the entry is added
    accessorMap.size();
    ly.img.android.pesdk.backend.filter.eventmap.FilterAccessorHolder.accessorClasses.size();
    ly.img.android.pesdk.ui.accessor.EventAccessors.accessorMap.size();

    // The put runs once, when this class is first initialized. A later put with the same view
    // holder key would replace this accessor.
    accessorMap.put(
        ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder.class,
        ly.img.android.pesdk.ui.viewholder.ImageFilterAccessor.class
    );
  }
}
