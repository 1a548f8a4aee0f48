// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.ServicesManager.
package org.bukkit.plugin;


public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);
    void unregisterAll(Plugin plugin);
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
