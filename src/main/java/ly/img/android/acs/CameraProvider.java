package ly.img.android.acs;

import android.location.Location;

/**
 * Supplies the location that {@link CameraSession} writes into the GPS data of a taken picture.
 * {@link ly.img.android.pesdk.backend.model.state.CameraSettings} creates it from the configured
 * class; the camera screen starts it while it is visible and stops it afterwards.
 */
public abstract class CameraProvider {

  /**
   * Starts collecting locations.
   */
  public abstract void start();

  /**
   * Stops collecting locations.
   */
  public abstract void stop();

  /**
   * @return the latest known location, or null if there is none
   */
  public abstract Location getLocation();
}
