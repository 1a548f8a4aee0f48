// Stand-in for CraftBukkit 1.8.8's CraftMetaBook: book meta with title, author and pages.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import org.bukkit.inventory.meta.BookMeta;

public class CraftMetaBook extends CraftItemMeta implements BookMeta {
    private String title;
    private String author;
    private List<String> pages = new ArrayList<>();

    public boolean hasTitle() { return title != null && !title.isEmpty(); }
    public String getTitle() { return title; }

    public boolean setTitle(String title) {
        if (title != null && title.length() > 65535) return false;
        this.title = title;
        return true;
    }

    public boolean hasAuthor() { return author != null && !author.isEmpty(); }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public boolean hasPages() { return !pages.isEmpty(); }
    public String getPage(int page) { return pages.get(page - 1); }
    public void setPage(int page, String data) { pages.set(page - 1, data == null ? "" : data); }
    public List<String> getPages() { return Collections.unmodifiableList(new ArrayList<>(pages)); }

    public void setPages(List<String> pages) {
        this.pages.clear();
        for (String p : pages) addPage(p);
    }

    public void addPage(String... pages) { for (String p : pages) this.pages.add(p == null ? "" : p); }
    public int getPageCount() { return pages.size(); }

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
