// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Zombie.
package org.bukkit.entity;

/**
 * Lacks isBaby, isVillager.
 */
public interface Zombie extends Monster {
    void setBaby(boolean flag);
}
