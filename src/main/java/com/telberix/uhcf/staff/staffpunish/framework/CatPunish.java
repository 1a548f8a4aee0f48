/*
 * Groups the punishments configured under one category, in the order they were added;
 * getPunishments returns the list field itself rather than a copy.
 */
package com.telberix.uhcf.staff.staffpunish.framework;

import com.telberix.uhcf.staff.staffpunish.framework.enums.Category;

import java.util.ArrayList;
import java.util.List;

public class CatPunish {

    private Category category;
    private List<Punishment> punishments;

    public CatPunish(Category category) {
        this.category = category;
        this.punishments = new ArrayList<>();
    }

    public void add(Punishment punishment) {
        punishments.add(punishment);
    }

    public Category getCategory() {
        return category;
    }

    public List<Punishment> getPunishments() {
        return punishments;
    }
}
