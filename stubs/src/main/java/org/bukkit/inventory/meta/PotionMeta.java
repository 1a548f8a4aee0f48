// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.meta.PotionMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.potion.PotionEffect;

/**
 * Bukkit's effect setters are absent.
 */
public interface PotionMeta extends ItemMeta {
    boolean hasCustomEffects();
    List<PotionEffect> getCustomEffects();
    PotionMeta clone();
}
