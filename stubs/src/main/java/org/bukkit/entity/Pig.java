// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Pig.
package org.bukkit.entity;

/**
 * Lacks hasSaddle, setSaddle.
 */
public interface Pig extends Animals {
}
