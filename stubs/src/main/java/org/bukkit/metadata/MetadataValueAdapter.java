// Stand-in for the Bukkit 1.8.8 API: org.bukkit.metadata.MetadataValueAdapter (conversions over value()).
package org.bukkit.metadata;

import java.lang.ref.WeakReference;
import org.bukkit.plugin.Plugin;

public abstract class MetadataValueAdapter implements MetadataValue {
    protected final WeakReference<Plugin> owningPlugin;

    /**
     * A null plugin is accepted here; Bukkit throws IllegalArgumentException.
     */
    protected MetadataValueAdapter(Plugin owningPlugin) { this.owningPlugin = new WeakReference<>(owningPlugin); }

    public Plugin getOwningPlugin() { return owningPlugin.get(); }
}
