// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.PigZombie.
package org.bukkit.entity;

/**
 * Lacks getAnger, setAngry.
 */
public interface PigZombie extends Zombie {
}
