/*
 * Admin command that gives the sender one copy of each enabled ability item. It does nothing when
 * any argument is given, and it treats the sender as a player.
 */
package com.telberix.uhcf.abilities.commands;

import com.telberix.uhcf.abilities.AbilitiesManager;
import com.telberix.uhcf.abilities.AbilityItem;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AbilitiesCommand extends BaseCommand
{
    public AbilitiesCommand()
    {
        super("abilities", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args)
    {
        if (args.length != 0) return;
        Player player = (Player) sender;

        AbilitiesManager.getInstance().getEnabledAbilities().keySet().forEach(abilityType ->
        {
            AbilityItem ability = AbilitiesManager.getInstance().getEnabledAbilities().get(abilityType);

            // The stored ability item is cloned first, so setting the amount to one changes only
            // the copy and not the template kept by AbilitiesManager.
            ItemStack item = ability.getItem().clone();
            item.setAmount(1);

            // Any leftover that addItem returns when the inventory is full is not used.
            player.getInventory().addItem(item);
        });
    }
}
