package com.telberix.uhcf.handlers.mine.object;

import com.telberix.uhcf.handlers.mine.type.MineAbilityType;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * One active mine ability. Only the player's UUID is kept, so the entry still matches after a
 * relog.
 */
public class SpecialAbility {

    private final UUID playerUuid;
    private final MineAbilityType mineAbilityType;
    private final Long timeActivated;

    /**
     * Constructor of this class
     * @param player the player who receives the ability
     * @param mineAbilityType the activated ability type
     */
    public SpecialAbility(Player player, MineAbilityType mineAbilityType) {
        this.playerUuid = player.getUniqueId();
        this.mineAbilityType = mineAbilityType;
        // Epoch milliseconds; listeners compare it with the duration in seconds times 1000.
        this.timeActivated = System.currentTimeMillis();
    }

    /**
     * Get player
     * @return uuid
     */
    public UUID getPlayerUuid() {
        return playerUuid;
    }

    /**
     * Get mine ability type
     * @return enum
     */
    public MineAbilityType getMineAbilityType() {
        return mineAbilityType;
    }

    /**
     * Get time in milliseconds
     * @return long
     */
    public Long getTimeActivated() {
        // Boxed, but the constructor always sets it, so unboxing in subtraction never sees null.
        return timeActivated;
    }
}
