/*
 * Tells a player which special mine ability they received and for how long, when a
 * SpecialAbilityActivatedEvent fires.
 */
package com.telberix.uhcf.handlers.mine.listener;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.mine.event.SpecialAbilityActivatedEvent;
import com.telberix.uhcf.handlers.mine.type.MineAbilityType;
import com.telberix.uhcf.utils.Color;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class MineSpecialAbilityActivatedEventListener implements Listener {

    @EventHandler
    public void onSpecialActivated(SpecialAbilityActivatedEvent event){
        Player player = event.getPlayer();
        MineAbilityType mineAbilityType = event.getMineAbilityType();

        // The placeholders are filled before Color.translate runs, so color codes inside the
        // ability name are translated too. With a 30 second duration, the text ends in "for 30s".
        String activatedMessage = "You've received &e<type> &ffor &b<time>s&f."
                .replace("<type>", "" + mineAbilityType.getAbilityName())
                .replace("<time>", "" + mineAbilityType.getDurationInSeconds());

        player.sendMessage(Language.MINES_PREFIX + Color.translate(activatedMessage));
    }
}
