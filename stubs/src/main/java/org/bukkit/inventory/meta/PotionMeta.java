// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.meta.PotionMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface PotionMeta extends ItemMeta {
    boolean hasCustomEffects();
    List<PotionEffect> getCustomEffects();
    boolean addCustomEffect(PotionEffect effect, boolean overwrite);
    boolean removeCustomEffect(PotionEffectType type);
    boolean hasCustomEffect(PotionEffectType type);
    boolean setMainEffect(PotionEffectType type);
    boolean clearCustomEffects();
    PotionMeta clone();
}
