// Stand-in for CraftBukkit 1.8.8's CraftMetaPotion: potion meta with custom effects.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Custom effects are left out of serialize and deserialize here, whereas CraftBukkit writes them
 * into the map.
 */
public class CraftMetaPotion extends CraftItemMeta implements PotionMeta {
    private List<PotionEffect> customEffects;

    public boolean hasCustomEffects() { return customEffects != null && !customEffects.isEmpty(); }
    public List<PotionEffect> getCustomEffects() { return hasCustomEffects() ? Collections.unmodifiableList(new ArrayList<>(customEffects)) : Collections.emptyList(); }

    @Override
    public boolean isEmpty() { return super.isEmpty() && !hasCustomEffects(); }

    @Override
    public CraftMetaPotion clone() {
        CraftMetaPotion clone = (CraftMetaPotion) super.clone();
        if (customEffects != null) clone.customEffects = new ArrayList<>(customEffects);
        return clone;
    }

    @Override
    public boolean equals(Object obj) { return super.equals(obj) && getCustomEffects().equals(((CraftMetaPotion) obj).getCustomEffects()); }

    @Override
    public int hashCode() { return super.hashCode() * 31 + getCustomEffects().hashCode(); }
}
