// Stand-in for CraftBukkit 1.8.8's CraftMetaLeatherArmor: leather armour meta with a colour.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Map;
import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CraftMetaLeatherArmor extends CraftItemMeta implements LeatherArmorMeta {
    static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA06540);
    private Color color = DEFAULT_LEATHER_COLOR;

    @Override
    public boolean isEmpty() { return super.isEmpty() && DEFAULT_LEATHER_COLOR.equals(color); }

    @Override
    public CraftMetaLeatherArmor clone() { return (CraftMetaLeatherArmor) super.clone(); }

    @Override
    public boolean equals(Object obj) { return super.equals(obj) && color.equals(((CraftMetaLeatherArmor) obj).color); }

    @Override
    public int hashCode() { return super.hashCode() * 31 + color.hashCode(); }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        // The colour is written as its RGB integer, whereas CraftBukkit puts the Color object
        // itself under the color key.
        if (!DEFAULT_LEATHER_COLOR.equals(color)) map.put("color", color.asRGB());
        return map;
    }

    @Override
    protected void deserializeExtra(Map<String, Object> map) {
        if (map.get("color") instanceof Number) color = Color.fromRGB(((Number) map.get("color")).intValue());
    }
}
