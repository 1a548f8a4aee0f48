// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Sheep.
package org.bukkit.entity;

/**
 * Lacks isSheared, setSheared.
 */
public interface Sheep extends Animals {
}
