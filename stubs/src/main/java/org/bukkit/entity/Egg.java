// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Egg.
package org.bukkit.entity;

public interface Egg extends Projectile {
}
