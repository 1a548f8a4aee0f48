// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.ExperienceOrb.
package org.bukkit.entity;

/**
 * Lacks getExperience, setExperience.
 */
public interface ExperienceOrb extends Entity {
}
