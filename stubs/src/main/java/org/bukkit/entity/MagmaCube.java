// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.MagmaCube.
package org.bukkit.entity;

public interface MagmaCube extends Slime {
}
