/*
 * Holds one faction's ToTo bets as stakes keyed by player UUID, moving money through the plugin's
 * economy manager as bets come and go. Placing a bet deducts the stake at once and cancelling
 * returns it. refundAllBetsOnFaction returns every stake but leaves the map filled, so clearing
 * afterwards is left to the owner.
 */
package com.telberix.uhcf.economy.toto;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.type.PlayerFaction;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class TotoData {

    @Getter private final PlayerFaction playerFaction;
    /**
     * At most one stake per player, since addPlayerTotoBet refuses a second one.
     */
    @Getter private final Map<UUID, Integer> playerTotoBets;


    public TotoData(PlayerFaction playerFaction) {
        this.playerFaction = playerFaction;
        this.playerTotoBets = new HashMap<>();
    }

    /**
     * A repeat bet returns false before any money moves; otherwise the stake is withdrawn and then
     * recorded.
     */
    public boolean addPlayerTotoBet(UUID playerId, int amount) {

        if (this.didPlayerAlreadyBet(playerId)) {
            return false;
        }

        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerId);
        UHCF.getInstance()
                .getEconomyManager()
                .removeBalance(offlinePlayer, amount);
        this.playerTotoBets.put(playerId, amount);
        return true;
    }

    /**
     * The stake is read from the map for the refund, so it has to be paid back before the entry is
     * removed.
     */
    public boolean removePlayerTotoBet(UUID playerId) {

        if (!this.didPlayerAlreadyBet(playerId)) {
            return false;
        }

        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerId);
        UHCF.getInstance()
                .getEconomyManager()
                .addBalance(offlinePlayer, this.getPlayerTotoBet(playerId));

        this.playerTotoBets.remove(playerId);
        return true;
    }

    public boolean didPlayerAlreadyBet(UUID playerId) {
        return this.playerTotoBets.containsKey(playerId);
    }

    /**
     * Only for players with a bet: unboxing the null from an absent entry throws
     * NullPointerException.
     */
    public int getPlayerTotoBet(UUID playerId) {
        return this.playerTotoBets.get(playerId);
    }


    /**
     * Does not clear the map; TotoController clears factionBets after calling this.
     */
    public void refundAllBetsOnFaction() {
        this.playerTotoBets.forEach((uuid, amount) -> {
            this.refundBetForPlayer(uuid);
        });
    }

    private void refundBetForPlayer(UUID playerId) {
        int bet = this.getPlayerTotoBet(playerId);
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerId);

        UHCF.getInstance()
                .getEconomyManager()
                .addBalance(offlinePlayer, bet);
    }


    /**
     * Pays each bettor double the stake, for example 100 for a bet of 50.
     */
    public void handleWinsOnFaction() {

        this.playerTotoBets.forEach(this::handleWin);
    }

    /**
     * Sum of every stake, for example 100 + 300 = 400; an empty book gives 0.
     */
    public int getTotalBet() {

        int totalBetAmount = 0;
        for (int amount : this.playerTotoBets.values()) {
            totalBetAmount += amount;
        }
        return totalBetAmount;
    }

    private void handleWin(UUID playerId, int amount) {
        int winningAmount = amount * 2;
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerId);

        UHCF.getInstance()
                .getEconomyManager()
                .addBalance(offlinePlayer, winningAmount);
    }
}
