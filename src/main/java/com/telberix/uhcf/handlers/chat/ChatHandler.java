/*
 * Works as a singleton whose getInstance() returns null until setup() has run. Every method first
 * finds the player's LuckPerms user by UUID and then the primary group by name. A missing user or
 * group counts as having no rank, so callers get an empty prefix or weight 0 rather than an
 * exception.
 */
package com.telberix.uhcf.handlers.chat;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.utils.Color;

import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;

import org.bukkit.entity.Player;

/**
 * Resolves a player's rank prefix, name colour and rank weight from LuckPerms. Players of the
 * "custom" group show the prefix they chose through PrefixManager. Set up before Config and the
 * managers exist, so LuckPerms and PrefixManager are looked up on each call.
 */
public class ChatHandler {

    private static ChatHandler instance;

    public static void setup() {
        instance = new ChatHandler();
    }

    public static ChatHandler getInstance() {
        return instance;
    }

    public String getPrefix(Player player) {
        Group group = getPrimaryGroup(player);
        // A missing user or group skips this branch and falls through to the LuckPerms meta
        // prefix.
        if (group != null && group.getName().equals("custom")) return UHCF.getInstance().getPrefixManager().getCustomPrefix(player);

        User user = getUser(player);
        String prefix = user == null ? null : user.getCachedData().getMetaData().getPrefix();
        // An unset prefix becomes an empty string, so callers can concatenate it. A set prefix
        // goes through Color.translate.
        return prefix == null ? "" : Color.translate(prefix);
    }

    public String getNameColor(Player player) {
        return UHCF.getInstance().getPrefixManager().getNameColor(player);
    }

    /**
     * The weight of the player's primary group, 0 when it has none.
     */
    public int getWeight(Player player) {
        Group group = getPrimaryGroup(player);
        return group == null ? 0 : group.getWeight().orElse(0);
    }

    private User getUser(Player player) {
        // Returns null when LuckPerms has no loaded user for this UUID, and both callers handle
        // that.
        return LuckPermsProvider.get().getUserManager().getUser(player.getUniqueId());
    }

    private Group getPrimaryGroup(Player player) {
        User user = getUser(player);
        // The user's primary group is stored as a name. It is resolved to a Group here, and an
        // unknown name also yields null.
        return user == null ? null : LuckPermsProvider.get().getGroupManager().getGroup(user.getPrimaryGroup());
    }
}
