// Stand-in for CraftBukkit's mob classes (v1_8_R3): CraftZombie, CraftPigZombie, CraftSlime, CraftMagmaCube, CraftBlaze,
// CraftEnderman and CraftSkeleton, as living entities with their few settings and their 1.8 death loot.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityLiving;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class CraftMob {
    private CraftMob() { }

    public static class Zombie extends CraftLivingEntity implements org.bukkit.entity.Zombie {
        private boolean baby;

        public Zombie(CraftServer server, EntityLiving entity, EntityType type) { super(server, entity, type); }

        /**
         * Only stored here; CraftBukkit sets the baby state on the underlying entity.
         */
        @Override public void setBaby(boolean flag) { this.baby = flag; }

        @Override
        protected List<ItemStack> deathLoot(Random random, int looting) {
            return items(new ArrayList<>(), Material.ROTTEN_FLESH, random.nextInt(3) + (looting > 0 ? random.nextInt(looting + 1) : 0));
        }
    }

    public static class PigZombie extends Zombie implements org.bukkit.entity.PigZombie {
        public PigZombie(CraftServer server, EntityLiving entity) { super(server, entity, EntityType.PIG_ZOMBIE); }

        @Override
        protected List<ItemStack> deathLoot(Random random, int looting) {
            return items(items(new ArrayList<>(), Material.ROTTEN_FLESH, random.nextInt(2 + looting)), Material.GOLD_NUGGET, random.nextInt(2 + looting));
        }
    }

    public static class Slime extends CraftLivingEntity implements org.bukkit.entity.Slime {
        private int size = 1;

        public Slime(CraftServer server, EntityLiving entity, EntityType type) { super(server, entity, type); }

        @Override public int getSize() { return size; }
        /**
         * Only stored here; in CraftBukkit this resizes the underlying slime entity.
         */
        @Override public void setSize(int sz) { this.size = sz; }

        @Override
        protected List<ItemStack> deathLoot(Random random, int looting) {
            return items(new ArrayList<>(), Material.SLIME_BALL, size != 1 ? 0 : random.nextInt(3) + (looting > 0 ? random.nextInt(looting + 1) : 0));
        }
    }

    public static class MagmaCube extends Slime implements org.bukkit.entity.MagmaCube {
        public MagmaCube(CraftServer server, EntityLiving entity) { super(server, entity, EntityType.MAGMA_CUBE); }

        @Override
        protected List<ItemStack> deathLoot(Random random, int looting) {
            return items(new ArrayList<>(), Material.MAGMA_CREAM, getSize() <= 1 ? 0 : random.nextInt(4) - 2 + (looting > 0 ? random.nextInt(looting + 1) : 0));
        }
    }

    public static class Blaze extends CraftLivingEntity implements org.bukkit.entity.Blaze {
        public Blaze(CraftServer server, EntityLiving entity) { super(server, entity, EntityType.BLAZE); }

        @Override
        protected List<ItemStack> deathLoot(Random random, int looting) {
            return items(new ArrayList<>(), Material.BLAZE_ROD, killer == null ? 0 : random.nextInt(2 + looting));
        }
    }

    public static class Enderman extends CraftLivingEntity implements org.bukkit.entity.Enderman {
        private MaterialData carried = new MaterialData(Material.AIR);

        public Enderman(CraftServer server, EntityLiving entity) { super(server, entity, EntityType.ENDERMAN); }

        @Override
        protected List<ItemStack> deathLoot(Random random, int looting) {
            return items(new ArrayList<>(), Material.ENDER_PEARL, random.nextInt(2 + looting));
        }
    }

    public static class Skeleton extends CraftLivingEntity implements org.bukkit.entity.Skeleton {
        public Skeleton(CraftServer server, EntityLiving entity) { super(server, entity, EntityType.SKELETON); }

        @Override
        protected List<ItemStack> deathLoot(Random random, int looting) {
            return items(items(new ArrayList<>(), Material.ARROW, random.nextInt(3 + looting)), Material.BONE, random.nextInt(3 + looting));
        }
    }
}
