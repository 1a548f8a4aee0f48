/*
 * Ties each relation between players to a color string from Config, stored once when the enum is
 * first loaded.
 */
package com.telberix.uhcf.factions.enums;

import com.telberix.uhcf.data.configs.Config;

public enum Relation {

    MEMBER(Config.TEAMMATE_COLOR),
    ALLY(Config.ALLY_COLOR),
    ENEMY(Config.ENEMY_COLOR);

    private final String color;

    private Relation(final String color) {
        this.color = color;
    }

    public String getColor() {
        return this.color;
    }

}
