// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.LivingEntity.
package org.bukkit.entity;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, Damageable, ProjectileSource {
    double getEyeHeight();
    double getEyeHeight(boolean ignoreSneaking);
    Location getEyeLocation();
    List<Block> getLineOfSight(Set<Material> transparent, int maxDistance);
    Block getTargetBlock(Set<Material> transparent, int maxDistance);
    int getRemainingAir();
    void setRemainingAir(int ticks);
    int getMaximumAir();
    void setMaximumAir(int ticks);
    int getMaximumNoDamageTicks();
    void setMaximumNoDamageTicks(int ticks);
    double getLastDamage();
    void setLastDamage(double damage);
    int getNoDamageTicks();
    void setNoDamageTicks(int ticks);
    Player getKiller();
    boolean addPotionEffect(PotionEffect effect);
    boolean addPotionEffect(PotionEffect effect, boolean force);
    boolean addPotionEffects(Collection<PotionEffect> effects);
    boolean hasPotionEffect(PotionEffectType type);
    void removePotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();
    boolean hasLineOfSight(Entity other);
    boolean getRemoveWhenFarAway();
    void setRemoveWhenFarAway(boolean remove);
    EntityEquipment getEquipment();
    void setCanPickupItems(boolean pickup);
    boolean getCanPickupItems();
}
