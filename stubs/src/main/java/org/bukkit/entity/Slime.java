// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Slime.
package org.bukkit.entity;

public interface Slime extends LivingEntity {
    int getSize();
    void setSize(int sz);
}
