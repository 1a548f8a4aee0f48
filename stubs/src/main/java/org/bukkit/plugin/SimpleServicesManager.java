// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.SimpleServicesManager (providers per service, highest priority first).
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimpleServicesManager implements ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new HashMap<>();

    /**
     * No ServiceRegisterEvent is fired here, and unregisterAll fires no ServiceUnregisterEvent,
     * while Bukkit calls these for each provider it adds or removes.
     */
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        synchronized (providers) {
            List<RegisteredServiceProvider<?>> registered = providers.computeIfAbsent(service, k -> new ArrayList<>());
            RegisteredServiceProvider<T> registeredProvider = new RegisteredServiceProvider<>(service, provider, priority, plugin);
            int position = Collections.binarySearch(registered, registeredProvider);
            if (position < 0) registered.add(-(position + 1), registeredProvider);
            else registered.add(position, registeredProvider);
        }
    }

    public void unregisterAll(Plugin plugin) {
        synchronized (providers) {
            for (Iterator<Map.Entry<Class<?>, List<RegisteredServiceProvider<?>>>> it = providers.entrySet().iterator(); it.hasNext(); ) {
                List<RegisteredServiceProvider<?>> list = it.next().getValue();
                list.removeIf(r -> r.getPlugin().equals(plugin));
                if (list.isEmpty()) it.remove();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        synchronized (providers) {
            List<RegisteredServiceProvider<?>> registered = providers.get(service);
            return registered == null || registered.isEmpty() ? null : (RegisteredServiceProvider<T>) registered.get(0);
        }
    }
}
