// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.SimplePluginManager (plugins, enable/disable, @EventHandler dispatch).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final SimpleCommandMap commandMap;
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<String, Plugin> lookupNames = new HashMap<>();

    public SimplePluginManager(Server instance, SimpleCommandMap commandMap) {
        this.server = instance;
        this.commandMap = commandMap;
    }

    private Logger logger() {
        Logger l = server == null ? null : server.getLogger();
        return l != null ? l : Logger.getLogger(SimplePluginManager.class.getName());
    }

    public synchronized void addPlugin(Plugin plugin) {
        plugins.add(plugin);
        lookupNames.put(plugin.getDescription().getName(), plugin);
    }

    public synchronized Plugin getPlugin(String name) { return lookupNames.get(name.replace(' ', '_')); }

    public synchronized Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

    public boolean isPluginEnabled(String name) { return isPluginEnabled(getPlugin(name)); }

    public boolean isPluginEnabled(Plugin plugin) { return plugin != null && plugins.contains(plugin) && plugin.isEnabled(); }

    /**
     * Here enabling calls JavaPlugin.setEnabled directly and logs by itself, so no
     * PluginEnableEvent is fired, while Bukkit goes through the plugin's loader, which fires one.
     */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        if (commandMap != null) {
            List<Command> pluginCommands = parseCommands(plugin);
            if (!pluginCommands.isEmpty()) commandMap.registerAll(plugin.getDescription().getName(), pluginCommands);
        }
        logger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            logger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
    }

    /**
     * Command names and aliases that contain a colon are kept here, while Bukkit's command parser
     * logs each one as unloadable and skips it.
     */
    private static List<Command> parseCommands(Plugin plugin) {
        List<Command> pluginCmds = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            PluginCommand newCmd = new PluginCommand(entry.getKey(), plugin);
            Map<String, Object> values = entry.getValue();
            if (values.get("description") != null) newCmd.setDescription(values.get("description").toString());
            if (values.get("usage") != null) newCmd.setUsage(values.get("usage").toString());
            Object aliases = values.get("aliases");
            if (aliases != null) {
                List<String> aliasList = new ArrayList<>();
                if (aliases instanceof List) for (Object o : (List<?>) aliases) aliasList.add(o.toString());
                else aliasList.add(aliases.toString());
                newCmd.setAliases(aliasList);
            }
            if (values.get("permission") != null) newCmd.setPermission(values.get("permission").toString());
            if (values.get("permission-message") != null) newCmd.setPermissionMessage(values.get("permission-message").toString());
            pluginCmds.add(newCmd);
        }
        return pluginCmds;
    }

    public void disablePlugins() {
        Plugin[] plugins = getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) disablePlugin(plugins[i]);
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        logger().info("Disabling " + plugin.getDescription().getFullName());
        // This calls setEnabled directly, so no PluginDisableEvent is fired, unlike Bukkit's
        // plugin loader.
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            logger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
        // Without a server, or with a null scheduler, services manager or messenger, those steps
        // are skipped here, while Bukkit calls them without these checks.
        if (server != null) {
            try {
                if (server.getScheduler() != null) server.getScheduler().cancelTasks(plugin);
            } catch (Throwable ex) {
                logger().log(Level.SEVERE, "Error occurred while cancelling tasks for " + plugin.getDescription().getFullName(), ex);
            }
            try {
                if (server.getServicesManager() != null) server.getServicesManager().unregisterAll(plugin);
            } catch (Throwable ex) {
                logger().log(Level.SEVERE, "Error occurred while unregistering services for " + plugin.getDescription().getFullName(), ex);
            }
            try {
                if (server.getMessenger() != null) {
                    server.getMessenger().unregisterIncomingPluginChannel(plugin);
                    server.getMessenger().unregisterOutgoingPluginChannel(plugin);
                }
            } catch (Throwable ex) {
                logger().log(Level.SEVERE, "Error occurred while unregistering plugin channels for " + plugin.getDescription().getFullName(), ex);
            }
        }
        // Unlike the steps above, an error here is not caught and leaves this method, while Bukkit
        // wraps handler unregistering in its own try and logs the error.
        HandlerList.unregisterAll(plugin);
    }

    public void callEvent(Event event) {
        if (event.isAsynchronous()) {
            if (Thread.holdsLock(this)) throw new IllegalStateException(event.getEventName() + " cannot be triggered asynchronously from inside synchronized code.");
            if (server != null && server.isPrimaryThread()) throw new IllegalStateException(event.getEventName() + " cannot be triggered asynchronously from primary server thread.");
            fireEvent(event);
        } else {
            synchronized (this) {
                fireEvent(event);
            }
        }
    }

    private void fireEvent(Event event) {
        for (RegisteredListener registration : event.getHandlers().getRegisteredListeners()) {
            if (!registration.getPlugin().isEnabled()) continue;
            try {
                registration.callEvent(event);
            } catch (Throwable ex) {
                logger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + registration.getPlugin().getDescription().getFullName(), ex);
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new HashSet<>();
        for (Method m : listener.getClass().getMethods()) methods.add(m);
        for (Method m : listener.getClass().getDeclaredMethods()) methods.add(m);
        for (final Method method : methods) {
            final EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic()) continue;
            final Class<?> checkClass;
            if (method.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(checkClass = method.getParameterTypes()[0])) {
                logger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            final Class<? extends Event> eventClass = checkClass.asSubclass(Event.class);
            method.setAccessible(true);
            EventExecutor executor = (l, event) -> {
                try {
                    if (!eventClass.isAssignableFrom(event.getClass())) return;
                    method.invoke(l, event);
                } catch (InvocationTargetException ex) {
                    throw new EventException(ex.getCause());
                } catch (Throwable t) {
                    throw new EventException(t);
                }
            };
            // A plain RegisteredListener is registered every time, while Bukkit uses a timed
            // listener when timings are enabled.
            getEventListeners(eventClass).register(new RegisteredListener(listener, executor, eh.priority(), plugin, eh.ignoreCancelled()));
        }
    }

    private HandlerList getEventListeners(Class<? extends Event> type) {
        try {
            Method method = getRegistrationClass(type).getDeclaredMethod("getHandlerList");
            method.setAccessible(true);
            return (HandlerList) method.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalPluginAccessException(e.toString());
        }
    }

    private Class<? extends Event> getRegistrationClass(Class<? extends Event> clazz) {
        try {
            clazz.getDeclaredMethod("getHandlerList");
            return clazz;
        } catch (NoSuchMethodException e) {
            if (clazz.getSuperclass() != null && !clazz.getSuperclass().equals(Event.class) && Event.class.isAssignableFrom(clazz.getSuperclass())) {
                return getRegistrationClass(clazz.getSuperclass().asSubclass(Event.class));
            }
            throw new IllegalPluginAccessException("Unable to find handler list for event " + clazz.getName() + ". Static getHandlerList method required!");
        }
    }
}
