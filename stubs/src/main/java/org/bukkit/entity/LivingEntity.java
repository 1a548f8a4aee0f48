// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.LivingEntity.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Lacks getLastDamage, getNoDamageTicks and other Bukkit LivingEntity methods.
 */
public interface LivingEntity extends Entity, Damageable, ProjectileSource {
    double getEyeHeight();
    Location getEyeLocation();
    Player getKiller();
    boolean addPotionEffect(PotionEffect effect);
    boolean addPotionEffect(PotionEffect effect, boolean force);
    boolean hasPotionEffect(PotionEffectType type);
    void removePotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();
    void setRemoveWhenFarAway(boolean remove);
    void setCanPickupItems(boolean pickup);
}
