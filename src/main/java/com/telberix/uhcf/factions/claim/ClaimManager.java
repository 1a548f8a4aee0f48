/*
 * Keeps every claim in one shared list, mirrored in each owner's own claim list, and stores them
 * as one JSON file per faction id. The constructor sets the static instance, loads the files and
 * only then registers its listeners. Lookups scan the list in order and fall back to the
 * wilderness faction. A move or teleport that changes the faction at the player's column runs the
 * claim-entry event, then the protection timer, then the spawn events, in that order.
 */
package com.telberix.uhcf.factions.claim;

import com.google.gson.reflect.TypeToken;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.event.FactionEnterClaimEvent;
import com.telberix.uhcf.factions.event.SpawnEnterEvent;
import com.telberix.uhcf.factions.event.SpawnLeaveEvent;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.factions.type.SpawnFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.ProtectionEnterClaimTimer;
import com.telberix.uhcf.utils.FileUtils;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maps locations to claims (outside them: Wilderness), saved per faction id under "claims".
 * Moving into a claim fires FactionEnterClaimEvent, across the spawn border SpawnEnterEvent or
 * SpawnLeaveEvent; a cancel keeps the player where they were. Entering and leaving a player
 * faction's claim starts and cancels the PvP-protected player's ProtectionEnterClaimTimer.
 */
public class ClaimManager implements Listener {

    /**
     * Captures the generic List<Claim> type so that Gson builds Claim elements instead of untyped
     * maps.
     */
    private static final Type CLAIMS_TYPE = new TypeToken<List<Claim>>() {}.getType();

    @Getter private static ClaimManager instance;

    /**
     * Copy-on-write lets lookups iterate while claims are added or removed; each write copies the
     * whole list.
     */
    @Getter private final List<Claim> claims = new CopyOnWriteArrayList<>();
    private final File claimsDir;

    public ClaimManager() {
        instance = this;
        this.claimsDir = new File(UHCF.getInstance().getDataFolder(), "claims");

        loadClaims();
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    public void disable() {
        saveClaims(true);
    }

    /**
     * Claims whose owner no longer exists are dropped.
     */
    private void loadClaims() {
        for (File file : FileUtils.getAllFiles(claimsDir)) {
            String content = FileUtils.readWholeFile(file);
            if (content == null || content.trim().isEmpty()) continue;

            List<Claim> saved = UHCF.getInstance().getGson().fromJson(content, CLAIMS_TYPE);
            if (saved == null) continue;

            saved.forEach(claim -> {
                Faction owner = claim.getOwner();
                // The return only skips this one claim inside forEach; the rest of the file keeps
                // loading.
                if (owner == null) return;

                claims.add(claim);
                owner.getClaims().add(claim);
            });
        }

        UHCF.getInstance().log("- &7Loaded &b" + claims.size() + " &7claims.");
    }

    public void saveClaims(boolean log) {
        // Factions without claims are skipped, so no empty file is written for them.
        FactionsManager.getInstance().getFactions().values().stream()
                .filter(faction -> !faction.getClaims().isEmpty())
                .forEach(this::saveClaims);

        if (log) UHCF.getInstance().log("- &7Saved &b" + claims.size() + " &7claims.");
    }

    private void saveClaims(Faction faction) {
        File file = FileUtils.getOrCreateFile(claimsDir, faction.getId() + ".json");
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(faction.getClaims(), CLAIMS_TYPE));
    }

    /**
     * The owner must resolve through getOwner. The claim goes into both lists, and only the
     * owner's file is rewritten.
     */
    public void addClaim(Claim claim) {
        Faction owner = claim.getOwner();

        claims.add(claim);
        owner.getClaims().add(claim);
        saveClaims(owner);
    }

    /**
     * Drops every claim of the faction, and its file.
     */
    public void removeClaims(Faction faction) {
        // Matching is by owner id, so claims leave the shared list even if they are not the same
        // objects as those in the faction's list.
        claims.removeIf(claim -> claim.getOwnerId().equals(faction.getId()));
        faction.getClaims().clear();

        new File(claimsDir, faction.getId() + ".json").delete();
    }

    public Claim getClaimAt(Location location) {
        // The first matching claim in list order wins, and overlaps are not resolved any further.
        for (Claim claim : claims) {
            if (claim.contains(location)) return claim;
        }
        return null;
    }

    public Claim getClaimAt(Player player) {
        return getClaimAt(player.getLocation());
    }

    public Claim getClaimAt(Block block) {
        return getClaimAt(block.getLocation());
    }

    /**
     * The claim's owner, or Wilderness outside every claim.
     */
    public Faction getFactionAt(Location location) {
        Claim claim = getClaimAt(location);
        Faction owner = claim != null ? claim.getOwner() : null;

        // A claim whose owner no longer resolves is treated as wilderness too.
        return owner != null ? owner : FactionsManager.getInstance().getWilderness();
    }

    public Faction getFactionAt(Player player) {
        return getFactionAt(player.getLocation());
    }

    public Faction getFactionAt(Block block) {
        return getFactionAt(block.getLocation());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        handleMove(event);
    }

    /**
     * In Bukkit, PlayerTeleportEvent extends PlayerMoveEvent, so teleports take the same path.
     * ignoreCancelled skips moves that another listener already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onTeleport(PlayerTeleportEvent event) {
        handleMove(event);
    }

    private void handleMove(PlayerMoveEvent event) {
        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) return;
        // Moves within one column, such as purely vertical ones or only turning the head, stop
        // here before any claim lookup, since claims have no Y bound.
        if (from.getWorld() == to.getWorld() && from.getBlockX() == to.getBlockX() && from.getBlockZ() == to.getBlockZ()) return;

        Faction fromFaction = getFactionAt(from);
        Faction toFaction = getFactionAt(to);
        // Factions are compared by reference. Moving between two claims of the same faction, or
        // within wilderness, raises nothing.
        if (fromFaction == toFaction) return;

        Player player = event.getPlayer();

        if (toFaction != FactionsManager.getInstance().getWilderness() && new FactionEnterClaimEvent(player, toFaction).isCancelled()) {
            // Sending the player back to the origin keeps them in place without cancelling the
            // event itself.
            event.setTo(from);
            return;
        }

        // A protected player in another player faction's claim is sent to spawn unless he leaves it in time.
        ProtectionEnterClaimTimer enterClaimTimer = TimerManager.getInstance().getProtectionEnterClaimTimer();
        // The timer, aimed at the world spawn point, starts only for a player who is outside the
        // destination faction and whose PvP protection is active. Otherwise, leaving a player
        // faction's claim cancels it, even when the move goes straight into another player
        // faction's claim.
        if (toFaction instanceof PlayerFaction && ((PlayerFaction) toFaction).getMember(player) == null && TimerManager.getInstance().getPvpProtTimer().isActive(player))
            enterClaimTimer.activate(player, UHCF.getInstance().getSpawnPointsHandler().getWorldSpawnPoint());
        else if (fromFaction instanceof PlayerFaction) enterClaimTimer.cancel(player);

        boolean fromSpawn = fromFaction instanceof SpawnFaction;
        boolean toSpawn = toFaction instanceof SpawnFaction;

        // Spawn events fire only when the spawn side actually changes, and a cancel of either
        // sends the player back to the origin.
        if (!fromSpawn && toSpawn && new SpawnEnterEvent(player, to, from).isCancelled()) event.setTo(from);
        else if (fromSpawn && !toSpawn && new SpawnLeaveEvent(player, to, from).isCancelled()) event.setTo(from);
    }
}
