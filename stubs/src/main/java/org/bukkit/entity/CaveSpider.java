// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.CaveSpider.
package org.bukkit.entity;

public interface CaveSpider extends Spider {
}
