/*
 * Every Vault entry point funnels into the OfflinePlayer forms of hasAccount, getBalance, has,
 * withdrawPlayer and depositPlayer. Name forms resolve the name with Bukkit.getOfflinePlayer, and
 * world forms drop the world. Reads go to userdata through getUserdata. Writes go through the
 * plugin's economy manager, and the new balance is then read back from userdata to fill the
 * response. Amounts are truncated to int before any write.
 */
package com.telberix.uhcf.integration.vault;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.type.Userdata;

import java.util.Collections;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Vault's Economy over the plugin's own balances, which are whole numbers kept on each player's
 * userdata. Built before the managers exist, so the managers are looked up on each call. Worlds
 * are ignored and there are no banks.
 */
@SuppressWarnings("deprecation")
public class Economy_UHCF implements Economy {

    private static final String NO_BANKS = "UHCF has no bank support.";

    @Override
    public boolean isEnabled() {
        // Mirrors the plugin's enabled state, so Vault sees the economy go down with the plugin.
        return UHCF.getInstance().isEnabled();
    }

    @Override
    public String getName() {
        return "UHCF";
    }

    @Override
    public boolean hasBankSupport() {
        return false;
    }

    @Override
    public int fractionalDigits() {
        // Zero fractional digits tells Vault clients that balances are whole numbers.
        return 0;
    }

    @Override
    public String format(double amount) {
        // The cast truncates toward zero: 12.9 formats as "$12" and -3.7 as "$-3".
        return "$" + (int) amount;
    }

    @Override
    public String currencyNamePlural() {
        return "Dollars";
    }

    @Override
    public String currencyNameSingular() {
        return "Dollar";
    }

    private Userdata getUserdata(OfflinePlayer player) {
        return UHCF.getInstance().getUserdataManager().getUserdata(player);
    }

    @Override
    public boolean hasAccount(OfflinePlayer player) {
        // An account exists exactly when the userdata manager returns userdata for the player.
        return getUserdata(player) != null;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        Userdata userdata = getUserdata(player);
        // A player without an account reads as a balance of 0 rather than failing.
        return userdata == null ? 0 : userdata.getBalance();
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        // Compares against the untruncated amount, so with a balance of 10, has(10.5) is false.
        return getBalance(player) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        // The checks run in order: negative amount, missing account, then insufficient funds. Each
        // failure reports 0 taken and leaves the balance untouched.
        if (amount < 0) return new EconomyResponse(0, getBalance(player), EconomyResponse.ResponseType.FAILURE, "Cannot withdraw negative funds.");
        if (!hasAccount(player)) return new EconomyResponse(0, 0, EconomyResponse.ResponseType.FAILURE, "Player has no account.");
        if (!has(player, amount)) return new EconomyResponse(0, getBalance(player), EconomyResponse.ResponseType.FAILURE, "Insufficient funds.");

        // Only the integer part is removed. With a balance of 20, withdrawing 7.9 takes 7 and
        // reports a balance of 13.
        UHCF.getInstance().getEconomyManager().removeBalance(player, (int) amount);
        // The response reports the truncated amount and the balance as read after the change.
        return new EconomyResponse((int) amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        // A negative amount fails before the account check, just as in withdrawPlayer.
        if (amount < 0) return new EconomyResponse(0, getBalance(player), EconomyResponse.ResponseType.FAILURE, "Cannot deposit negative funds.");
        if (!hasAccount(player)) return new EconomyResponse(0, 0, EconomyResponse.ResponseType.FAILURE, "Player has no account.");

        // The integer part is added, so depositing 5.6 adds 5. An amount below 1 adds nothing but
        // still returns SUCCESS.
        UHCF.getInstance().getEconomyManager().addBalance(player, (int) amount);
        return new EconomyResponse((int) amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }

    /**
     * Accounts are the players' userdata, made when they first join.
     */
    @Override
    public boolean createPlayerAccount(OfflinePlayer player) {
        // Always false, whether or not the player already has userdata.
        return false;
    }

    // Name and world overloads lead to the OfflinePlayer forms.

    @Override
    public boolean hasAccount(String playerName) {
        // The name is resolved to an OfflinePlayer, and the check then goes through userdata like
        // the other forms.
        return hasAccount(Bukkit.getOfflinePlayer(playerName));
    }

    @Override
    public boolean hasAccount(String playerName, String worldName) {
        // The world is ignored because balances are global.
        return hasAccount(playerName);
    }

    @Override
    public boolean hasAccount(OfflinePlayer player, String worldName) {
        return hasAccount(player);
    }

    @Override
    public double getBalance(String playerName) {
        // Same name resolution as hasAccount(String).
        return getBalance(Bukkit.getOfflinePlayer(playerName));
    }

    @Override
    public double getBalance(String playerName, String world) {
        return getBalance(playerName);
    }

    @Override
    public double getBalance(OfflinePlayer player, String world) {
        return getBalance(player);
    }

    @Override
    public boolean has(String playerName, double amount) {
        // Same name resolution, then the whole-balance comparison of has(OfflinePlayer, double).
        return has(Bukkit.getOfflinePlayer(playerName), amount);
    }

    @Override
    public boolean has(String playerName, String worldName, double amount) {
        return has(playerName, amount);
    }

    @Override
    public boolean has(OfflinePlayer player, String worldName, double amount) {
        return has(player, amount);
    }

    @Override
    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        // Same name resolution, so a named withdrawal follows the same checks and truncation.
        return withdrawPlayer(Bukkit.getOfflinePlayer(playerName), amount);
    }

    @Override
    public EconomyResponse withdrawPlayer(String playerName, String worldName, double amount) {
        return withdrawPlayer(playerName, amount);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, String worldName, double amount) {
        return withdrawPlayer(player, amount);
    }

    @Override
    public EconomyResponse depositPlayer(String playerName, double amount) {
        // Same name resolution, so a named deposit follows the same checks and truncation.
        return depositPlayer(Bukkit.getOfflinePlayer(playerName), amount);
    }

    @Override
    public EconomyResponse depositPlayer(String playerName, String worldName, double amount) {
        return depositPlayer(playerName, amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, String worldName, double amount) {
        return depositPlayer(player, amount);
    }

    @Override
    public boolean createPlayerAccount(String playerName) {
        // Resolves to the OfflinePlayer form, so the result is always false.
        return createPlayerAccount(Bukkit.getOfflinePlayer(playerName));
    }

    @Override
    public boolean createPlayerAccount(String playerName, String worldName) {
        return createPlayerAccount(playerName);
    }

    @Override
    public boolean createPlayerAccount(OfflinePlayer player, String worldName) {
        return createPlayerAccount(player);
    }

    // No banks.

    private EconomyResponse noBanks() {
        // Every bank call gets this same NOT_IMPLEMENTED response with zero amount and balance.
        return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED, NO_BANKS);
    }

    @Override
    public EconomyResponse createBank(String name, String player) {
        return noBanks();
    }

    @Override
    public EconomyResponse createBank(String name, OfflinePlayer player) {
        return noBanks();
    }

    @Override
    public EconomyResponse deleteBank(String name) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankBalance(String name) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankHas(String name, double amount) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankWithdraw(String name, double amount) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankDeposit(String name, double amount) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankOwner(String name, String playerName) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankOwner(String name, OfflinePlayer player) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankMember(String name, String playerName) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankMember(String name, OfflinePlayer player) {
        return noBanks();
    }

    @Override
    public List<String> getBanks() {
        // With no banks, the list is always empty.
        return Collections.emptyList();
    }
}
