package com.telberix.uhcf.handlers.restore;

import com.telberix.uhcf.utils.ManagerEnabler;

/**
 * Death-inventory restores are stored and opened by data.userdata.restoreinv.RestoreManager; this
 * manager only answers UHCF's disable call.
 */
public class InventoryRestoreManager implements ManagerEnabler {
}
