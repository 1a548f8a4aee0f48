// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Snowball.
package org.bukkit.entity;

public interface Snowball extends Projectile {
}
