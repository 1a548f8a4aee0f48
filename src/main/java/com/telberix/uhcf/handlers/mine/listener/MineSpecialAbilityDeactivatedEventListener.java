/*
 * Tells a player, by ability name, that their special mine ability has expired, when a
 * SpecialAbilityDeactivatedEvent fires.
 */
package com.telberix.uhcf.handlers.mine.listener;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.mine.event.SpecialAbilityDeactivatedEvent;
import com.telberix.uhcf.handlers.mine.type.MineAbilityType;
import com.telberix.uhcf.utils.Color;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class MineSpecialAbilityDeactivatedEventListener implements Listener {

    @EventHandler
    public void onSpecialActivated(SpecialAbilityDeactivatedEvent event) {
        Player player = event.getPlayer();
        MineAbilityType mineAbilityType = event.getMineAbilityType();

        // The ability name is inserted before Color.translate, so any color codes in the name are
        // translated, while the mines prefix is prepended as is.
        String deactivatedMessage = "Your &e<type> &fhas been expired."
                .replace("<type>", "" + mineAbilityType.getAbilityName());

        player.sendMessage(Language.MINES_PREFIX + Color.translate(deactivatedMessage));
    }
}
