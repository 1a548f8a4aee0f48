// Stands in for the CheatBreaker API: no player runs CheatBreaker unless marked.
package com.cheatbreaker.api;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CheatBreakerAPI {

    private static final CheatBreakerAPI INSTANCE = new CheatBreakerAPI();

    private final Set<UUID> running = ConcurrentHashMap.newKeySet();

    public static CheatBreakerAPI getInstance() {
        return INSTANCE;
    }

    public boolean isRunningCheatBreaker(UUID uuid) {
        // Nothing in this stub adds to the set, so it gives false for every player, whereas the
        // real API reports players whose client registered with it.
        return running.contains(uuid);
    }
}
