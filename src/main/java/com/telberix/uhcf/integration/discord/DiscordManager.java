/*
 * Holds the in-memory list of Discord users. The list is loaded from discordusers.json on
 * construction and written back as JSON by saveDiscordUsers. Each lookup scans the list in order
 * and returns the first match on Discord id or player UUID, or null if there is none. Adds and
 * removes check for a match first. The constructor sets the static instance that the commands
 * fetch through getInstance.
 */
package com.telberix.uhcf.integration.discord;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import lombok.Getter;

import net.dv8tion.jda.api.entities.User;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

@Getter
public class DiscordManager {

    @Getter private static DiscordManager instance;
    private final List<DiscordUser> discordUsers;
    /**
     * Keyed by Player with a Long value; within this class it is only created here and cleared on
     * disable.
     */
    private final HashMap<Player, Long> authenticationCache;
    private final String botPrefix;
    private final File discordUsersFile;

    public DiscordManager() {
        instance = this;

        this.botPrefix = "-";
        this.discordUsers = new ArrayList<>();
        this.authenticationCache = new HashMap<>();
        this.discordUsersFile = FileUtils.getOrCreateFile(Config.DISCORD_USERS_DIR, "discordusers.json");
        loadDiscordUsers();
    }

    /**
     * Saves before clearing so the file gets the full list; clearing first would write an empty
     * array.
     */
    public void disable() {
        saveDiscordUsers(true);
        this.discordUsers.clear();
        this.authenticationCache.clear();
    }

    private void loadDiscordUsers() {
        String content = FileUtils.readWholeFile(discordUsersFile);
        // When the read yields null, parsing is skipped and the list stays empty, but the log line
        // still runs and reports 0.
        if(content != null) {
            List<DiscordUser> discordUsers = UHCF.getInstance().getGson().fromJson(content, GsonUtils.DISCORD_USER_TYPE);
            this.discordUsers.addAll(discordUsers);
        }
        UHCF.getInstance().log("- &7Loaded &b" + discordUsers.size() + " &7discord users.");
    }

    public void saveDiscordUsers(boolean log) {
        if (discordUsers == null) {
            return;
        }
        // Serializes a copy taken at this point rather than the live field.
        List<DiscordUser> discordUsers = new ArrayList<>(this.discordUsers);
        FileUtils.writeString(discordUsersFile, UHCF.getInstance().getGson().toJson(discordUsers, GsonUtils.DISCORD_USER_TYPE));
        if(log) {
            UHCF.getInstance().log("- &7Saved &b" + this.discordUsers.size() + " &7discord users.");
        }
    }

    public DiscordUser getDiscordUserByUser(User user) {
        // Calls equals on each stored Discord id, so every stored entry needs a non-null id. The
        // player lookups below call equals on the given UUID instead, so an entry with a null
        // player id simply does not match.
        return discordUsers.stream().filter(discordUser -> discordUser.getDiscordUserId().equals(user.getId())).findFirst().orElse(null);
    }

    public DiscordUser getDiscordUserByPlayer(Player player) {
        return discordUsers.stream().filter(discordUser -> player.getUniqueId().equals(discordUser.getPlayerId())).findFirst().orElse(null);
    }

    public DiscordUser getDiscordUserByOfflinePlayer(OfflinePlayer offlinePlayer) {
        return discordUsers.stream().filter(discordUser -> offlinePlayer.getUniqueId().equals(discordUser.getPlayerId())).findFirst().orElse(null);
    }

    public boolean isUserAlreadyCached(User user) {
        return discordUsers.stream().anyMatch(discordUser -> discordUser.getDiscordUserId().equals(user.getId()));
    }

    public boolean isUserAlreadyCachedByPlayerId(UUID playerId) {
        return discordUsers.stream().anyMatch(discordUser -> playerId.equals(discordUser.getPlayerId()));
    }

    public void addDiscordUser(User user) {
        // Skips a Discord id that is already present, so repeated calls keep one entry per id.
        if(isUserAlreadyCached(user)) {
            return;
        }
        DiscordUser discordUser = new DiscordUser(user);
        discordUsers.add(discordUser);
    }

    public void removeDiscordUserByUser(User user) {
        if(!isUserAlreadyCached(user)) {
            return;
        }
        // The check above ensures a match exists, so remove receives the entry that was found.
        DiscordUser discordUser = getDiscordUserByUser(user);
        discordUsers.remove(discordUser);
    }

    public void removeDiscordUserByPlayerId(OfflinePlayer offlinePlayer) {
        // Matches on the offline player's UUID; if no entry has that UUID, the method returns
        // without changing anything.
        if(!isUserAlreadyCachedByPlayerId(offlinePlayer.getUniqueId())) {
            return;
        }
        DiscordUser discordUser = getDiscordUserByOfflinePlayer(offlinePlayer);
        discordUsers.remove(discordUser);
    }

}
