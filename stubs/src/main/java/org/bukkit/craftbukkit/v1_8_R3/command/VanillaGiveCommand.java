// Stand-in for vanilla's /give (CommandGive behind CraftBukkit's VanillaCommandWrapper): give <player> <item> [amount] [data].
package org.bukkit.craftbukkit.v1_8_R3.command;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import java.util.ArrayList;

public class VanillaGiveCommand extends Command {

    public VanillaGiveCommand() {
        super("give", "Gives an item to a player", "/give <player> <item> [amount] [data]", new ArrayList<>());
        setPermission("minecraft.command.give");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!testPermission(sender)) return true;
        Player player = args.length >= 2 ? Bukkit.getPlayerExact(args[0]) : null;
        Material material = args.length >= 2 ? Material.matchMaterial(args[1]) : null;
        if (player == null || material == null) {
            sender.sendMessage("Usage: " + getUsage());
            return true;
        }
        // The amount is not validated here, so a non-number throws. Vanilla's /give accepts only 1
        // to 64 and reports a bad number to the sender instead.
        int amount = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        ItemStack stack = new ItemStack(material, amount, args.length > 3 ? Short.parseShort(args[3]) : 0);
        player.getInventory().addItem(stack).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
        sender.sendMessage("Given [" + material + "] * " + amount + " to " + player.getName());
        return true;
    }
}
