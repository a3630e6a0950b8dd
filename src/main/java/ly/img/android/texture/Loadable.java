/*
 * Contract for objects that load content on request; load returns whether it succeeded.
 */
package ly.img.android.texture;

public interface Loadable {
    boolean load();
}
