// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Enderman.
package org.bukkit.entity;

import org.bukkit.material.MaterialData;

public interface Enderman extends Monster {
    MaterialData getCarriedMaterial();
    void setCarriedMaterial(MaterialData material);
}
