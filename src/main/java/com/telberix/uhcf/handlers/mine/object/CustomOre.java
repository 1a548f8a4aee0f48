/*
 * Holds the record of one broken mine ore. Its world, block, material, location and break time are
 * fixed at construction, while the special flag, cooldown flag and mine type can change later. The
 * break listener reads isSpecial to decide whether to roll a random special ability.
 */
package com.telberix.uhcf.handlers.mine.object;

import com.telberix.uhcf.handlers.mine.type.MineType;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CustomOre {

    private final World world;
    private final Block block;
    private final Material mat;
    private final Location loc;
    private final long timeOfBreak;

    private boolean special;
    private boolean cooldown;
    private MineType mineType;


    /**
     * A new ore starts as not special, with cooldown set to true. Its mine type stays null until
     * setMineType is called.
     */
    public CustomOre(World world, Block block, Material mat, Location loc, long timeOfBreak) {
        this.world = world;
        this.block = block;
        this.mat = mat;
        this.loc = loc;
        this.timeOfBreak = timeOfBreak;
        this.special = false;
        this.cooldown = true;
    }

    public World getWorld() {
        return this.world;
    }

    public Block getBlock() {
        return block;
    }

    public Material getMat() {
        return this.mat;
    }

    public Location getLoc() {
        return this.loc;
    }

    public long getTimeOfBreak() {
        return this.timeOfBreak;
    }

    public boolean isSpecial() {
        return special;
    }

    public boolean isCooldown() {
        return cooldown;
    }

    public MineType getMineType() {
        return mineType;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setCooldown(boolean cooldown) {
        this.cooldown = cooldown;
    }

    public void setMineType(MineType mineType) {
        this.mineType = mineType;
    }
}
