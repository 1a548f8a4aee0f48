// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Blaze.
package org.bukkit.entity;

public interface Blaze extends Monster {
}
