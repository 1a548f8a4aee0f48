/*
 * Holds the per-Discord-account state: blacklist flags, join and leave counters, a link to a
 * Minecraft player and a staff authentication window. Linking takes two steps: prepareLinking
 * stores the target player UUID and a code, then completeLinking checks the in-game player and
 * token before setting isLinked. Staff authentication also takes two steps: prepareAuth stores a
 * code, and completeAuth checks it and stamps staffLastAuthTime. That time opens a 12-hour window
 * that isAuthenticated and getAuthTimeLeft read.
 */
package com.telberix.uhcf.integration.discord.object;

import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.User;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class DiscordUser {
    @Getter private final String discordUserId;
    @Getter @Setter private boolean isCommandBlackListed;
    @Getter @Setter private boolean isTicketBlacklisted;

    @Getter @Setter private long firstTimeJoined;
    @Getter @Setter private long lastTimeJoined;
    @Getter @Setter private int timesJoined;

    @Getter @Setter private long lastTimeLeft;
    @Getter @Setter private int timesLeft;

    @Getter private boolean isLinked;
    @Getter private UUID playerId;
    @Getter private String linkCode;
    @Getter private long linkLastTime;

    @Getter @Setter private String staffAuthCode;
    @Getter private long staffAuthCodeGiven;
    @Getter private long staffLastAuthTime;

    /**
     * Both join times start at the same moment, and the counters start at zero, so a new user has
     * no link and no authentication.
     */
    public DiscordUser(User discordUser) {
        discordUserId = discordUser.getId();
        isLinked = false;
        firstTimeJoined = System.currentTimeMillis();
        lastTimeJoined = System.currentTimeMillis();

    }

    /**
     * Overwrites any earlier pending link and restarts its timestamp, but leaves isLinked
     * unchanged until completeLinking succeeds.
     */
    public boolean prepareLinking(User author, String linkCode, OfflinePlayer offlinePlayer) {
        this.playerId = offlinePlayer.getUniqueId();
        this.linkCode = linkCode;
        this.linkLastTime = System.currentTimeMillis();
        return true;
    }

    /**
     * The UUID is checked first, so the token is compared only when the in-game player is the one
     * named in prepareLinking.
     */
    public boolean completeLinking(Player player, String token) {
        if(!player.getUniqueId().equals(playerId)) {
            player.sendMessage(Color.translate("&5&lDiscord Linker &8» &cYour trying to link a account that isn't yours!"));;
            return false;
        }

        if(!linkCode.equals(token)) {
            player.sendMessage(Color.translate("&5&lDiscord Linker &8» &cInvalid token!"));
            return false;
        }

        isLinked = true;
        return true;
    }

    /**
     * Clears the player and the linked flag but keeps linkCode.
     */
    public boolean completeUnlinkPlayer(Player player) {
        playerId = null;
        isLinked = false;
        return true;
    }

    public boolean completeUnlinkOfflinePlayer(Player staffPlayer) {
        playerId = null;
        isLinked = false;
        return true;
    }

    public boolean isAuthenticated() {
        if(staffLastAuthTime == 0L) return false;

        // Elapsed seconds are checked against 3600 * 12 = 43200 seconds, or 12 hours; an auth
        // 11h59m ago gives 43140, still valid.
        int currentDiff = (int) ((System.currentTimeMillis() - staffLastAuthTime) / 1000L);
        return currentDiff <= (3600 * 12);
    }

    public String getAuthTimeLeft() {
        int currentDiff = (int) ((System.currentTimeMillis() - staffLastAuthTime) / 1000L);
        // Example: an auth 2 hours ago gives 7200 elapsed and 36000 seconds left, which is then
        // formatted as hours.
        int difference = (3600 * 12) - currentDiff;
        return StringUtils.secondsToHours(difference);
    }

    /**
     * Replies on Discord and refuses while the window is open; otherwise it replaces the code and
     * records when it was issued.
     */
    public boolean prepareAuth(User author, Message message, OfflinePlayer offlinePlayer, String staffAuthCode) {
        if(isAuthenticated()) {
            final String authAlreadyDone = "**Hi <discordName>,** your account <minecraftName> is already authenticated! (<time>)"
                    .replace("<discordName>", author.getAsMention())
                    .replace("<minecraftName>", offlinePlayer.getName())
                    .replace("<time>", getAuthTimeLeft());

            message.reply(authAlreadyDone).queue();
            return false;
        }
        this.staffAuthCodeGiven = System.currentTimeMillis();
        this.staffAuthCode = staffAuthCode;
        return true;
    }

    public boolean completeAuth(Player player, String staffAuthCode) {
        if(isAuthenticated()) {
            player.sendMessage(Color.translate("&d&lAuth &8» &cAccount is already authenticated!"));
            return false;
        }

        // Expects a code stored earlier by prepareAuth or setStaffAuthCode, since the stored field
        // is dereferenced.
        if(!this.staffAuthCode.equals(staffAuthCode)) {
            player.sendMessage(Color.translate("&d&lAuth &8» &cInvalid token!"));
            return false;
        }

        // Success restarts the full 12-hour window.
        this.staffLastAuthTime = System.currentTimeMillis();
        return true;
    }

    /**
     * This toggles, so a second call lifts the blacklist; commandUnBlacklist always clears it.
     */
    public void commandBlacklist() {
        setCommandBlackListed(!isCommandBlackListed);
    }

    public void commandUnBlacklist() { setCommandBlackListed(false); }

}
