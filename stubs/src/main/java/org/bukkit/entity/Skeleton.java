// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Skeleton.
package org.bukkit.entity;

/**
 * Lacks getSkeletonType.
 */
public interface Skeleton extends Monster {
}
