/*
 * Delivers the OverlaySettings.INTENSITY event on the main thread to registered OverlayViewHolder
 * instances. Each holder then reformats its intensity label from the current OverlaySettings. Only
 * the main thread name list is filled, so no synchronous or worker thread delivery happens.
 */
package ly.img.android.pesdk.ui.viewholder;

import ly.img.android.events.$EventCall_OverlaySettings_INTENSITY;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Event accessor of {@link OverlayViewHolder}: shows a changed overlay intensity.
 */
public class OverlayPanelViewHolder extends WeakEventListener implements $EventCall_OverlaySettings_INTENSITY.MainThread<OverlayViewHolder> {

  private final static String[] synchronyEventNames = new String[]{};
  private final static String[] mainThreadEventNames = new String[]{"OverlaySettings.INTENSITY"};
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
  public void notifyMainIntensity(OverlayViewHolder holder, boolean isItemOnList) {
    // Every registered holder is updated, including those whose label is currently invisible, so
    // the text is already current when it becomes visible.
    holder.onValueChanged(getStateModel(OverlaySettings.class));
  }
}
