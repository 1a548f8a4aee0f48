/*
 * Blocks and starts the pearl cooldown through a listener registered in the constructor, and
 * exposes a placeholder and a seconds entry for the scoreboard. The timer is tagged with the
 * ENDERPEARL client cooldown type.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Sixteen-second per-player ender pearl cooldown shown on the scoreboard.
 */
public class EnderPearlTimer extends PlayerTimer implements ScoreboardTimer, Listener {

    public EnderPearlTimer(ScheduledExecutorService executor) {
        super(executor, "EnderPearlTimer", 16);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
        setLunarCooldownType(CooldownType.ENDERPEARL);
        // Registration happens in the constructor, so every instance built adds another listener.
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &eEnderpearl&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }

    /**
     * A thrown ender pearl starts the cooldown; while it runs, the throw is cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onThrow(PlayerInteractEvent event) {
        // This handler has no ignoreCancelled, because Bukkit fires right-click-air interactions
        // as already cancelled and a throw into the air would be skipped. Left clicks and physical
        // actions are ignored.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // getItem is null for an empty hand. A DENY on useItemInHand means another handler has
        // already blocked the item, so no cooldown starts.
        if (event.getItem() == null || event.getItem().getType() != Material.ENDER_PEARL || event.useItemInHand() == Event.Result.DENY) return;

        Player player = event.getPlayer();
        if (isActive(player)) {
            // Cancelling the interact event stops the item use, so the pearl is not thrown.
            event.setCancelled(true);
            player.sendMessage(Language.PREFIX + Color.translate("&cYou can use your enderpearl again in &e<time>s&c.").replace("<time>", getTimeLeft(player)));
            return;
        }
        // Starts the cooldown with the default of 16 given to super.
        activate(player);
    }
}
