// Stand-in for CraftBukkit's CraftEntity (v1_8_R3): the Bukkit view of an NMS entity (position lives in the handle).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.EntityArrow;
import net.minecraft.server.v1_8_R3.EntityEnderPearl;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.EntitySnowball;
import net.minecraft.server.v1_8_R3.World;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;
import org.bukkit.craftbukkit.v1_8_R3.util.MetadataStore;
import org.bukkit.util.Vector;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class CraftEntity implements org.bukkit.entity.Entity {
    protected final CraftServer server;
    protected final Entity entity;
    private final EntityType type;
    private final MetadataStore metadata = new MetadataStore();
    private final List<PermissionAttachment> attachments = new CopyOnWriteArrayList<>();
    /** Nodes granted with the console's `perm NAME NODE`. */
    protected final Map<String, Boolean> permissions = new LinkedHashMap<>();
    /**
     * This is a random id for each wrapper. CraftBukkit reads the UUID from the NMS handle
     * instead, so two wrappers of one handle have different ids here.
     */
    private UUID uniqueId = UUID.randomUUID();
    private int fireTicks;
    private EntityDamageEvent lastDamageCause;
    private String customName;

    public CraftEntity(CraftServer server, Entity entity, EntityType type) {
        this.server = server;
        this.entity = entity;
        this.type = type;
        entity.bukkitEntity = this;
    }

    /** The Bukkit entity for an NMS entity made without one (a plug-in's fake player or custom snowball). */
    public static CraftEntity wrap(Entity entity) {
        CraftServer server = (CraftServer) Bukkit.getServer();
        if (entity instanceof EntityPlayer player) return new CraftPlayer(server, player);
        if (entity instanceof EntitySnowball snowball) return new CraftProjectile.Snowball(server, snowball);
        if (entity instanceof EntityArrow arrow) return new CraftProjectile.Arrow(server, arrow);
        if (entity instanceof EntityEnderPearl pearl) return new CraftProjectile.EnderPearl(server, pearl);
        if (entity instanceof EntityLiving living) return new CraftLivingEntity(server, living, EntityType.UNKNOWN);
        return new CraftEntity(server, entity, EntityType.UNKNOWN);
    }

    /** A new entity of a type, for World.spawnEntity (not yet in the world). */
    public static CraftEntity create(CraftServer server, World world, EntityType type) {
        switch (type) {
            case PIG_ZOMBIE: return new CraftMob.PigZombie(server, new EntityLiving(world));
            case SLIME: return new CraftMob.Slime(server, new EntityLiving(world), type);
            case MAGMA_CUBE: return new CraftMob.MagmaCube(server, new EntityLiving(world));
            case BLAZE: return new CraftMob.Blaze(server, new EntityLiving(world));
            case ENDERMAN: return new CraftMob.Enderman(server, new EntityLiving(world));
            case SKELETON: return new CraftMob.Skeleton(server, new EntityLiving(world));
            case ZOMBIE: return new CraftMob.Zombie(server, new EntityLiving(world), type);
            case ARROW: return new CraftProjectile.Arrow(server, new EntityArrow(world));
            case ENDER_PEARL: return new CraftProjectile.EnderPearl(server, new EntityEnderPearl(world));
            case SNOWBALL: return new CraftProjectile.Snowball(server, new EntitySnowball(world));
            default:
                if (type.isAlive()) return new CraftLivingEntity(server, new EntityLiving(world), type);
                return new CraftEntity(server, new Entity(world), type);
        }
    }

    public Entity getHandle() { return entity; }

    @Override
    public Location getLocation() { return new Location(getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch); }

    @Override
    public void setVelocity(Vector velocity) {
        entity.motX = velocity.getX();
        entity.motY = velocity.getY();
        entity.motZ = velocity.getZ();
    }

    @Override public CraftWorld getWorld() { return entity.world.getWorld(); }

    /** Moves the entity (into another world's entity list when the world changes), without events. */
    public void teleportSilently(Location to) {
        World target = ((CraftWorld) to.getWorld()).getHandle();
        if (target != entity.world) {
            entity.world.entityList.remove(entity);
            entity.world = target;
        }
        entity.setLocation(to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
        if (isInWorld()) target.addEntity(entity, CreatureSpawnEvent.SpawnReason.DEFAULT);
        getWorld().loadChunk(to.getBlockX() >> 4, to.getBlockZ() >> 4);
    }

    /** Whether the entity belongs in its world's entity list (a player only while online). */
    protected boolean isInWorld() { return !entity.dead; }

    @Override public boolean teleport(Location location) { return teleport(location, TeleportCause.PLUGIN); }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        // Only a dead entity is refused. CraftBukkit also refuses an entity carrying a passenger,
        // and it dismounts a riding entity before moving it.
        if (entity.dead) return false;
        teleportSilently(location);
        return true;
    }

    @Override public boolean teleport(org.bukkit.entity.Entity destination) { return teleport(destination.getLocation()); }

    @Override public int getEntityId() { return entity.getId(); }
    /**
     * The value is only stored here. CraftBukkit sets the handle's fire ticks, so the entity
     * actually burns.
     */
    @Override public void setFireTicks(int ticks) { this.fireTicks = ticks; }

    @Override
    public void remove() {
        entity.die();
        // The entity leaves the world's list at once. CraftBukkit only marks it dead and lets the
        // world drop it on a later tick.
        entity.world.entityList.remove(entity);
    }

    @Override public boolean isDead() { return entity.dead; }

    @Override public void setLastDamageCause(EntityDamageEvent event) { this.lastDamageCause = event; }
    @Override public UUID getUniqueId() { return uniqueId; }
    @Override public EntityType getType() { return type; }

    @Override
    public org.bukkit.entity.Entity.Spigot spigot() {
        return new org.bukkit.entity.Entity.Spigot() {
            // This is fixed at false. CraftBukkit asks the handle whether the entity is
            // invulnerable.
            @Override public boolean isInvulnerable() { return false; }
        };
    }

    @Override public void setMetadata(String metadataKey, MetadataValue newMetadataValue) { metadata.set(metadataKey, newMetadataValue); }
    @Override public List<MetadataValue> getMetadata(String metadataKey) { return metadata.get(metadataKey); }
    @Override public boolean hasMetadata(String metadataKey) { return metadata.has(metadataKey); }
    @Override public void removeMetadata(String metadataKey, Plugin owningPlugin) { metadata.remove(metadataKey, owningPlugin); }

    // CommandSender: entities other than players receive nothing.
    @Override public void sendMessage(String message) { }

    @Override public CraftServer getServer() { return server; }

    @Override
    public String getName() {
        if (customName != null) return customName;
        return type.getName() != null ? type.getName() : type.name();
    }

    // Permissible: an op has every node; otherwise the granted nodes and attachments decide.
    private Map<String, Boolean> effectivePermissions() {
        Map<String, Boolean> result = new LinkedHashMap<>(permissions);
        for (PermissionAttachment attachment : attachments) result.putAll(attachment.getPermissions());
        return result;
    }

    @Override
    public boolean hasPermission(String name) {
        Boolean value = effectivePermissions().get(name.toLowerCase());
        // A node that is not set falls back to op status alone. CraftBukkit's PermissibleBase
        // first applies a registered permission's default, such as true for everyone.
        return value != null ? value : isOp();
    }

    /** Grants (or with false denies) a node, as a permissions plug-in would. */
    public void setPermission(String node, boolean value) { permissions.put(node.toLowerCase(), value); }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Set<PermissionAttachmentInfo> result = new HashSet<>();
        effectivePermissions().forEach((node, value) -> result.add(new PermissionAttachmentInfo(this, node, null, value)));
        return result;
    }

    @Override public boolean isOp() { return false; }
    /**
     * Ignored here; CraftBukkit throws UnsupportedOperationException when op status is set on a
     * non-player entity.
     */
    @Override public void setOp(boolean value) { }

    protected void setUniqueId(UUID uniqueId) { this.uniqueId = uniqueId; }

    @Override
    public boolean equals(Object o) { return o instanceof CraftEntity other && other.getEntityId() == getEntityId(); }

    @Override
    public int hashCode() { return getEntityId(); }

    @Override
    public String toString() { return getClass().getSimpleName() + "{id=" + getEntityId() + ",type=" + type + "}"; }
}
