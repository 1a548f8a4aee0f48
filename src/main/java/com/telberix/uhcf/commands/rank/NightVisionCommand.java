/*
 * Toggles a night vision effect of near-endless duration on the player and records the on/off
 * state in their Userdata. Enabling applies the effect through NmsUtils, and disabling clears
 * long-running effects with removeInfiniteEffects.
 */
package com.telberix.uhcf.commands.rank;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.nms.NmsUtils;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class NightVisionCommand extends BaseCommand {

    public NightVisionCommand() {
        super("nightvision", Collections.singletonList("nv"), Language.COMMAND_PERMISSION_PREFIX + "donor.nightvision");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Any argument makes the command return without a message.
        if (args.length != 0) return;

        Player player = (Player) sender;
        Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player.getUniqueId());
        // Integer.MAX_VALUE ticks makes the duration effectively permanent; amplifier 1 gives
        // level II.
        PotionEffect potionEffect = new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 1, true, true);
        // The stored flag decides the direction, not whether the effect is currently on the
        // player.
        if (userdata.isNightVisionActivated()) {
            userdata.setNightVision(false);
            removeInfiniteEffects(player);
            player.sendMessage(Color.translate("&9&lNV &8» &9NightVision &fhas been &cdisabled&f!"));
        } else {
            userdata.setNightVision(true);
            NmsUtils.getInstance().addPotionEffect(player, potionEffect);
            player.sendMessage(Color.translate("&9&lNV &8» &9NightVision &fhas been &benabled&f!"));
        }
    }

    /**
     * Removes every active effect with at least 12000 ticks remaining, whatever its type. For
     * example, an effect at 12000 ticks is removed and one at 11999 is kept, so other long effects
     * besides night vision are cleared too.
     */
    private void removeInfiniteEffects(Player player) {
        for (PotionEffect effect : player.getActivePotionEffects()) {
            if (effect.getDuration() < 12000) continue;
            player.removePotionEffect(effect.getType());
        }
    }

}
