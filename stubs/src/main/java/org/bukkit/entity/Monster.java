// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Monster.
package org.bukkit.entity;

public interface Monster extends Creature {
}
