package com.telberix.uhcf.utils.items;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Helpers for auto-smelting ores and for compacting ingots into blocks.
 */
public class SmeltedItemUtils {
    /**
     * Keeps the stack size. Any type not listed returns null, so callers must check the result.
     */
    public ItemStack getSmeltedItemStack(ItemStack itemStack) {
        switch (itemStack.getType()) {
            case IRON_ORE:
                return new ItemStack(Material.IRON_INGOT, itemStack.getAmount());
            case GOLD_ORE:
                return new ItemStack(Material.GOLD_INGOT, itemStack.getAmount());
            case DIAMOND_ORE:
                return new ItemStack(Material.DIAMOND, itemStack.getAmount());
            case LAPIS_ORE:
                // Lapis is an ink sack with data value 4; without it the stack is a different dye.
                return new ItemStack(Material.INK_SACK, itemStack.getAmount(), (short)4);
            case REDSTONE_ORE:
                return new ItemStack(Material.REDSTONE, itemStack.getAmount());
            case COAL_ORE:
                return new ItemStack(Material.COAL, itemStack.getAmount());
            case EMERALD_ORE:
                return new ItemStack(Material.EMERALD, itemStack.getAmount());
            case QUARTZ_ORE:
                return new ItemStack(Material.QUARTZ, itemStack.getAmount());
        }

        return null;
    }

    /**
     * Set ingots to blocks in the inventory
     *
     * @param inventory The inventory where the ingots are placed
     */
    public void setOresToBlocks(Inventory inventory) {

        //Go through all the ingots
        for (Ingot ingot : Ingot.values()) {

            // Each ingot type is counted and compacted on its own pass. Leftovers are added back
            // before the next type runs.
            int ingotAmount = 0;
            int blockAmount = 0;

            //Declare a size variable, which is used to store the amount of ingots
            //a block has, ie golden block has 9 gold ingots
            final int ingotsPerBlock = ingot.getSize();

            //Go through the inventory contents
            for (ItemStack itemStack : inventory.getContents()) {

                //If the itemstack is not null
                if (itemStack != null) {
                    //Check if the itemtype equals to our ingots items
                    if (itemStack.getType().equals(ingot.getIngot())) {
                        //Check if the item is a LAPIS_INGOT
                        //If it is a one, check its durability
                        //The data value of LAPIS_INGOT is 4
                        if (itemStack.getType() != Ingot.LAPIS_INGOT.getIngot() || itemStack.getDurability() == 4) {
                            //Add up the amount.
                            ingotAmount += itemStack.getAmount();
                            //Finally remove the ingot stack itself
                            inventory.remove(itemStack);
                        }
                    }
                }
            }

            //Check if the total amount of ingots is at least 1
            if (ingotAmount > 0) {

                //Divide now the total amount of ingots by the size
                //This changes for example:
                //17 gold ingots to 1
                //14 gold ingots to 1
                //12 diamonds to 1
                blockAmount = (ingotAmount - ingotAmount % ingotsPerBlock) / ingotsPerBlock;

                //Remove the total amount of ingots by the multiple of the size
                //ie 17 - 17 % 9 = 9,
                //so we have the multiple of 9
                ingotAmount -= ingotAmount - ingotAmount % ingotsPerBlock;

                //The total amount of item stacks, they should always contain 64 items
                //Ie, the stack size should be 64
                final int stacks = (blockAmount - blockAmount % 64) / 64;

                // Worked through: 40 gold ingots give 4 blocks with 4 ingots left. 600 blocks
                // would give 9 full stacks and 24 left over.
                final int left = blockAmount % 64;

                //Exchange the ingots for blocks
                for (int i = 0; i < stacks; i++) {
                    final ItemStack stack = new ItemStack(ingot.getBlock(), 64);
                    // Full stacks are added first, then the remainder.
                    inventory.addItem(stack);
                }

                //What if there is more left
                if (left != 0) {
                    final ItemStack leftBlocks = new ItemStack(ingot.getBlock(), left);
                    inventory.addItem(leftBlocks);
                }

                //If there was not a multiple of the size,
                //20 LAPIS_INGOTS for instance, place the extra ingots back in the inventory.
                if (ingotAmount != 0) {
                    final ItemStack leftIngots; //Generic Itemstack
                    //Check if the ingot is LAPIS_INGOT
                    if (ingot.getIngot().equals(Ingot.LAPIS_INGOT.getIngot())) {
                        // The leftover lapis keeps data value 4 so the filter above still counts
                        // it on the next call.
                        leftIngots = new ItemStack(ingot.getIngot(), ingotAmount, (short)4); //4 for the data value which is LAPIS
                    } else {
                        leftIngots = new ItemStack(ingot.getIngot(), ingotAmount); //just create an ingot stack
                    }

                    //Just add the result back to the inventory
                    inventory.addItem(leftIngots);
                }
            }
        }
    }

    /**
     * Maps each ingot-like item to its block and to how many make one block. Quartz needs 4 and
     * the rest need 9. Size is a divisor, so it must stay above zero.
     */
    public enum Ingot {

        //All these ingot types have a block counter part
        IRON_INGOT(Material.IRON_INGOT, Material.IRON_BLOCK, 9),
        GOLD_INGOT(Material.GOLD_INGOT, Material.GOLD_BLOCK, 9),
        EMERALD_INGOT(Material.EMERALD, Material.EMERALD_BLOCK, 9),
        DIAMOND_INGOT(Material.DIAMOND, Material.DIAMOND_BLOCK, 9),
        COAL_INGOT(Material.COAL, Material.COAL_BLOCK, 9),
        QUARTZ_INGOT(Material.QUARTZ, Material.QUARTZ_BLOCK, 4),
        REDSTONE_INGOT(Material.REDSTONE, Material.REDSTONE_BLOCK, 9),
        /**
         * INK_SACK is shared by every dye, so the counting loop also checks the data value for
         * this entry.
         */
        LAPIS_INGOT(Material.INK_SACK, Material.LAPIS_BLOCK, 9); //Lapis is an item stack with the data value of 4

        //Ingot type
        private Material ingot;

        //Block type
        private Material block;

        //Size (ie 9 of iron ingots is the size of iron block)
        private int size;

        Ingot(final Material ingot, final Material block, final int size) {
            this.ingot = ingot;
            this.block = block;
            this.size = size;
        }

        public Material getIngot() {
            return ingot;
        }

        public Material getBlock() {
            return block;
        }

        public int getSize() {
            return size;
        }
    }
}
