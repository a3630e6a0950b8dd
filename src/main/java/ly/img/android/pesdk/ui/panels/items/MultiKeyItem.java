/*
 * Contract for an item that answers to several config keys and can be set to one of them by key.
 */
package ly.img.android.pesdk.ui.panels.items;

import java.util.Set;

/**
 * Item that stands for several config keys, one of them active.
 */
public interface MultiKeyItem {

  Set<String> getKeys();

  void setActiveKey(String key);
}
