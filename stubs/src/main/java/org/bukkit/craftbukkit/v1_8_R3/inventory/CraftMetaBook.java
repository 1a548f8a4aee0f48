// Stand-in for CraftBukkit 1.8.8's CraftMetaBook: book meta with title, author and pages.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Title, author and pages are left out of serialize here, and deserialize never restores them,
 * whereas CraftBukkit writes all three into the map.
 */
public class CraftMetaBook extends CraftItemMeta implements BookMeta {
    private String title;
    private String author;
    private List<String> pages = new ArrayList<>();

    public boolean hasTitle() { return title != null && !title.isEmpty(); }

    public boolean hasAuthor() { return author != null && !author.isEmpty(); }
    public boolean hasPages() { return !pages.isEmpty(); }

    @Override
    public boolean isEmpty() { return super.isEmpty() && !hasTitle() && !hasAuthor() && !hasPages(); }

    @Override
    public CraftMetaBook clone() {
        CraftMetaBook clone = (CraftMetaBook) super.clone();
        clone.pages = new ArrayList<>(pages);
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) return false;
        CraftMetaBook that = (CraftMetaBook) obj;
        return Objects.equals(title, that.title) && Objects.equals(author, that.author) && pages.equals(that.pages);
    }

    @Override
    public int hashCode() { return super.hashCode() * 31 + Objects.hash(title, author, pages); }
}
