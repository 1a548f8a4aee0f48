/*
 * Mutable holder for a clickable item's configuration: the item stack, a potion effect, cooldown,
 * effect text and energy cost, bard settings such as range, self-targeting, enemy targeting, chat
 * colour and ability name, and an NBT key with an integer value. Every field starts at its Java
 * default (null, 0 or false) until a setter fills it, and nothing here checks or links the values,
 * so callers must set whatever they later read.
 */
package com.telberix.uhcf.classes.items;

import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class ClickableItem {

    /**
     * Item this configuration describes; null until setItem is called.
     */
    private ItemStack item;
    private PotionEffect potionEffect;
    private int cooldown;
    private String effect;
    private int energyNeeded;

    //Bard
    private int distance;
    private boolean canBardHimself;
    private boolean applyToEnemy;
    private String chatColor;
    private String abilityName;

    //Nbt
    private String nbtKey;
    /**
     * Integer paired with nbtKey; stays 0 when never set.
     */
    private int nbtValue;

    public ItemStack getItem() {
        return this.item;
    }

    public PotionEffect getPotionEffect() {
        return this.potionEffect;
    }

    public int getCooldown() {
        return this.cooldown;
    }

    public String getEffect() {
        return this.effect;
    }

    public int getEnergyNeeded() {
        return this.energyNeeded;
    }

    /**
     * Subclasses such as BardHoldableItem override this and the other bard accessors with their
     * own fields, so these private values are bypassed there.
     */
    public int getDistance() {
        return this.distance;
    }

    public boolean isCanBardHimself() {
        return this.canBardHimself;
    }

    public boolean isApplyToEnemy() {
        return this.applyToEnemy;
    }

    public String getChatColor() {
        return this.chatColor;
    }

    public String getAbilityName() {
        return this.abilityName;
    }

    public String getNbtKey() {
        return this.nbtKey;
    }

    public int getNbtValue() {
        return this.nbtValue;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public void setPotionEffect(PotionEffect potionEffect) {
        this.potionEffect = potionEffect;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setEnergyNeeded(int energyNeeded) {
        this.energyNeeded = energyNeeded;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCanBardHimself(boolean canBardHimself) {
        this.canBardHimself = canBardHimself;
    }

    public void setApplyToEnemy(boolean applyToEnemy) {
        this.applyToEnemy = applyToEnemy;
    }

    public void setChatColor(String chatColor) {
        this.chatColor = chatColor;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setNbtKey(String nbtKey) {
        this.nbtKey = nbtKey;
    }

    public void setNbtValue(int nbtValue) {
        this.nbtValue = nbtValue;
    }

}
