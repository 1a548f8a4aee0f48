// Stands in for the maker's menu library: routes inventory events to the menu that holds the inventory.
package nl.telberix.interactiveinventory.listeners;

import java.lang.reflect.Method;
import java.security.CodeSource;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Objects;
import java.util.Set;

import nl.telberix.interactiveinventory.holders.menu.MenuInventoryHolder;
import nl.telberix.interactiveinventory.holders.updatemenu.UpdateMenuInventoryHolder;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.plugin.Plugin;

public class MenuListener implements Listener {

    private static Plugin plugin;
    private static final Set<MenuInventoryHolder> REGISTERED_MENUS = ConcurrentHashMap.newKeySet();

    /**
     * Registers this listener with the plug-in the menu belongs to (the library is never initialised
     * by the plug-in), and a menu that declares its own @EventHandler methods while it is open.
     */
    public static synchronized void register(MenuInventoryHolder menu) {
        if (plugin == null || !plugin.isEnabled()) {
            plugin = providingPlugin(menu.getClass());
            Bukkit.getPluginManager().registerEvents(new MenuListener(), plugin);
        }
        if (declaresEventHandlers(menu.getClass()) && REGISTERED_MENUS.add(menu)) {
            Bukkit.getPluginManager().registerEvents(menu, plugin);
        }
    }

    public static Plugin getPlugin() {
        return plugin;
    }

    /** The enabled plug-in loaded from the same jar (or class folder) as the menu class. */
    private static Plugin providingPlugin(Class<?> menuClass) {
        CodeSource menuSource = menuClass.getProtectionDomain().getCodeSource();
        Plugin first = null;
        for (Plugin candidate : Bukkit.getPluginManager().getPlugins()) {
            if (!candidate.isEnabled()) continue;
            CodeSource source = candidate.getClass().getProtectionDomain().getCodeSource();
            if (menuSource != null && source != null && Objects.equals(menuSource.getLocation(), source.getLocation())) return candidate;
            if (first == null) first = candidate;
        }
        return first;
    }

    private static boolean declaresEventHandlers(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)) return true;
            }
        }
        return false;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getInventory().getHolder() instanceof MenuInventoryHolder) {
            ((MenuInventoryHolder) event.getInventory().getHolder()).onClick(event);
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        if (event.getInventory().getHolder() instanceof MenuInventoryHolder) {
            ((MenuInventoryHolder) event.getInventory().getHolder()).onDrag(event);
        }
    }

    @EventHandler
    public void onOpen(InventoryOpenEvent event) {
        if (event.getInventory().getHolder() instanceof MenuInventoryHolder) {
            ((MenuInventoryHolder) event.getInventory().getHolder()).onOpen(event);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof MenuInventoryHolder)) return;
        MenuInventoryHolder menu = (MenuInventoryHolder) event.getInventory().getHolder();
        // A change made in this tick is judged before the menu sees the close (storage menus save on close).
        if (menu instanceof UpdateMenuInventoryHolder) ((UpdateMenuInventoryHolder) menu).checkPendingUpdate();
        menu.onClose(event);
        // When the closing viewer was the last one the menu stops listening.
        if (event.getInventory().getViewers().stream().allMatch(viewer -> viewer.equals(event.getPlayer())) && REGISTERED_MENUS.remove(menu)) {
            HandlerList.unregisterAll(menu);
        }
    }
}
