// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.ArmorStand.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ArmorStand extends LivingEntity {
    ItemStack getItemInHand();
    void setItemInHand(ItemStack item);
    ItemStack getHelmet();
    void setHelmet(ItemStack item);
    boolean isVisible();
    void setVisible(boolean visible);
    boolean hasGravity();
    void setGravity(boolean gravity);
    boolean isSmall();
    void setSmall(boolean small);
    boolean isMarker();
    void setMarker(boolean marker);
}
