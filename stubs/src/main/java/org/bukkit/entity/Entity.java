// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Entity.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

/**
 * Declares only part of Bukkit's Entity; getVelocity, getNearbyEntities and the passenger methods
 * are absent.
 */
public interface Entity extends Metadatable, CommandSender {
    Location getLocation();
    void setVelocity(Vector velocity);
    World getWorld();
    boolean teleport(Location location);
    boolean teleport(Location location, TeleportCause cause);
    boolean teleport(Entity destination);
    int getEntityId();
    void setFireTicks(int ticks);
    void remove();
    boolean isDead();
    void setLastDamageCause(EntityDamageEvent event);
    UUID getUniqueId();
    EntityType getType();
    Spigot spigot();

    class Spigot {
        public boolean isInvulnerable() { throw new UnsupportedOperationException("Not supported yet."); }
    }
}
