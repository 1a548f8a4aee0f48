// Stand-in for the Bukkit 1.8.8 API: org.bukkit.GameMode.
package org.bukkit;

public enum GameMode {
    CREATIVE(1), SURVIVAL(0), ADVENTURE(2), SPECTATOR(3);

    /**
     * No getter reads this value here, unlike Bukkit's getValue().
     */
    private final int value;

    GameMode(int value) { this.value = value; }
}
