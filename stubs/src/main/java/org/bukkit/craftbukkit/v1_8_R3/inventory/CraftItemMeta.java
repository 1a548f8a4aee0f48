// Stand-in for CraftBukkit 1.8.8's CraftMetaItem: the data of an ItemMeta (name, lore, enchants, flags, unbreakable).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchantments;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    NBTTagCompound unhandledTags;

    public static CraftItemMeta forType(Material type) {
        if (type == null || type == Material.AIR) return null;
        // Maps, fireworks, firework charges and banners get a plain CraftItemMeta from this
        // switch, while CraftBukkit gives each of them its own meta class.
        switch (type) {
            case SKULL_ITEM: return new CraftMetaSkull();
            case LEATHER_HELMET: case LEATHER_CHESTPLATE: case LEATHER_LEGGINGS: case LEATHER_BOOTS: return new CraftMetaLeatherArmor();
            case POTION: return new CraftMetaPotion();
            case WRITTEN_BOOK: case BOOK_AND_QUILL: return new CraftMetaBook();
            case ENCHANTED_BOOK: return new CraftMetaEnchantedBook();
            default: return new CraftItemMeta();
        }
    }

    public boolean isEmpty() {
        return displayName == null && (lore == null || lore.isEmpty()) && (enchantments == null || enchantments.isEmpty()) && flags.isEmpty() && !unbreakable
                && (unhandledTags == null || unhandledTags.isEmpty());
    }

    public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { this.displayName = name; }
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public boolean hasEnchants() { return enchantments != null && !enchantments.isEmpty(); }
    public boolean hasEnchant(Enchantment ench) { return hasEnchants() && enchantments.containsKey(ench); }
    public int getEnchantLevel(Enchantment ench) { return hasEnchant(ench) ? enchantments.get(ench) : 0; }
    public Map<Enchantment, Integer> getEnchants() { return hasEnchants() ? Collections.unmodifiableMap(new LinkedHashMap<>(enchantments)) : Collections.emptyMap(); }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreRestrictions) {
        if (enchantments == null) enchantments = new LinkedHashMap<>(4);
        if (ignoreRestrictions || (level >= ench.getStartLevel() && level <= ench.getMaxLevel())) {
            Integer old = enchantments.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    public void addItemFlags(ItemFlag... itemFlags) { Collections.addAll(flags, itemFlags); }
    public Set<ItemFlag> getItemFlags() { return Collections.unmodifiableSet(EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags)); }

    @Override
    public CraftItemMeta clone() {
        try {
            CraftItemMeta clone = (CraftItemMeta) super.clone();
            if (lore != null) clone.lore = new ArrayList<>(lore);
            if (enchantments != null) clone.enchantments = new LinkedHashMap<>(enchantments);
            clone.flags = EnumSet.noneOf(ItemFlag.class);
            clone.flags.addAll(flags);
            if (unhandledTags != null) clone.unhandledTags = unhandledTags.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    private final Spigot spigot = new Spigot() {
        @Override
        public void setUnbreakable(boolean value) { unbreakable = value; }

        @Override
        public boolean isUnbreakable() { return unbreakable; }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != getClass()) return false;
        CraftItemMeta that = (CraftItemMeta) obj;
        return Objects.equals(displayName, that.displayName) && Objects.equals(normal(lore), normal(that.lore))
                && Objects.equals(normal(enchantments), normal(that.enchantments)) && flags.equals(that.flags) && unbreakable == that.unbreakable
                && Objects.equals(normalTags(unhandledTags), normalTags(that.unhandledTags));
    }

    private static Object normal(Object value) {
        if (value instanceof List && ((List<?>) value).isEmpty()) return null;
        if (value instanceof Map && ((Map<?, ?>) value).isEmpty()) return null;
        return value;
    }

    private static NBTTagCompound normalTags(NBTTagCompound tags) { return tags == null || tags.isEmpty() ? null : tags; }

    @Override
    public int hashCode() { return Objects.hash(displayName, normal(lore), normal(enchantments), flags, unbreakable, normalTags(unhandledTags), getClass()); }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The meta-type entry holds the Java class's simple name, which deserialize turns back
        // into a class of this package; CraftBukkit writes type tags such as UNSPECIFIC or SKULL
        // instead.
        map.put("meta-type", getClass().getSimpleName());
        if (hasDisplayName()) map.put("display-name", displayName);
        if (hasLore()) map.put("lore", new ArrayList<>(lore));
        if (hasEnchants()) {
            Map<String, Object> enchants = new LinkedHashMap<>();
            for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) enchants.put(e.getKey().getName(), e.getValue());
            map.put("enchants", enchants);
        }
        if (!flags.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (ItemFlag f : flags) names.add(f.name());
            map.put("ItemFlags", names);
        }
        if (unbreakable) map.put("Unbreakable", true);
        return map;
    }

    @SuppressWarnings("unchecked")
    public static CraftItemMeta deserialize(Map<String, Object> map) {
        CraftItemMeta meta;
        try {
            meta = (CraftItemMeta) Class.forName(CraftItemMeta.class.getPackage().getName() + "." + map.getOrDefault("meta-type", "CraftItemMeta")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            meta = new CraftItemMeta();
        }
        meta.displayName = (String) map.get("display-name");
        if (map.get("lore") instanceof List) meta.setLore((List<String>) map.get("lore"));
        if (map.get("enchants") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("enchants")).entrySet()) {
                Enchantment ench = Enchantment.getByName(e.getKey().toString());
                if (ench != null) meta.addEnchant(ench, ((Number) e.getValue()).intValue(), true);
            }
        }
        if (map.get("ItemFlags") instanceof List) for (Object o : (List<?>) map.get("ItemFlags")) meta.flags.add(ItemFlag.valueOf(o.toString()));
        meta.unbreakable = Boolean.TRUE.equals(map.get("Unbreakable"));
        meta.deserializeExtra(map);
        return meta;
    }

    protected void deserializeExtra(Map<String, Object> map) {}

    @Override
    public String toString() { return getClass().getSimpleName() + serialize(); }
}
