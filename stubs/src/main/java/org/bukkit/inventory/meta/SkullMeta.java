// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.meta.SkullMeta.
package org.bukkit.inventory.meta;

/**
 * Bukkit's getOwner and setOwner are absent.
 */
public interface SkullMeta extends ItemMeta {
    boolean hasOwner();
    SkullMeta clone();
}
