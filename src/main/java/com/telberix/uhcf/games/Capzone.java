/*
 * Tracks who stands in a KOTH's capture box and counts the cap time down, giving capture to
 * whoever entered earliest. Names are kept in entry order, so when the capper is removed the next
 * name moves to the front and becomes the capper.
 */
package com.telberix.uhcf.games;

import com.telberix.uhcf.utils.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The capture area of a running KOTH and its countdown. Players are kept by name in the order
 * they entered; the first one is the capper. The list is read by the scoreboard threads, hence
 * the copy-on-write list.
 */
@Getter
public class Capzone {

    private final Cuboid cuboid;
    private final List<String> players;

    @Setter private int time;

    public Capzone(Cuboid cuboid, int time) {
        this.cuboid = cuboid;
        this.time = time;
        this.players = new CopyOnWriteArrayList<>();
    }

    public void addPlayer(Player player) {
        // Names already listed are skipped, so a player who enters again keeps their place.
        if (!players.contains(player.getName())) players.add(player.getName());
    }

    public void removePlayer(Player player) {
        players.remove(player.getName());
    }

    public boolean hasNoPlayers() {
        return players.isEmpty();
    }

    public String getCapperName() {
        // Null when the list is empty, and getCapper passes that null on.
        return players.isEmpty() ? null : players.get(0);
    }

    public Player getCapper() {
        String capperName = getCapperName();
        // Resolves the exact name to an online player. A listed name whose player is offline gives
        // null.
        return capperName == null ? null : Bukkit.getPlayerExact(capperName);
    }

    /**
     * The player who takes over when the capper leaves: the second in the list.
     */
    public Player getNextCapper() {
        return players.size() > 1 ? Bukkit.getPlayerExact(players.get(1)) : null;
    }

    /**
     * One second off the countdown; returns the seconds left.
     */
    public int decreaseTime() {
        // Pre-decrement: starting from 10, it stores and returns 9.
        return --time;
    }

    public String getTimeLeft() {
        return StringUtils.formatTime(time * 1000L, StringUtils.FormatType.MILLIS_TO_MINUTES);
    }

    /**
     * The time left when the countdown runs kothBoost times as fast.
     */
    public String getTimeLeft(double kothBoost) {
        // For example, 300 seconds at boost 2 become 150000 ms, shown as two and a half minutes.
        return StringUtils.formatTime((long) (time * 1000L / kothBoost), StringUtils.FormatType.MILLIS_TO_MINUTES);
    }
}
