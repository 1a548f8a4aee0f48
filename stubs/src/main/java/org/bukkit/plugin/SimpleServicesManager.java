// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.SimpleServicesManager (providers per service, highest priority first).
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimpleServicesManager implements ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new HashMap<>();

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

    public void unregister(Class<?> service, Object provider) {
        synchronized (providers) {
            List<RegisteredServiceProvider<?>> list = providers.get(service);
            if (list == null) return;
            list.removeIf(r -> r.getProvider() == provider);
            if (list.isEmpty()) providers.remove(service);
        }
    }

    public void unregister(Object provider) {
        synchronized (providers) {
            for (Iterator<Map.Entry<Class<?>, List<RegisteredServiceProvider<?>>>> it = providers.entrySet().iterator(); it.hasNext(); ) {
                List<RegisteredServiceProvider<?>> list = it.next().getValue();
                list.removeIf(r -> r.getProvider().equals(provider));
                if (list.isEmpty()) it.remove();
            }
        }
    }

    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> registration = getRegistration(service);
        return registration == null ? null : registration.getProvider();
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        synchronized (providers) {
            List<RegisteredServiceProvider<?>> registered = providers.get(service);
            return registered == null || registered.isEmpty() ? null : (RegisteredServiceProvider<T>) registered.get(0);
        }
    }

    public List<RegisteredServiceProvider<?>> getRegistrations(Plugin plugin) {
        List<RegisteredServiceProvider<?>> ret = new ArrayList<>();
        synchronized (providers) {
            for (List<RegisteredServiceProvider<?>> registered : providers.values()) {
                for (RegisteredServiceProvider<?> provider : registered) if (provider.getPlugin().equals(plugin)) ret.add(provider);
            }
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<RegisteredServiceProvider<T>> getRegistrations(Class<T> service) {
        List<RegisteredServiceProvider<T>> ret = new ArrayList<>();
        synchronized (providers) {
            List<RegisteredServiceProvider<?>> registered = providers.get(service);
            if (registered != null) for (RegisteredServiceProvider<?> provider : registered) ret.add((RegisteredServiceProvider<T>) provider);
        }
        return ret;
    }

    public Collection<Class<?>> getKnownServices() {
        synchronized (providers) {
            return new ArrayList<>(providers.keySet());
        }
    }

    public <T> boolean isProvidedFor(Class<T> service) { return getRegistration(service) != null; }
}
