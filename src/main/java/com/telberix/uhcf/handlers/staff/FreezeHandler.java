/*
 * Combines two independent freeze sources for the move listener: a per-player UUID set toggled by
 * toggleFreeze, and a server-wide flag toggled by toggleFreezeAll. A per-player freeze also starts
 * the frozen timer and appends a FrozenPlayer record to userdata. Unfreezing cancels that timer
 * and closes the newest open record with who unfroze the player and when. Quitting while
 * individually frozen marks the open record and alerts staff. The UUID stays in the set, so the
 * player is still frozen when they return.
 */
package com.telberix.uhcf.handlers.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.FrozenPlayer;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.MessageUtil;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Freezes single players (/freeze) or every player without the staff permission (/freezeall).
 * Frozen players cannot walk; each freeze of a player is recorded in their userdata.
 */
public class FreezeHandler extends Handler implements Listener {

    private static final String FREEZE_PREFIX = Color.translate("&b&lFreeze &8» ");

    /**
     * Entries leave only through toggleFreeze, never on quit. Membership alone decides whether a
     * toggle freezes or unfreezes.
     */
    private final Set<UUID> frozenPlayers = ConcurrentHashMap.newKeySet();
    /**
     * The server freeze keeps no timer and no record, and it is separate from frozenPlayers:
     * turning it off leaves individual freezes in place.
     */
    private boolean serverFrozen;

    public void toggleFreeze(CommandSender sender, Player target) {
        Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(target);

        // remove returns true only when the target was frozen, so one call both tests and clears
        // the freeze.
        if (frozenPlayers.remove(target.getUniqueId())) {
            TimerManager.getInstance().getFrozenTimer().cancel(target.getUniqueId());

            // Without userdata or an open record, the unfreeze still takes effect but nothing is
            // written.
            FrozenPlayer record = getOpenRecord(userdata);
            if (record != null) {
                record.setUnFrozeName(sender.getName());
                record.setUnFrozeTime(System.currentTimeMillis());
            }

            target.sendMessage(FREEZE_PREFIX + Color.translate("&aYou have been unfrozen."));
            sender.sendMessage(FREEZE_PREFIX + Color.translate("&b<player> &ahas been unfrozen.").replace("<player>", target.getName()));
            return;
        }

        frozenPlayers.add(target.getUniqueId());
        TimerManager.getInstance().getFrozenTimer().activate(target.getUniqueId());
        // When userdata is null the freeze still applies, only without a record.
        if (userdata != null) userdata.getFrozens().add(new FrozenPlayer(target, (Player) sender));

        target.sendMessage(FREEZE_PREFIX + Color.translate("&cYou have been frozen by &b<player>&c. Join the discord within 3 minutes.").replace("<player>", sender.getName()));
        sender.sendMessage(FREEZE_PREFIX + Color.translate("&b<player> &chas been frozen.").replace("<player>", target.getName()));
    }

    public void toggleFreezeAll(CommandSender sender) {
        // Flipping the flag is the whole change. Unlike a personal freeze, it starts no timer and
        // writes no record.
        serverFrozen = !serverFrozen;

        MessageUtil.sendMessage(FREEZE_PREFIX + Color.translate(serverFrozen ? "&cThe server has been frozen by &b<player>&c." : "&aThe server has been unfrozen by &b<player>&a.").replace("<player>", sender.getName()));
    }

    private boolean isFrozen(Player player) {
        // An individual freeze holds regardless of permissions. The server freeze spares anyone
        // holding the staff permission.
        return frozenPlayers.contains(player.getUniqueId()) || (serverFrozen && !player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "staff"));
    }

    /**
     * The latest record of this player's freezes that has no unfreeze yet.
     */
    private FrozenPlayer getOpenRecord(Userdata userdata) {
        if (userdata == null) return null;

        List<FrozenPlayer> frozens = userdata.getFrozens();
        // Walks backwards so the newest open record wins. Closed records carry a non-zero unfreeze
        // time, so for times [5000, 0, 0] the last one is returned.
        for (int i = frozens.size() - 1; i >= 0; i--) {
            if (frozens.get(i).getUnFrozeTime() == 0) return frozens.get(i);
        }
        return null;
    }

    /**
     * Only a change of block is undone, so a frozen player can still look around.
     */
    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        Location from = event.getFrom();
        Location to = event.getTo();
        // Moves within the same block, including pure head turns, return before the freeze lookup
        // runs.
        if (from.getBlockX() == to.getBlockX() && from.getBlockY() == to.getBlockY() && from.getBlockZ() == to.getBlockZ()) return;
        if (!isFrozen(event.getPlayer())) return;

        // Sends the player back to the exact starting position while keeping the new yaw and
        // pitch, so the camera is not snapped back.
        Location back = from.clone();
        back.setYaw(to.getYaw());
        back.setPitch(to.getPitch());
        event.setTo(back);
    }

    /**
     * A player who leaves while frozen stays frozen; the record notes it and staff are told.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Only individual freezes are tracked on quit. A player held only by the server freeze
        // leaves without a record or alert.
        if (!frozenPlayers.contains(player.getUniqueId())) return;

        FrozenPlayer record = getOpenRecord(UHCF.getInstance().getUserdataManager().getUserdata(player));
        if (record != null) record.setLeftFrozen(true);

        MessageUtil.sendMessage(FREEZE_PREFIX + Color.translate("&b<player> &chas left the server while frozen.").replace("<player>", player.getName()), Language.COMMAND_PERMISSION_PREFIX + "staff");
    }
}
