/*
 * Keeps one player faction's state: its members by UUID, perm-invites, allies, beefs, counters and
 * DTR. From these it answers relation, combat, raidable and regeneration queries. Transient fields
 * are left out of the JSON and exist only while the server runs. Combat and regeneration are not
 * stored here; they are read from timers in TimerManager, keyed by the faction id or by each
 * online member, so those answers can change without this object being touched.
 */
package com.telberix.uhcf.factions.type;

import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.customobjects.Beef;
import com.telberix.uhcf.factions.customobjects.PermInvite;
import com.telberix.uhcf.factions.enums.Relation;
import com.telberix.uhcf.factions.enums.Role;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.Color;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * A player-run faction, loaded from its JSON file by FactionsManager (which hands out this one
 * instance, so references compare with ==). Members are kept apart in factionplayers.json.
 */
public class PlayerFaction extends Faction {

    /**
     * Keyed by player UUID. The concurrent map tolerates access from several threads while members
     * change.
     */
    @Getter private final transient Map<UUID, FactionPlayer> members = new ConcurrentHashMap<>();
    /**
     * Names invited from Discord; they are not saved.
     */
    @Getter private final transient Set<String> playerInvitations = ConcurrentHashMap.newKeySet();
    /**
     * Set for everyone at once by FactionsManager.setAllRaidable (EOTW); not saved.
     */
    @Setter private transient boolean forcedRaidable;

    /**
     * Grows through addPermInvite and shrinks through removePermInvite, which matches by equals.
     * PermInvite does not override equals, so only the exact stored instance is removed.
     */
    @Getter private List<PermInvite> permInvites = new CopyOnWriteArrayList<>();
    /**
     * Ally faction ids; isAlly tests them with contains.
     */
    private List<UUID> allies = new ArrayList<>();
    @Getter private List<Beef> beefs = new ArrayList<>();
    @Getter private String announcement = "";

    /**
     * Current DTR. A value of zero or below makes the faction raidable.
     */
    @Getter @Setter private double dtr;
    @Getter private int kills;
    @Getter private int deaths;
    @Getter @Setter private int points;
    @Getter private int timesRaidable;
    @Getter private int timesMadeOthersRaidable;
    @Getter private int koths_capped;
    @Getter private int citadels_capped;
    @Getter private int meteor_looted;

    @Getter private int databaseId;
    @Getter private UUID created_by_uuid;
    @Getter private String created_by_name;
    /**
     * Creation time in milliseconds.
     */
    @Getter private long founded;

    /**
     * Private no-argument constructor. Field initialisers run through it, so a faction built this
     * way starts with empty lists and an empty announcement.
     */
    private PlayerFaction() {
    }

    public FactionPlayer getMember(UUID uuid) {
        return members.get(uuid);
    }

    public FactionPlayer getMember(Player player) {
        return getMember(player.getUniqueId());
    }

    public FactionPlayer getMember(OfflinePlayer player) {
        return getMember(player.getUniqueId());
    }

    /**
     * Case-insensitive name lookup over all members. The first match wins, and null is returned
     * when there is none.
     */
    public FactionPlayer getMember(String name) {
        return members.values().stream().filter(member -> member.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public FactionPlayer getLeader() {
        // Returns the first member with role LEADER in map iteration order, or null when no member
        // has that role.
        return members.values().stream().filter(member -> member.getRole() == Role.LEADER).findFirst().orElse(null);
    }

    public List<Player> getOnlinePlayers() {
        // Members whose getPlayer gives null are dropped.
        return members.values().stream().map(FactionPlayer::getPlayer).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * The name in the colour of the viewer's relation: member, ally or enemy.
     */
    public String getDisplayName(Player viewer) {
        PlayerFaction viewerFaction = FactionsManager.getInstance().getPlayerFaction(viewer);

        // The same instance means MEMBER. A viewer with no faction skips the ally test and lands
        // on ENEMY, as does any faction not listed in allies.
        Relation relation = viewerFaction == this ? Relation.MEMBER
                : viewerFaction != null && isAlly(viewerFaction) ? Relation.ALLY : Relation.ENEMY;
        return Color.translate(relation.getColor() + getName());
    }

    /**
     * False for null (no faction).
     */
    public boolean isAlly(PlayerFaction playerFaction) {
        return playerFaction != null && allies.contains(playerFaction.getId());
    }

    /**
     * Nothing in the plug-in sets a focus target, so a faction focuses no one.
     */
    public boolean isFocusing(Player player) {
        return false;
    }

    public boolean isFocusing(PlayerFaction playerFaction) {
        return false;
    }

    public void sendMessage(String message) {
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
    }

    public void addPermInvite(PermInvite permInvite) {
        permInvites.add(permInvite);
    }

    public void removePermInvite(PermInvite permInvite) {
        permInvites.remove(permInvite);
    }

    /**
     * Names of the online members whose combat tag runs.
     */
    public List<String> getFactionPlayersInCombat() {
        // Asks the combat tag timer about each online member in turn; members who are not online
        // never count.
        return getOnlinePlayers().stream()
                .filter(player -> TimerManager.getInstance().getCombatTagTimer().isActive(player))
                .map(Player::getName)
                .collect(Collectors.toList());
    }

    public boolean isFactionInCombat() {
        // True as soon as a single online member is tagged.
        return !getFactionPlayersInCombat().isEmpty();
    }

    /**
     * True while the faction-wide combat timer a member's combat tag started still runs.
     */
    public boolean wasFactionInCombat() {
        return TimerManager.getInstance().getFactionCombatTimer().isActive(getId());
    }

    public boolean isRaidable() {
        // Either condition is enough. For example, 2.1 DTR with forcedRaidable set gives true, and
        // 0 DTR gives true without it.
        return forcedRaidable || dtr <= 0;
    }

    public String getRaidableString() {
        return isRaidable() ? "Yes" : "No";
    }

    /**
     * Regenerating means the DTR is frozen after a death; it is back at the maximum when the
     * freeze ends.
     */
    public boolean isRegenerating() {
        return TimerManager.getInstance().getFactionFreezeTimer().isActive(getId());
    }

    public String getRegeneratingString() {
        // Time-left text from the faction freeze timer for this faction.
        return TimerManager.getInstance().getFactionFreezeTimer().getTimeLeft(this);
    }

    /**
     * One DTR per member plus 0.1, at most 5.5.
     */
    public double getMaxDtr() {
        // For example, three members give 3.1, and six give 6.1, which is capped to 5.5. An empty
        // member map gives 0.1.
        return Math.min(members.size() + 0.1, 5.5);
    }

    public String getDtrString() {
        // Locale.ROOT keeps the decimal separator a dot, so 1.5 prints as 1.50 whatever the
        // server's locale.
        return String.format(Locale.ROOT, "%.2f", dtr);
    }

    public String getMaxDtrString() {
        return String.format(Locale.ROOT, "%.2f", getMaxDtr());
    }

    public double getKDR() {
        // With no deaths the kill count stands as the ratio, so 7 kills and 0 deaths give 7.0.
        // With deaths it divides: 10 kills and 4 deaths give 2.5.
        return deaths == 0 ? kills : (double) kills / deaths;
    }

    public void addKill() {
        kills++;
    }

    public void addTimesRaidable() {
        timesRaidable++;
    }

    public void addTimesMadeOthersRaidable() {
        timesMadeOthersRaidable++;
    }

    public Timestamp getCreation_date() {
        // Wraps the founded milliseconds in a new Timestamp on every call.
        return new Timestamp(founded);
    }

    /**
     * A loaded faction is not deleted.
     */
    public Timestamp getDeleted_date() {
        return null;
    }
}
