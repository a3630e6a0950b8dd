/*
 * Registers ImageFilterViewHolder instances for the FilterSettings.INTENSITY event and pushes the
 * current FilterSettings into each one on the main thread. The three name arrays tell the event
 * system which thread each event is delivered on. Only the main thread list has an entry.
 */
package ly.img.android.pesdk.ui.viewholder;

import ly.img.android.events.$EventCall_FilterSettings_INTENSITY;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Event accessor of {@link ImageFilterViewHolder}: shows a changed filter intensity.
 */
public class ImageFilterAccessor extends WeakEventListener implements $EventCall_FilterSettings_INTENSITY.MainThread<ImageFilterViewHolder> {

  private final static String[] synchronyEventNames = new String[]{};
  private final static String[] mainThreadEventNames = new String[]{"FilterSettings.INTENSITY"};
  private final static String[] workerThreadEventNames = new String[]{};

  @Override
  public String[] getMainThreadEventNames() {
    return mainThreadEventNames;
  }

  @Override
  public String[] getSynchronyEventNames() {
    return synchronyEventNames;
  }

  @Override
  public String[] getWorkerThreadEventNames() {
    return workerThreadEventNames;
  }

  @Override
  public void notifyMainIntensity(ImageFilterViewHolder holder, boolean isItemOnList) {
    // Reads the shared FilterSettings at delivery time, so the holder shows the latest intensity;
    // isItemOnList is not consulted.
    holder.onValueChanged(getStateModel(FilterSettings.class));
  }
}
