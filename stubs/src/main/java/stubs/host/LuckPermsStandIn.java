// Stands in for the LuckPerms plug-in: registers a LuckPerms API instance answering the few members UHCF uses (users with a primary group, groups without weight or meta).
package stubs.host;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.group.GroupManager;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class LuckPermsStandIn {

    private static final Map<UUID, String> PRIMARY_GROUPS = new ConcurrentHashMap<>();
    private static final Map<UUID, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, Group> GROUPS = new ConcurrentHashMap<>();

    private LuckPermsStandIn() {
    }

    /** Registers the instance that LuckPermsProvider.get() returns, as the LuckPerms plug-in does. */
    static void register() throws ReflectiveOperationException {
        // Any UUID gets a user, made and kept on first call, where LuckPerms returns null for a
        // user not loaded.
        UserManager users = proxy(UserManager.class, Map.of("getUser", args -> USERS.computeIfAbsent((UUID) args[0], LuckPermsStandIn::user)));
        GroupManager groups = proxy(GroupManager.class, Map.of("getGroup", args -> group((String) args[0])));
        LuckPerms luckPerms = proxy(LuckPerms.class, Map.of("getUserManager", args -> users, "getGroupManager", args -> groups));
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        register.invoke(null, luckPerms);
    }

    /** Sets a player's primary group (it is "default" until set). */
    public static void setPrimaryGroup(UUID uuid, String group) {
        PRIMARY_GROUPS.put(uuid, group.toLowerCase());
    }

    /** A user with a primary group and no meta (so no prefix). */
    private static User user(UUID uuid) {
        // The prefix is always null, where LuckPerms derives it from the user's and groups' meta.
        CachedMetaData metaData = proxy(CachedMetaData.class, Map.of("getPrefix", args -> null));
        CachedDataManager cachedData = proxy(CachedDataManager.class, Map.of("getMetaData", args -> metaData));
        return proxy(User.class, Map.of("getPrimaryGroup", args -> PRIMARY_GROUPS.getOrDefault(uuid, "default"),
                "getCachedData", args -> cachedData));
    }

    /** The same Group object for the same name, as LuckPerms keeps one loaded instance per group. */
    private static Group group(String name) {
        // Any name gets a group, where LuckPerms returns null for a group not loaded; weight is
        // always empty.
        return GROUPS.computeIfAbsent(name.toLowerCase(), key -> proxy(Group.class, Map.of("getName", args -> key, "getWeight", args -> OptionalInt.empty())));
    }

    /** An instance of the interface answering only the named methods; the rest throw. */
    private static <T> T proxy(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return type.cast(Proxy.newProxyInstance(LuckPermsStandIn.class.getClassLoader(), new Class<?>[]{type}, (self, m, args) -> {
            switch (m.getName()) {
                case "equals":
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
                case "toString":
                    return "stand-in " + type.getSimpleName();
                default:
                    Function<Object[], Object> answer = answers.get(m.getName());
                    if (answer == null) throw new UnsupportedOperationException(type.getSimpleName() + "." + m.getName() + " is not in the stand-in");
                    return answer.apply(args);
            }
        }));
    }
}
