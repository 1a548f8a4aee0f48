// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.meta.BookMeta.
package org.bukkit.inventory.meta;


/**
 * Bukkit's title, author and page accessors are absent.
 */
public interface BookMeta extends ItemMeta {
    boolean hasTitle();
    boolean hasAuthor();
    boolean hasPages();
    BookMeta clone();
}
