// Stand-in for the Bukkit 1.8.8 API: org.bukkit.metadata.MetadataValueAdapter (conversions over value()).
package org.bukkit.metadata;

import java.lang.ref.WeakReference;
import org.bukkit.plugin.Plugin;

public abstract class MetadataValueAdapter implements MetadataValue {
    protected final WeakReference<Plugin> owningPlugin;

    protected MetadataValueAdapter(Plugin owningPlugin) { this.owningPlugin = new WeakReference<>(owningPlugin); }

    public Plugin getOwningPlugin() { return owningPlugin.get(); }

    public int asInt() { return (int) asDouble(); }
    public float asFloat() { return (float) asDouble(); }
    public long asLong() { return (long) asDouble(); }
    public short asShort() { return (short) asDouble(); }
    public byte asByte() { return (byte) asDouble(); }

    public double asDouble() {
        Object value = value();
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return 0;
    }

    public boolean asBoolean() {
        Object value = value();
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        if (value instanceof String) return Boolean.parseBoolean((String) value);
        return value != null;
    }

    public String asString() {
        Object value = value();
        return value == null ? "" : value.toString();
    }
}
