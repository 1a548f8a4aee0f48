// Stands in for LunarClient-API's LCCooldown (a named cooldown shown on the client's HUD).
package com.lunarclient.bukkitapi.cooldown;

import java.util.concurrent.TimeUnit;

import org.bukkit.Material;

public class LCCooldown {

    private final String name;
    private final long millis;
    private final Material icon;

    public LCCooldown(String name, long duration, TimeUnit unit, Material icon) {
        this.name = name;
        this.millis = unit.toMillis(duration);
        this.icon = icon;
    }

    public String getName() {
        return name;
    }
}
