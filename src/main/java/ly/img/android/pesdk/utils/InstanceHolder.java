/*
 * Creates its single instance eagerly; the private constructor prevents any other.
 */
package ly.img.android.pesdk.utils;

public final class InstanceHolder {
  public static final InstanceHolder instance = new InstanceHolder();

  private InstanceHolder() {
  }
}
