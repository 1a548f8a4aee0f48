// Stand-in for the Bukkit 1.8.8 API: org.bukkit.material.Directional.
package org.bukkit.material;


public interface Directional {
}
