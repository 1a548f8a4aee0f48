/*
 * Captures a player's chat prefix, name colour and rank weight from ChatHandler once, at
 * construction. The record does not track later rank changes.
 */
package com.telberix.uhcf.integration;

import com.telberix.uhcf.handlers.chat.ChatHandler;

import org.bukkit.entity.Player;

public class RankRecord {

    private final Player player;
    private final String prefix;
    private final String nameColor;

    /**
     * The weight is the only key RankSorter orders records by.
     */
    private final int rankWeight;

    public RankRecord(Player player) {
        this.player = player;
        this.prefix = ChatHandler.getInstance().getPrefix(player);
        this.nameColor = ChatHandler.getInstance().getNameColor(player);
        this.rankWeight = ChatHandler.getInstance().getWeight(player);
    }

    public Player getPlayer() {
        return this.player;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getNameColor() {
        return this.nameColor;
    }

    public int getRankWeight() {
        return this.rankWeight;
    }

}
