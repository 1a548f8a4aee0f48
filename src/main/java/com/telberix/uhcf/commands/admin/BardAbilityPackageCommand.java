/*
 * Admin command that gives an online player a stack of a bard ability item chosen by name. execute
 * checks the argument count, resolves the player and parses the amount. getBardAbility then maps
 * the case-insensitive ability name to a material, display name and NBT key. getAbilityItem builds
 * the stack with lore listing which classes may use it and tags it with that key set to 1.
 */
package com.telberix.uhcf.commands.admin;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.items.ItemBuilder;
import com.telberix.uhcf.utils.items.nbt.NBTUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BardAbilityPackageCommand extends BaseCommand {

    /**
     * Registered as giveBardAbility, requiring the shared command permission prefix followed by
     * admin.
     */
    public BardAbilityPackageCommand() {
        super("giveBardAbility", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Exactly three arguments are required: player name, ability name and amount.
        if (args.length != 3) {
            sender.sendMessage(Language.PREFIX + Color.translate("&fUsage: &e/givebardability <name> <type> <amount>"));
            return;
        }

        Player target = Bukkit.getPlayer(args[0]);

        // An unknown or offline player ends the command with no message to the sender.
        if (target == null) {
            return;
        }

        String abilityName = args[1];

        if (abilityName == null) {
            return;
        }

        // The amount becomes the stack size passed to ItemBuilder, with no range check here.
        int amount = Integer.parseInt(args[2]);

        this.getBardAbility(target, abilityName, amount);

    }

    /**
     * Each branch differs only in material, display name and NBT key; for example args x, speed,
     * 16 match SPEED and give 16 sugar named Speed Ability, tagged SPEED=1. A name matching no
     * branch gives nothing and sends no reply.
     */
    private void getBardAbility(Player target, String abilityName, int amount) {
        //Speed Ability
        if (abilityName.equalsIgnoreCase("SPEED")) {
            ItemStack bardSpeedAbility = this.getAbilityItem(Material.SUGAR, amount, "&b&lSpeed &bAbility", "SPEED", 1);
            target.getInventory().addItem(bardSpeedAbility);
            //Jump Ability
        } else if (abilityName.equalsIgnoreCase("JUMP")) {
            ItemStack bardJumpAbility = this.getAbilityItem(Material.QUARTZ, amount, "&f&lJump &fAbility", "JUMP", 1);
            target.getInventory().addItem(bardJumpAbility);
            //Regen Ability
        } else if (abilityName.equalsIgnoreCase("REGEN")) {
            ItemStack bardRegenAbility = this.getAbilityItem(Material.NETHER_STALK, amount, "&c&lRegen &cAbility", "REGEN", 1);
            target.getInventory().addItem(bardRegenAbility);
            //Absorb Ability
        } else if (abilityName.equalsIgnoreCase("ABSORB")) {
            ItemStack bardAbsorbAbility = this.getAbilityItem(Material.SLIME_BALL, amount, "&b&lAbsorb &bAbility", "ABSORP", 1);
            target.getInventory().addItem(bardAbsorbAbility);
            //HealthBag Ability
        } else if (abilityName.equalsIgnoreCase("HEALTHBAG")) {
            ItemStack bardHealthBagAbility = this.getAbilityItem(Material.LEATHER, amount, "&e&lHealthBag &eAbility", "HEALTHBAG", 1);
            target.getInventory().addItem(bardHealthBagAbility);
            //Strength 1 Ability
        } else if (abilityName.equalsIgnoreCase("STRENGTH1")) {
            ItemStack bardStrengthIAbility = this.getAbilityItem(Material.BLAZE_POWDER, amount, "&4&lStrength I &4Ability", "STRENGTH1", 1);
            target.getInventory().addItem(bardStrengthIAbility);
            //Strength 2 Ability
        } else if (abilityName.equalsIgnoreCase("STRENGTH2")) {
            // Shares blaze powder with Strength I, so the two stacks are told apart only by
            // display name and NBT key.
            ItemStack bardStrengthIIAbility = this.getAbilityItem(Material.BLAZE_POWDER, amount, "&4&lStrength II &4Ability", "STRENGTH2", 1);
            target.getInventory().addItem(bardStrengthIIAbility);
            //Explosive Ability
        } else if (abilityName.equalsIgnoreCase("EXPLOSIVE")) {
            ItemStack bardExplosiveAbility = this.getAbilityItem(Material.SPIDER_EYE, amount, "&1&lExplosive I &4Ability", "EXPLOSIVE", 1);
            target.getInventory().addItem(bardExplosiveAbility);
        }
        //Poison Ability
        else if (abilityName.equalsIgnoreCase("POISON")) {
            // Spider eye is also the explosive material; only name and key separate the two.
            ItemStack bardPoisonAbility = this.getAbilityItem(Material.SPIDER_EYE, amount, "&9Poison I &4Ability", "POISON", 1);
            target.getInventory().addItem(bardPoisonAbility);
        }
    }


    /**
     * Chooses lore from nbtKey, not the display name, so any key outside the listed ones falls to
     * the Bard-only lore.
     */
    private ItemStack getAbilityItem(Material itemMaterial, int amount, String itemName, String nbtKey, int value) {

        List<String> loreBuilder = new ArrayList<>();

        // Lore begins with a blank line then lists the usable classes: Archer only for EXPLOSIVE,
        // Bard and Archer for SPEED, JUMP and HEALTHBAG, Bard alone otherwise.
        if (nbtKey.equals("EXPLOSIVE")) {
            loreBuilder.add(Color.translate(" "));
            loreBuilder.add(Color.translate("&fCan be used as: "));
            loreBuilder.add(Color.translate("  &f- &cArcher"));
        } else if (nbtKey.equals("SPEED") || nbtKey.equals("JUMP") || nbtKey.equals("HEALTHBAG")) {
            loreBuilder.add(Color.translate(" "));
            loreBuilder.add(Color.translate("&fCan be used as: "));
            loreBuilder.add(Color.translate("  &f- &eBard"));
            loreBuilder.add(Color.translate("  &f- &cArcher"));
        } else {
            loreBuilder.add(Color.translate(" "));
            loreBuilder.add(Color.translate("&fCan be used as: "));
            loreBuilder.add(Color.translate("  &f- &eBard"));
        }
        ItemStack item = new ItemBuilder(itemMaterial, amount)
                .setName(itemName)
                .setLore(loreBuilder)
                .build();
        // The NBT tag is written after build, onto the finished stack that is returned.
        NBTUtils.setItemDataInt(item, nbtKey, value);
        return item;
    }

}
