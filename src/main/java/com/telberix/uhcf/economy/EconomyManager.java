/*
 * Reads and changes player balances through the userdata manager, so every change lands on the
 * Userdata object that is later saved. All changes funnel into addBalance. The top list merges
 * loaded and offline profiles.
 */
package com.telberix.uhcf.economy;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.UserdataManager;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.economy.BalanceSorterUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Balances, kept on each player's Userdata. An offline player's userdata is read from its file.
 */
public class EconomyManager implements ManagerEnabler {

    private UserdataManager getUserdataManager() {
        return UHCF.getInstance().getUserdataManager();
    }

    /**
     * 0 for a player without userdata.
     */
    public int getBalance(OfflinePlayer player) {
        Userdata userdata = getUserdataManager().getUserdata(player);
        return userdata == null ? 0 : userdata.getBalance();
    }

    public void addBalance(OfflinePlayer player, int amount) {
        Userdata userdata = getUserdataManager().getUserdata(player);
        // Without userdata the change is dropped with no message or error.
        if (userdata == null) return;

        // removeBalance passes the negated amount here, so removing 50 from 120 stores 70.
        userdata.setBalance(userdata.getBalance() + amount);
    }

    public void depositBalance(Player player, int amount) {
        addBalance(player, amount);
    }

    public void removeBalance(OfflinePlayer player, int amount) {
        addBalance(player, -amount);
    }

    /**
     * Every known player, online and offline, richest first.
     */
    public List<Userdata> getTopBalances() {
        // Both maps are copied into a new map, so neither source is changed. putAll runs second,
        // so for a uuid in both, the loaded online profile replaces the offline one.
        Map<UUID, Userdata> userdatas = new HashMap<>(getUserdataManager().getOfflineUserdata());
        userdatas.putAll(getUserdataManager().getUserdata());

        // reversed flips BalanceSorterUtil's order.
        return userdatas.values().stream().sorted(new BalanceSorterUtil().reversed()).collect(Collectors.toList());
    }
}
