/*
 * Lists the three kinds of player storage, each paired with a fixed title string returned by
 * getMenuTitle.
 */
package com.telberix.uhcf.data.userdata.storage.storages.type;

public enum StorageType {

    ENDER_CHEST("Enderchest"),
    GOLDEN_APPLE("Gapple Storage"),
    OFFLINE_INVENTORY("Offline Inventory");

    private final String menuTitle;

    StorageType(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuTitle() {
        return menuTitle;
    }
}
