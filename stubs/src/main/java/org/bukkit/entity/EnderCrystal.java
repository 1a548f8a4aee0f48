// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.EnderCrystal.
package org.bukkit.entity;

public interface EnderCrystal extends Entity {
}
