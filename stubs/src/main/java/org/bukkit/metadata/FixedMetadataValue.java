// Stand-in for the Bukkit 1.8.8 API: org.bukkit.metadata.FixedMetadataValue (a fixed value owned by a plugin).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue extends MetadataValueAdapter {
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        super(owningPlugin);
        this.value = value;
    }
}
