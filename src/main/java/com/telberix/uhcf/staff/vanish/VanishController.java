/*
 * Applies the vanish and hide-staff state held in VanishManager's sets to what each player can
 * see, through Bukkit's hidePlayer and showPlayer. The two toggles flip a player's membership and
 * then update visibility against everyone online. The join listener replays both rules for a
 * newcomer in both directions, because visibility is kept per viewer and a newly joined player
 * sees everyone by default. Staff status means holding the command permission prefix plus "staff".
 */
package com.telberix.uhcf.staff.vanish;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Vanish hides a staff member from every player without the staff permission. Hide-staff hides
 * every staff member from the player who turns it on.
 */
public class VanishController implements ManagerEnabler, Listener {

    private static final String STAFF_PERMISSION = Language.COMMAND_PERMISSION_PREFIX + "staff";

    public VanishController() {
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    public void toggleVanish(Player player) {
        Set<UUID> vanished = UHCF.getInstance().getVanishManager().getVanishedPlayers();

        // The result of remove decides the direction: true means the player was vanished, so
        // everyone online is shown them again.
        if (vanished.remove(player.getUniqueId())) {
            Bukkit.getOnlinePlayers().forEach(other -> other.showPlayer(player));
            player.sendMessage(Color.translate("&cStaff &8» &fVanish &cdisabled&f."));
            return;
        }

        vanished.add(player.getUniqueId());
        Bukkit.getOnlinePlayers().forEach(other -> {
            // Staff holders and the player themself keep seeing them; with three others online,
            // one of them staff, two viewers lose sight.
            if (other != player && !other.hasPermission(STAFF_PERMISSION)) other.hidePlayer(player);
        });
        player.sendMessage(Color.translate("&cStaff &8» &fVanish &aenabled&f."));
    }

    public void toggleHideStaff(Player player) {
        Set<UUID> hiding = UHCF.getInstance().getVanishManager().getHidingStaffPlayers();
        // add returns false when the UUID is already present, which means this call turns
        // hide-staff off.
        boolean hide = hiding.add(player.getUniqueId());
        if (!hide) hiding.remove(player.getUniqueId());

        Bukkit.getOnlinePlayers().forEach(other -> {
            // Only other holders of the staff permission are affected; the player's view of
            // everyone else is left alone.
            if (other == player || !other.hasPermission(STAFF_PERMISSION)) return;

            if (hide) player.hidePlayer(other);
            else player.showPlayer(other);
        });
        player.sendMessage(Color.translate("&cStaff &8» &fStaff are now &c<state>&f.").replace("<state>", hide ? "hidden" : "shown"));
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player joined = event.getPlayer();
        VanishManager vanishManager = UHCF.getInstance().getVanishManager();
        // The permission is checked at join time only; a later permission change does not redo
        // these hides.
        boolean joinedIsStaff = joined.hasPermission(STAFF_PERMISSION);

        Bukkit.getOnlinePlayers().forEach(other -> {
            if (other == joined) return;

            // Each of the four checks is one-way. A non-staff joiner stops seeing vanished
            // players, and a staff joiner is hidden from players hiding staff. A vanished joiner
            // is hidden from non-staff, and a joiner hiding staff stops seeing staff. The last two
            // apply to a rejoin, because no code here removes a UUID from these sets on quit.
            if (!joinedIsStaff && vanishManager.isVanished(other)) joined.hidePlayer(other);
            if (joinedIsStaff && vanishManager.getHidingStaffPlayers().contains(other.getUniqueId())) other.hidePlayer(joined);
            if (vanishManager.isVanished(joined) && !other.hasPermission(STAFF_PERMISSION)) other.hidePlayer(joined);
            if (other.hasPermission(STAFF_PERMISSION) && vanishManager.getHidingStaffPlayers().contains(joined.getUniqueId())) joined.hidePlayer(other);
        });
    }
}
