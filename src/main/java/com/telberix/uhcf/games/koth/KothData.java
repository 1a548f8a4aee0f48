/*
 * Holds the name, colour code and box of one KOTH. New KOTHs start in colour &9, and
 * getColoredName translates the code together with the name.
 */
package com.telberix.uhcf.games.koth;

import com.telberix.uhcf.games.Cuboid;
import com.telberix.uhcf.utils.Color;

import lombok.Getter;
import lombok.Setter;

/**
 * A stored KOTH definition, saved in koths.json.
 */
@Getter
@Setter
public class KothData {

    private String name;
    private String color;
    private Cuboid cuboid;

    public KothData(String name, Cuboid cuboid) {
        this.name = name;
        this.color = "&9";
        this.cuboid = cuboid;
    }

    public String getColoredName() {
        return Color.translate(color + name);
    }
}
