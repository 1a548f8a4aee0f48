// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.inventory.DragType.
package org.bukkit.event.inventory;

public enum DragType { SINGLE, EVEN }
