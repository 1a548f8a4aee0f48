// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.EnderPearl.
package org.bukkit.entity;

public interface EnderPearl extends Projectile {
}
