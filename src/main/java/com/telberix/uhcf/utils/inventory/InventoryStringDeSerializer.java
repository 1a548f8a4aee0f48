/*
 * Gives the restore code its own names for InventorySerializer's Base64 methods, so both sides
 * read and write one shared format.
 */
package com.telberix.uhcf.utils.inventory;

import java.io.IOException;

import org.bukkit.inventory.ItemStack;

/**
 * The restore data's item text; the same form as InventorySerializer, which ViewMenu writes into it.
 */
public final class InventoryStringDeSerializer {

    private InventoryStringDeSerializer() {
    }

    public static String toBase64(ItemStack[] items) {
        return InventorySerializer.toBase64(items);
    }

    /**
     * Failures pass through unchanged as the IOException from InventorySerializer.fromBase64.
     */
    public static ItemStack[] stacksFromBase64(String data) throws IOException {
        return InventorySerializer.fromBase64(data);
    }
}
