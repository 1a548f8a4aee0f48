// Stand-in for the Bukkit 1.8.8 API: org.bukkit.WorldCreator (name and environment of a world to create).
package org.bukkit;

public class WorldCreator {
    private final String name;
    private World.Environment environment = World.Environment.NORMAL;

    /**
     * A null name is kept here; Bukkit's constructor throws IllegalArgumentException for it.
     */
    public WorldCreator(String name) { this.name = name; }

    public String name() { return name; }
    public World.Environment environment() { return environment; }
    public WorldCreator environment(World.Environment env) { this.environment = env; return this; }
    public World createWorld() { return Bukkit.createWorld(this); }
}
