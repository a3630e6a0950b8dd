package ly.img.android.pesdk.backend.model.state.manager;

/**
 * This is a no method interface used to mark implementing types.
 */
interface Marker {}
