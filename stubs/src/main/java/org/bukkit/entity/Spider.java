// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Spider.
package org.bukkit.entity;

public interface Spider extends Monster {
}
