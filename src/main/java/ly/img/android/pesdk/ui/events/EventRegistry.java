/*
 * Holds only a constructor that accepts a StateSource and does nothing with it.
 */
package ly.img.android.pesdk.ui.events;

import ly.img.android.pesdk.backend.model.state.manager.StateSource;

public final class EventRegistry
{
    public EventRegistry(final StateSource stateSource) {
    }
}
