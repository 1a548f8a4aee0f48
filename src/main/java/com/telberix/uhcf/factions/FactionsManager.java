/*
 * Central registry and storage for factions. On construction it loads every faction file, attaches
 * each saved member to its PlayerFaction by factionId, and then adds any missing system factions,
 * in that order because each step needs the one before. Membership changes and disbands fire
 * faction events, update the map and rewrite the members file at once. Faction files are written
 * on creation and by saveFactions. The top commands sort player factions by one numeric value and
 * print them page by page.
 */
package com.telberix.uhcf.factions;

import com.google.gson.reflect.TypeToken;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.event.FactionCreatedEvent;
import com.telberix.uhcf.factions.event.FactionDisbandEvent;
import com.telberix.uhcf.factions.event.FactionPreDisbandEvent;
import com.telberix.uhcf.factions.event.PlayerLeftFactionEvent;
import com.telberix.uhcf.factions.event.PlayerPreLeaveFactionEvent;
import com.telberix.uhcf.factions.type.EnvoyFaction;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.factions.type.SpawnFaction;
import com.telberix.uhcf.factions.type.SystemFaction;
import com.telberix.uhcf.factions.type.SystemType;
import com.telberix.uhcf.factions.type.WarzoneFaction;
import com.telberix.uhcf.factions.type.WildernessFaction;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;
import com.telberix.uhcf.utils.pages.Page;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

/**
 * Owns every faction, player and system, keyed by faction id. Each faction is a JSON file in the
 * "factions" directory, all members are in "factionplayers.json"; missing Spawn, Warzone and
 * Wilderness factions are made on load.
 */
public class FactionsManager {

    /**
     * TypeToken keeps the element type, so Gson builds FactionPlayer objects rather than a list of
     * generic maps.
     */
    private static final Type PLAYERS_TYPE = new TypeToken<List<FactionPlayer>>() {}.getType();
    /**
     * Rows per page in the top lists.
     */
    private static final int TOP_LINES_EACH_PAGE = 10;

    /**
     * Set at the start of the constructor; null before a FactionsManager is built.
     */
    @Getter private static FactionsManager instance;

    /**
     * ConcurrentHashMap iterators never throw ConcurrentModificationException, so saves and
     * lookups can walk the map while entries are added or removed.
     */
    @Getter private final Map<UUID, Faction> factions = new ConcurrentHashMap<>();

    private final File factionsDir;
    private final File playersFile;
    /**
     * The faction ClaimManager gives for land outside every claim.
     */
    @Getter private WildernessFaction wilderness;

    public FactionsManager() {
        instance = this;
        this.factionsDir = new File(UHCF.getInstance().getDataFolder(), "factions");
        // The members file is created if it is missing; an empty file loads as no members.
        this.playersFile = FileUtils.getOrCreateFile(UHCF.getInstance().getDataFolder(), "factionplayers.json");

        // Order matters: loadPlayers needs the factions already in the map, and
        // setupSystemFactions must see the loaded ones to avoid making duplicates.
        loadFactions();
        loadPlayers();
        setupSystemFactions();
    }

    public void disable() {
        // remove is false, so the factions are still in memory when savePlayers collects their
        // members; clearing them first would write an empty members list.
        saveFactions(true, false);
        savePlayers(true);
    }

    private void loadFactions() {
        // Every file in the directory is read; blank files and factions without an id are skipped.
        for (File file : FileUtils.getAllFiles(factionsDir)) {
            String content = FileUtils.readWholeFile(file);
            if (content == null || content.trim().isEmpty()) continue;

            Faction faction = UHCF.getInstance().getGson().fromJson(content, GsonUtils.FACTION_TYPE);
            if (faction != null && faction.getId() != null) factions.put(faction.getId(), faction);
        }

        UHCF.getInstance().log("- &7Loaded &b" + factions.size() + " &7factions.");
    }

    /**
     * Members of factions that no longer exist are dropped.
     */
    private void loadPlayers() {
        String content = FileUtils.readWholeFile(playersFile);
        if (content == null || content.trim().isEmpty()) return;

        List<FactionPlayer> players = UHCF.getInstance().getGson().fromJson(content, PLAYERS_TYPE);
        if (players == null) return;

        players.forEach(factionPlayer -> {
            // A member whose factionId is missing, or points to a non-player faction, is skipped,
            // so it disappears from the file at the next savePlayers.
            PlayerFaction playerFaction = getPlayerFactionByUuid(factionPlayer.getFactionId());
            // Keyed by player uuid; a duplicate entry replaces the earlier one.
            if (playerFaction != null) playerFaction.getMembers().put(factionPlayer.getUuid(), factionPlayer);
        });
    }

    private void setupSystemFactions() {
        this.wilderness = (WildernessFaction) factions.values().stream().filter(faction -> faction instanceof WildernessFaction).findFirst().orElse(null);
        // Reuses a loaded Wilderness. When there is none, the assignment inside addFaction's
        // argument creates one, stores it in the field and saves it.
        if (this.wilderness == null) addFaction(this.wilderness = new WildernessFaction("Wilderness"));

        // Warzone and Spawn are only checked for existence; each is created when absent and saved
        // at once.
        if (factions.values().stream().noneMatch(faction -> faction instanceof WarzoneFaction)) addFaction(new WarzoneFaction("Warzone"));
        if (factions.values().stream().noneMatch(faction -> faction instanceof SpawnFaction)) addFaction(new SpawnFaction("Spawn"));
    }

    private void addFaction(Faction faction) {
        // Put in the map and written to its file at once, not only at the next saveFactions.
        factions.put(faction.getId(), faction);
        saveFaction(faction);
    }

    /**
     * With remove, the factions are also dropped from memory once written.
     */
    public void saveFactions(boolean log, boolean remove) {
        // Every faction is rewritten, changed or not, each to its own <id>.json.
        factions.values().forEach(this::saveFaction);

        if (log) UHCF.getInstance().log("- &7Saved &b" + factions.size() + " &7factions.");
        if (remove) factions.clear();
    }

    private void saveFaction(Faction faction) {
        // This is the same file name that disbandFaction deletes; it is overwritten whole each
        // time.
        File file = FileUtils.getOrCreateFile(factionsDir, faction.getId() + ".json");
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(faction, GsonUtils.FACTION_TYPE));
    }

    public void savePlayers(boolean log) {
        // Members live only inside their factions, so the file is rebuilt by flattening every
        // player faction's member map.
        List<FactionPlayer> players = getPlayerFactions().stream()
                .flatMap(playerFaction -> playerFaction.getMembers().values().stream())
                .collect(Collectors.toList());

        // The whole file is replaced, so a single kick or leave rewrites every member's entry.
        FileUtils.writeString(playersFile, UHCF.getInstance().getGson().toJson(players, PLAYERS_TYPE));

        if (log) UHCF.getInstance().log("- &7Saved &b" + players.size() + " &7faction players.");
    }

    private List<PlayerFaction> getPlayerFactions() {
        return factions.values().stream()
                .filter(faction -> faction instanceof PlayerFaction)
                .map(faction -> (PlayerFaction) faction)
                .collect(Collectors.toList());
    }

    // Lookups

    public PlayerFaction getPlayerFaction(Player player) {
        return getPlayerFaction(player.getUniqueId());
    }

    /**
     * The faction the player is a member of, or null.
     */
    public PlayerFaction getPlayerFaction(UUID playerId) {
        // Linear scan over all factions; the first faction that lists the player wins.
        for (Faction faction : factions.values()) {
            if (faction instanceof PlayerFaction && ((PlayerFaction) faction).getMembers().containsKey(playerId)) {
                return (PlayerFaction) faction;
            }
        }
        return null;
    }

    /**
     * By a member's name, ignoring case.
     */
    public PlayerFaction getPlayerFaction(String playerName) {
        return getPlayerFactions().stream().filter(playerFaction -> playerFaction.getMember(playerName) != null).findFirst().orElse(null);
    }

    public FactionPlayer getPlayer(Player player) {
        PlayerFaction playerFaction = getPlayerFaction(player);
        return playerFaction != null ? playerFaction.getMember(player) : null;
    }

    public Faction getFactionByUuid(UUID factionId) {
        // ConcurrentHashMap.get throws on a null key, hence the guard.
        return factionId != null ? factions.get(factionId) : null;
    }

    public PlayerFaction getPlayerFactionByUuid(UUID factionId) {
        Faction faction = getFactionByUuid(factionId);
        // instanceof is false for null, so both a missing id and a system faction give null.
        return faction instanceof PlayerFaction ? (PlayerFaction) faction : null;
    }

    /**
     * By the faction's name, ignoring case.
     */
    public Faction getFactionByName(String name) {
        // System factions match too. When two names are equal ignoring case, the first one in map
        // order wins.
        return factions.values().stream().filter(faction -> faction.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public PlayerFaction getPlayerFactionByName(String name) {
        Faction faction = getFactionByName(name);
        return faction instanceof PlayerFaction ? (PlayerFaction) faction : null;
    }

    /**
     * A faction name first, then a member's name.
     */
    public PlayerFaction searchForFaction(String name) {
        PlayerFaction playerFaction = getPlayerFactionByName(name);
        // Example: if a faction is named Steve and a player called Steve is in another faction,
        // the faction named Steve is returned.
        return playerFaction != null ? playerFaction : getPlayerFaction(name);
    }

    // Membership

    public boolean kickPlayer(OfflinePlayer player, PlayerFaction playerFaction) {
        return removeMember(player.getUniqueId(), playerFaction, PlayerPreLeaveFactionEvent.LeaveReason.KICK);
    }

    public boolean leaveFaction(Player player, PlayerFaction playerFaction) {
        return removeMember(player.getUniqueId(), playerFaction, PlayerPreLeaveFactionEvent.LeaveReason.LEAVE);
    }

    public boolean leaveFactionOffline(OfflinePlayer player, PlayerFaction playerFaction) {
        // Same as leaveFaction but takes an OfflinePlayer, so players who are not online can be
        // removed.
        return removeMember(player.getUniqueId(), playerFaction, PlayerPreLeaveFactionEvent.LeaveReason.LEAVE);
    }

    /**
     * False when the player is no member or a listener refused.
     */
    private boolean removeMember(UUID uuid, PlayerFaction playerFaction, PlayerPreLeaveFactionEvent.LeaveReason reason) {
        FactionPlayer factionPlayer = playerFaction.getMember(uuid);
        if (factionPlayer == null) return false;

        // The pre-leave event is checked before anything changes, so a refusal leaves both
        // membership and the file untouched.
        if (new PlayerPreLeaveFactionEvent(factionPlayer, reason).isCancelled()) return false;

        playerFaction.getMembers().remove(uuid);
        // The members file is rewritten at once, before listeners hear of the leave.
        savePlayers(false);

        // Fired after removal, so listeners see the faction without this member.
        Bukkit.getPluginManager().callEvent(new PlayerLeftFactionEvent(factionPlayer, playerFaction, reason));
        return true;
    }

    // System factions

    /**
     * System factions are made by staff, so a listener's cancel of the created event (meant for
     * player factions) does not stop them.
     */
    public SystemFaction createSystemFaction(String name, SystemType type, CommandSender sender) {
        SystemFaction faction;
        // Every type not named above becomes an EnvoyFaction.
        switch (type) {
            case SPAWN: faction = new SpawnFaction(name); break;
            case WARZONE: faction = new WarzoneFaction(name); break;
            case WILDERNESS: faction = new WildernessFaction(name); break;
            default: faction = new EnvoyFaction(name); break;
        }

        // Saved to disk before the created event is built.
        addFaction(faction);
        new FactionCreatedEvent(faction);

        UHCF.getInstance().log("- &7" + sender.getName() + " created the system faction &b" + name + "&7.");
        return faction;
    }

    /**
     * Removes the faction, its claims and its file; listeners of the pre-disband and disband
     * events can refuse.
     */
    public void disbandFaction(UUID factionId, CommandSender sender) {
        Faction faction = factions.get(factionId);
        if (faction == null) return;

        // Both events are checked before anything is removed; a refusal by either keeps the
        // faction, its claims and its file.
        if (new FactionPreDisbandEvent(faction, sender).isCancelled()) return;
        if (new FactionDisbandEvent(faction).isCancelled()) return;

        // Claims are removed before the faction leaves the map and its file is deleted.
        ClaimManager.getInstance().removeClaims(faction);
        factions.remove(factionId);
        new File(factionsDir, factionId + ".json").delete();

        // Only player factions have members to release; system factions stop here.
        if (!(faction instanceof PlayerFaction)) return;

        PlayerFaction playerFaction = (PlayerFaction) faction;
        // Copied before clearing, so each former member can still get its left event with reason
        // DISBAND.
        List<FactionPlayer> members = new ArrayList<>(playerFaction.getMembers().values());
        playerFaction.getMembers().clear();
        // The faction is already out of the map, so this write drops its members from the file.
        savePlayers(false);

        members.forEach(member -> Bukkit.getPluginManager().callEvent(new PlayerLeftFactionEvent(member, playerFaction, PlayerPreLeaveFactionEvent.LeaveReason.DISBAND)));
    }

    /**
     * Disbands every envoy faction that none of the given envoys owns.
     */
    public void removeEnvoyFactionsWithoutEnvoys(List<EnvoyData> envoys) {
        // Ids of the factions still used by an envoy.
        Set<UUID> kept = envoys.stream().map(EnvoyData::getFactionId).collect(Collectors.toSet());

        // The ids are collected into a list first, so disbandFaction removes entries only after
        // the stream over the map has finished. The console is named as the sender.
        factions.values().stream()
                .filter(faction -> faction instanceof EnvoyFaction && !kept.contains(faction.getId()))
                .map(Faction::getId)
                .collect(Collectors.toList())
                .forEach(factionId -> disbandFaction(factionId, Bukkit.getConsoleSender()));
    }

    // Global

    public void setAllRaidable(boolean raidable) {
        // System factions are left as they are.
        getPlayerFactions().forEach(playerFaction -> playerFaction.setForcedRaidable(raidable));
    }

    /**
     * A hostage's starting location is kept by its Hostage entry, which HostageHandler drops, so
     * there is nothing to drop here.
     */
    public void removeHostageInitialLocation(Player player) {
    }

    // Top lists; args[0] is the list's name and args[1] the page.

    public void showFactionKills(Player player, String[] args) {
        showTop(player, args, "Kills", PlayerFaction::getKills, false);
    }

    public void showFactionDeaths(CommandSender sender, Player player, String[] args) {
        showTop(sender, args, "Deaths", PlayerFaction::getDeaths, false);
    }

    public void showFactionDtr(Player player, String[] args) {
        // DTR is the only list shown with two decimals; the others are cast to whole numbers.
        showTop(player, args, "DTR", PlayerFaction::getDtr, true);
    }

    public void showFactionBalance(Player player, String[] args) {
        showTop(player, args, "Balance", this::getBalance, false);
    }

    public void showFactionPoints(Player player, String[] args) {
        showTop(player, args, "Points", PlayerFaction::getPoints, false);
    }

    public void showFactionEventsWon(Player player, String[] args) {
        // Example: 2 KOTHs, 1 citadel and 0 meteors give 3.
        showTop(player, args, "Events", playerFaction -> playerFaction.getKoths_capped() + playerFaction.getCitadels_capped() + playerFaction.getMeteor_looted(), false);
    }

    public void showFactionKothsCapped(Player player, String[] args) {
        showTop(player, args, "KOTHs", PlayerFaction::getKoths_capped, false);
    }

    public void showFactionMadeRaidable(Player player, String[] args) {
        showTop(player, args, "Made Raidable", PlayerFaction::getTimesMadeOthersRaidable, false);
    }

    /**
     * The members' balances added up; members without userdata count nothing.
     */
    private double getBalance(PlayerFaction playerFaction) {
        // The members' in-memory userdata is tried first, then the offline store. For example,
        // members with 100 and 250 plus one without data give 350.
        double balance = 0;
        for (UUID uuid : playerFaction.getMembers().keySet()) {
            Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(uuid);
            if (userdata == null) userdata = UHCF.getInstance().getUserdataManager().getOfflineUserdata(uuid);
            if (userdata != null) balance += userdata.getBalance();
        }
        return balance;
    }

    private void showTop(CommandSender sender, String[] args, String title, ToDoubleFunction<PlayerFaction> value, boolean decimals) {
        // Sorted highest first by the chosen value; equal values keep the map's iteration order.
        List<PlayerFaction> sorted = getPlayerFactions().stream()
                .sorted(Comparator.comparingDouble(value).reversed())
                .collect(Collectors.toList());

        if (sorted.isEmpty()) {
            sender.sendMessage(Language.FACTION_PREFIX + Color.translate("&cThere are no factions yet."));
            return;
        }

        int currentPage = 1;
        if (args.length >= 2) {
            try {
                // A page below 1 becomes 1, and text that is not a number leaves it at 1, so "0"
                // and "abc" both show page 1.
                currentPage = Math.max(Integer.parseInt(args[1]), 1);
            } catch (NumberFormatException ignored) {}
        }

        // The overrides print the header, each row and the footer; run receives an index into
        // sorted.
        new Page(TOP_LINES_EACH_PAGE, sorted.size(), currentPage) {

            @Override
            public void runBefore() {
                sender.sendMessage(Color.translate("&7&m-----------------------------------"));
                sender.sendMessage(Color.translate("&b&lFaction Top &7(" + title + ") &fPage " + getCurrentPage() + "/" + getTotalPages()));
            }

            @Override
            public void run(int index) {
                PlayerFaction playerFaction = sorted.get(index);
                double amount = value.applyAsDouble(playerFaction);

                // The rank is index + 1, so index 0 prints as 1. Whole-number lists truncate
                // through the long cast, so 12.9 shows as 12. Decimal lists use Locale.ROOT, so
                // 1.5 shows as 1.50 with a dot in every locale.
                sender.sendMessage(Color.translate("&7" + (index + 1) + ". &b" + playerFaction.getName() + " &7- &f"
                        + (decimals ? String.format(Locale.ROOT, "%.2f", amount) : String.valueOf((long) amount))));
            }

            @Override
            public void runAfter() {
                sender.sendMessage(Color.translate("&7&m-----------------------------------"));
            }
        };
    }
}
