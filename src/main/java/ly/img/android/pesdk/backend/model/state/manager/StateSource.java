package ly.img.android.pesdk.backend.model.state.manager;

import kotlin.reflect.KClass;

import ly.img.android.Feature;
import ly.img.android.EditorProduct;

/**
 * This is a source of state models and of the current product.
 *
 * @see StateHandler
 */
public interface StateSource {

  /**
   * To get the currently used {@code EditorProduct}
   *
   * @return the current associated editor product
   */
  EditorProduct getProduct();

  /**
   * To get a settings model from this state source.
   *
   * @param settingsClass the class of the requested {@link Settings}
   * @return the requested settings model {@code StateClass}
   */
  <StateClass extends Settings<?>> StateClass getSettings(Class<StateClass> settingsClass);

  /**
   * To get a state model from this state source.
   *
   * @param settingsClass the kotlin class reference of the requested {@link StateModel}
   * @return the requested state model {@code StateClass}
   * @see #getSettings(Class)
   */
  <StateClass extends StateModel<?>> StateClass getSettings(KClass<StateClass> settingsClass);

  /**
   * This call back checks if a specific {@link Feature} is enabled in the current product.
   *
   * @param feature the feature to check
   * @return true if the given feature is enabled
   */
  boolean isFeatureEnabled(Feature feature);
}
