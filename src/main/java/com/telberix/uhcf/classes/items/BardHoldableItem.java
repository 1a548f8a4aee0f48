/*
 * Holds bard range, self-targeting flag and ability name in fields of its own; the overrides read
 * and write these, so values set through this type never reach the identically named private
 * fields of ClickableItem.
 */
package com.telberix.uhcf.classes.items;

public class BardHoldableItem extends ClickableItem {

    private int distance;
    private boolean canBardHimself;
    private String abilityName;


    @Override
    public int getDistance() {
        return this.distance;
    }

    @Override
    public boolean isCanBardHimself() {
        return this.canBardHimself;
    }

    @Override
    public String getAbilityName() {
        return this.abilityName;
    }

    @Override
    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public void setCanBardHimself(boolean canBardHimself) {
        this.canBardHimself = canBardHimself;
    }

    @Override
    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

}
