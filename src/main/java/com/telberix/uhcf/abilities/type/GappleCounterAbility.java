/*
 * On a hit with the item, tells both players whether the damager carries at least as many golden
 * apples as the target. The check is skipped when both share a faction. Counts are taken with
 * ItemUtils.getItemAmount, matched against the material data of a plain golden apple built once in
 * the constructor. Every path through the hit handler returns true.
 */
package com.telberix.uhcf.abilities.type;

import com.telberix.uhcf.abilities.AbilityItem;
import com.telberix.uhcf.abilities.AbilityType;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.items.ItemBuilder;
import com.telberix.uhcf.utils.items.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class GappleCounterAbility extends AbilityItem
{
    private final ItemStack goldenApple;

    public GappleCounterAbility(ConfigFile config)
    {
        super(AbilityType.GAPPLE_COUNTER, "GAPPLE_COUNTER", config);
        this.goldenApple = new ItemBuilder(Material.GOLDEN_APPLE).build();

        overrideActivationMessage();
    }

    /**
     * The same word goes to both players and compares the target against the damager. For example,
     * damager 5 and target 3 gives "less". Damager 2 and target 3 gives "more". Equal counts give
     * "less".
     */
    private void sendActivationMessage(Player player, Player target, int gappleAmount)
    {
        String boolMessage;
        int playerGappleAmount = ItemUtils.getItemAmount(player, goldenApple.getData());

        if (playerGappleAmount >= gappleAmount)
            boolMessage = Color.translate("&aless");
        else
            boolMessage = Color.translate("&cmore");

        player.sendMessage(Language.ABILITIES_PREFIX + Language.ABILITIES_GAPPLE_COUNTER_TARGET_HIS_GAPPLES
                .replace("<target>", StringUtils.getPlayerOrInvisName(target))
                .replace("<bool>", boolMessage));
        target.sendMessage(Language.ABILITIES_PREFIX + Color.translate("&c<name> used a &6gapple counter &con you, he knows you have <bool> &6gapples &con you!"
                .replace("<name>", StringUtils.getPlayerOrInvisName(player))
                .replace("<bool>", boolMessage)));
    }

    @Override
    protected boolean onPlayerItemHit(Player damager, Player target, EntityDamageByEntityEvent event)
    {
        //checking if they are on the same faction
        PlayerFaction damagerFaction = FactionsManager.getInstance().getPlayerFaction(damager);
        PlayerFaction targetFaction = FactionsManager.getInstance().getPlayerFaction(target);

        if (damagerFaction != null && targetFaction != null)
        {
            // Factions are compared by reference. When both players share one faction, this
            // returns true without counting or sending any message.
            if (damagerFaction == targetFaction)
                return true;
        }

        // Only the target's count is taken here; the damager's own count is read inside
        // sendActivationMessage.
        int gappleAmount = ItemUtils.getItemAmount(target, goldenApple.getData());
        sendActivationMessage(damager, target, gappleAmount);
        return true;
    }
}
