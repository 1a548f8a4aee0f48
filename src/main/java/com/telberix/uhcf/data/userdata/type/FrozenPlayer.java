package com.telberix.uhcf.data.userdata.type;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Record of one freeze: who was frozen, by whom, when, and how it ended. Names are captured at
 * freeze time and do not follow later renames.
 */
public class FrozenPlayer {

    //The Uuid of the player.
    private final UUID frozenPlayerUuid;

    //The Name of the player.
    private final String frozenPlayerName;

    //The uuid of the Staff who freezes the player.
    private final UUID staffUuid;

    //The Name of the Staff who freezes the player.
    private final String staffName;

    //The Name of the Staff who let the player unfreeze.
    private String unFrozeName;

    //Whether the player left while frozen.
    private boolean leftFrozen;

    //The time he was frozen
    private long frozeTime;

    //The time he got unfrozen
    private long unFrozeTime;

    public FrozenPlayer(Player targetPlayer, Player staffPlayer) {
        this.frozenPlayerUuid = targetPlayer.getUniqueId();
        this.frozenPlayerName = targetPlayer.getName();
        this.staffUuid = staffPlayer.getUniqueId();
        this.staffName = staffPlayer.getName();
        this.leftFrozen = false;
        // Milliseconds since the epoch, taken when this object is created.
        this.frozeTime = System.currentTimeMillis();
        // Starts at zero, and unFrozeName stays null until the unfreeze is recorded through the
        // setters.
        this.unFrozeTime = 0;
    }

    public UUID getFrozenPlayerUuid() {
        return frozenPlayerUuid;
    }

    public String getFrozenPlayerName() {
        return frozenPlayerName;
    }

    public UUID getStaffUuid() {
        return staffUuid;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getUnFrozeName() {
        return unFrozeName;
    }

    public boolean isLeftFrozen() {
        return leftFrozen;
    }

    public long getFrozeTime() {
        return frozeTime;
    }

    public long getUnFrozeTime() {
        return unFrozeTime;
    }

    public void setUnFrozeName(String unFrozeName) {
        this.unFrozeName = unFrozeName;
    }

    public void setLeftFrozen(boolean leftFrozen) {
        this.leftFrozen = leftFrozen;
    }

    public void setFrozeTime(long frozeTime) {
        this.frozeTime = frozeTime;
    }

    public void setUnFrozeTime(long unFrozeTime) {
        this.unFrozeTime = unFrozeTime;
    }

    /**
     * Rebuilds a record from stored values. Unlike the player constructor, it applies no defaults
     * and takes the times as given.
     */
    public FrozenPlayer(UUID frozenPlayerUuid, String frozenPlayerName, UUID staffUuid, String staffName,
        String unFrozeName, boolean leftFrozen, long frozeTime, long unFrozeTime) {
        this.frozenPlayerUuid = frozenPlayerUuid;
        this.frozenPlayerName = frozenPlayerName;
        this.staffUuid = staffUuid;
        this.staffName = staffName;
        this.unFrozeName = unFrozeName;
        this.leftFrozen = leftFrozen;
        this.frozeTime = frozeTime;
        this.unFrozeTime = unFrozeTime;
    }

}
