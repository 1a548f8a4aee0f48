/*
 * Loads punishment categories from the config into a map from category to punishments, caches
 * blacklisted users, and answers blacklist queries for the commands and the join listener. The
 * constructor walks the categories section three levels deep: each category key becomes a
 * CatPunish, each child key a Punishment, and each grandchild an Executor, except a REASON key,
 * which sets the punishment's reason instead. The cache is loaded once at construction; blacklist
 * and unBlacklist change both the cache and the store, while lookups only read the cache.
 */
package com.telberix.uhcf.staff.staffpunish;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.staff.staffpunish.framework.BlacklistedUser;
import com.telberix.uhcf.staff.staffpunish.framework.CatPunish;
import com.telberix.uhcf.staff.staffpunish.framework.Executor;
import com.telberix.uhcf.staff.staffpunish.framework.Punishment;
import com.telberix.uhcf.staff.staffpunish.framework.enums.Category;
import com.telberix.uhcf.staff.staffpunish.guis.staffmenu.StaffMenu;
import com.telberix.uhcf.staff.staffpunish.listeners.PlayerJoinListener;
import com.telberix.uhcf.staff.staffpunish.utils.BlacklistUtils;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class StaffManager implements ManagerEnabler {

    /**
     * Filled only by the constructor; openStaffManager passes it to each new menu.
     */
    private Map<Category, CatPunish> punishMap = new HashMap<>();
    private Set<BlacklistedUser> blacklistCache;


    public StaffManager() {
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), UHCF.getInstance());
        ConfigurationSection section = Config.CATEGORIES_SECTION;
        for(String cat : section.getKeys(false)) {
            // valueOf throws IllegalArgumentException when a config key does not exactly match a
            // Category constant, which stops loading.
            Category category = Category.valueOf(cat);
            ConfigurationSection catSection = section.getConfigurationSection(cat);

            CatPunish catPunish = new CatPunish(category);

            for(String punishments : catSection.getKeys(false)) {
                String reason = "";
                Punishment punishment = new Punishment();

                ConfigurationSection executorSection = catSection.getConfigurationSection(punishments);

                // The reason local only changes when the REASON key is reached, so executors
                // listed before it in the section get an empty reason and those after it get the
                // configured one.
                for(String execString : executorSection.getKeys(false)) {
                    if(execString.equalsIgnoreCase("reason")) {
                        reason = catSection.getString(punishments + ".REASON");
                        punishment.setReason(reason);
                    } else {
                        String cmd = executorSection.getString(execString + ".COMMAND");
                        String time = executorSection.getString(execString + ".TIME");
                        // A missing TIME becomes "-1", which Executor treats as permanent.
                        if(time == null)
                            time = "-1";

                        punishment.add(new Executor(cmd, time, reason));
                    }
                }

                catPunish.add(punishment);
            }
            punishMap.put(category, catPunish);

        }
        blacklistCache = BlacklistUtils.getBlacklistedUsers();
    }

    @Override
    public void disable() {
        // Only the punishment map is cleared; the blacklist cache stays.
        punishMap.clear();
    }

    public void openStaffManager(Player player, OfflinePlayer target) {
        StaffMenu staffMenu = new StaffMenu(punishMap, target);
        staffMenu.build();
        staffMenu.open(player);
    }

    public boolean isBlacklisted(Player player, String ipAddress) {
        for(BlacklistedUser blacklistedUser : blacklistCache) {
            // The first matching user ends the search; a match may also record the joining address
            // on that user and save it.
            if(blacklistedUser.isBlacklisted(player, ipAddress)) {
                return true;
            }
        }
        return false;
    }

    public boolean blacklist(OfflinePlayer target, String reason, String command) {
        BlacklistedUser blacklistedUser = new BlacklistedUser(target.getUniqueId(), target.getName(), reason);
        // The user enters the cache before the save, so the value returned to the caller is the
        // save's result alone.
        blacklistCache.add(blacklistedUser);
        return BlacklistUtils.save(blacklistedUser);
    }

    public void unBlacklist(OfflinePlayer target) {
        // Removes every cached entry with this UUID, then deletes the stored record.
        blacklistCache.removeIf(blacklistedUser ->
                blacklistedUser.getUuid().equals(target.getUniqueId()));
        BlacklistUtils.delete(target.getUniqueId());
    }

    public BlacklistedUser getBlacklistedUser(UUID target) {
        for(BlacklistedUser blacklistedUser : blacklistCache) {
            // Returns the first entry with this UUID, or null if there is none.
            if(blacklistedUser.getUuid().equals(target)) {
                return blacklistedUser;
            }
        }
        return null;
    }

    public BlacklistedUser getBlacklistedUser(String ipAdress) {
        for(BlacklistedUser blacklistedUser : blacklistCache) {
            // users blacklisted while offline have no address yet
            if(blacklistedUser.hasIpAddress() && blacklistedUser.getIpAddress().equalsIgnoreCase(ipAdress)) {
                return blacklistedUser;
            }
        }
        return null;
    }

}
