// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Villager.
package org.bukkit.entity;

/**
 * Lacks getProfession, setProfession.
 */
public interface Villager extends Ageable {
}
