// Stand-in for CraftBukkit 1.8.8's CraftMetaSkull: skull meta with an owner name.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Map;
import java.util.Objects;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftItemMeta implements SkullMeta {
    /**
     * The owner is kept as a bare name, whereas CraftBukkit keeps a GameProfile.
     */
    private String owner;

    public boolean hasOwner() { return owner != null && !owner.isEmpty(); }

    @Override
    public boolean isEmpty() { return super.isEmpty() && !hasOwner(); }

    @Override
    public CraftMetaSkull clone() { return (CraftMetaSkull) super.clone(); }

    @Override
    public boolean equals(Object obj) { return super.equals(obj) && Objects.equals(owner, ((CraftMetaSkull) obj).owner); }

    @Override
    public int hashCode() { return super.hashCode() * 31 + Objects.hashCode(owner); }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (hasOwner()) map.put("skull-owner", owner);
        return map;
    }

    @Override
    protected void deserializeExtra(Map<String, Object> map) { owner = (String) map.get("skull-owner"); }
}
