// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Damageable.
package org.bukkit.entity;

/**
 * Lacks damage, setMaxHealth.
 */
public interface Damageable extends Entity {
    double getHealth();
    void setHealth(double health);
    double getMaxHealth();
}
