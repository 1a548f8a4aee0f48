// Stand-in for the Bukkit 1.8.8 API: org.bukkit.material.MaterialData (a material with its data byte).
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData implements Cloneable {
    private final Material type;
    private byte data;

    public MaterialData(Material type) { this(type, (byte) 0); }

    public MaterialData(Material type, byte data) { this.type = type; this.data = data; }

    public byte getData() { return data; }
    public Material getItemType() { return type; }

    @Override
    public String toString() { return type + "(" + data + ")"; }

    @Override
    public int hashCode() { return (type.getId() << 8) ^ data; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MaterialData)) return false;
        MaterialData md = (MaterialData) obj;
        return md.getItemType() == type && md.getData() == data;
    }

    @Override
    public MaterialData clone() {
        try {
            return (MaterialData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
