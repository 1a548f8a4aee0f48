// Stand-in for CraftBukkit's metadata stores: metadata values by key, one per owning plug-in.
package org.bukkit.craftbukkit.v1_8_R3.util;

import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MetadataStore {
    private final Map<String, List<MetadataValue>> values = new HashMap<>();

    public synchronized void set(String key, MetadataValue value) {
        List<MetadataValue> list = values.computeIfAbsent(key, k -> new ArrayList<>());
        // A null owning plug-in is stored here, whereas CraftBukkit's store rejects it with an
        // IllegalArgumentException.
        list.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        list.add(value);
    }

    public synchronized List<MetadataValue> get(String key) { return new ArrayList<>(values.getOrDefault(key, List.of())); }

    public synchronized boolean has(String key) { return values.containsKey(key); }

    public synchronized void remove(String key, Plugin owner) {
        List<MetadataValue> list = values.get(key);
        if (list == null) return;
        list.removeIf(v -> v.getOwningPlugin() == owner);
        if (list.isEmpty()) values.remove(key);
    }
}
