// Stand-in for CraftBukkit 1.8.8's CraftMetaPotion: potion meta with custom effects.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftMetaPotion extends CraftItemMeta implements PotionMeta {
    private List<PotionEffect> customEffects;

    public boolean hasCustomEffects() { return customEffects != null && !customEffects.isEmpty(); }
    public List<PotionEffect> getCustomEffects() { return hasCustomEffects() ? Collections.unmodifiableList(new ArrayList<>(customEffects)) : Collections.emptyList(); }

    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        if (customEffects == null) customEffects = new ArrayList<>();
        for (int i = 0; i < customEffects.size(); i++) {
            if (customEffects.get(i).getType().equals(effect.getType())) {
                if (!overwrite) return false;
                customEffects.set(i, effect);
                return true;
            }
        }
        customEffects.add(effect);
        return true;
    }

    public boolean removeCustomEffect(PotionEffectType type) { return hasCustomEffects() && customEffects.removeIf(e -> e.getType().equals(type)); }

    public boolean hasCustomEffect(PotionEffectType type) {
        if (hasCustomEffects()) for (PotionEffect e : customEffects) if (e.getType().equals(type)) return true;
        return false;
    }

    public boolean setMainEffect(PotionEffectType type) {
        if (!hasCustomEffect(type)) return false;
        for (int i = 0; i < customEffects.size(); i++) {
            if (customEffects.get(i).getType().equals(type)) {
                customEffects.add(0, customEffects.remove(i));
                return true;
            }
        }
        return false;
    }

    public boolean clearCustomEffects() {
        boolean changed = hasCustomEffects();
        customEffects = null;
        return changed;
    }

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
