// Stand-in for NMS World (v1_8_R3): the entities of one Bukkit world, ticked by the server.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.event.entity.CreatureSpawnEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class World {
    public final boolean isClientSide = false;
    public final List<Entity> entityList = new CopyOnWriteArrayList<>();
    private final CraftWorld world;

    protected World(CraftWorld world) { this.world = world; }

    public CraftWorld getWorld() { return world; }

    /**
     * Always true, with no spawn event fired; CraftBukkit's version can fire one and refuse the
     * entity.
     */
    public boolean addEntity(Entity entity, CreatureSpawnEvent.SpawnReason reason) {
        entity.world = this;
        if (!entityList.contains(entity)) entityList.add(entity);
        return true;
    }

    public void addParticle(EnumParticle particle, double x, double y, double z, double dx, double dy, double dz, int... data) {
    }

    /** Ticks every entity once and drops the dead ones. */
    public void tickEntities() {
        for (Entity entity : entityList) {
            if (!entity.dead) entity.t_();
            if (entity.dead) entityList.remove(entity);
        }
    }
}
