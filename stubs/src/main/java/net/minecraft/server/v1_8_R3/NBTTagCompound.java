// Stand-in for NMS NBTTagCompound (v1_8_R3): named values of an item's tag.
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public void setInt(String key, int value) { map.put(key, value); }

    public int getInt(String key) { return map.get(key) instanceof Integer i ? i : 0; }

    /** As 1.8: whether the key holds a value of the NBT type id (3 = int, 8 = string). */
    public boolean hasKeyOfType(String key, int type) {
        Object value = map.get(key);
        // Only ids 3 and 8 work here; NMS knows every id, and 99 for any number.
        return type == 3 ? value instanceof Integer : type == 8 && value instanceof String;
    }

    public Set<String> c() { return map.keySet(); }

    public boolean isEmpty() { return map.isEmpty(); }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.map.putAll(map);
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof NBTTagCompound other && other.map.equals(map); }

    @Override
    public int hashCode() { return map.hashCode(); }
}
