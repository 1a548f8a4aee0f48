// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Ageable.
package org.bukkit.entity;

/**
 * Lacks getAge, setAge.
 */
public interface Ageable extends Creature {
}
