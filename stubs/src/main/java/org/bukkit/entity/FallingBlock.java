// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.FallingBlock.
package org.bukkit.entity;


/**
 * Lacks getMaterial, getBlockData.
 */
public interface FallingBlock extends Entity {
}
