// Stand-in for the Bukkit 1.8.8 API: org.bukkit.configuration.serialization.ConfigurationSerialization (aliases and static deserialize).
package org.bukkit.configuration.serialization;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

    private static final Map<Class<?>, String> names = new HashMap<>();

    static {
        registerClass(org.bukkit.inventory.ItemStack.class);
        registerClass(org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemMeta.class, "ItemMeta");
    }

    private ConfigurationSerialization() {}

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz) { aliases.put(getAlias(clazz), clazz); }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        aliases.put(alias, clazz);
        names.put(clazz, alias);
    }

    public static String getAlias(Class<? extends ConfigurationSerializable> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) if (names.containsKey(c)) return names.get(c);
        return clazz.getName();
    }

    /**
     * An unregistered alias is tried as a class name here, whereas Bukkit's getClassByAlias only
     * looks up registered aliases and gives null otherwise.
     */
    public static Class<? extends ConfigurationSerializable> getClassByAlias(String alias) {
        Class<? extends ConfigurationSerializable> clazz = aliases.get(alias);
        if (clazz == null) {
            try {
                clazz = Class.forName(alias).asSubclass(ConfigurationSerializable.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                return null;
            }
        }
        return clazz;
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Object alias = args.get(SERIALIZED_TYPE_KEY);
        Class<? extends ConfigurationSerializable> clazz = alias == null ? null : getClassByAlias(alias.toString());
        if (clazz == null) throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
        return deserializeObject(args, clazz);
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args, Class<? extends ConfigurationSerializable> clazz) {
        for (String name : new String[] {"deserialize", "valueOf"}) {
            try {
                Method method = clazz.getDeclaredMethod(name, Map.class);
                return (ConfigurationSerializable) method.invoke(null, args);
            } catch (NoSuchMethodException ignored) {
            } catch (ReflectiveOperationException e) {
                Logger.getLogger(ConfigurationSerialization.class.getName()).log(Level.SEVERE, "Could not call method '" + name + "' of " + clazz, e);
                return null;
            }
        }
        try {
            return clazz.getConstructor(Map.class).newInstance(args);
        } catch (ReflectiveOperationException e) {
            Logger.getLogger(ConfigurationSerialization.class.getName()).log(Level.SEVERE, "Could not deserialize " + clazz, e);
            return null;
        }
    }
}
