// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Cow.
package org.bukkit.entity;

public interface Cow extends Animals {
}
