// Stand-in for NMS EntityEnderPearl (v1_8_R3): where it lands, its thrower is teleported (ENDER_PEARL) and takes 5 fall damage.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EntityEnderPearl extends EntityProjectile {
    public EntityEnderPearl(World world) { super(world); }

    public EntityEnderPearl(World world, EntityLiving shooter) { super(world, shooter); }

    @Override
    protected void a(MovingObjectPosition hit) {
        if (hit.entity != null) hit.entity.damageEntity(DamageSource.projectile(this, shooter), 0);
        if (shooter instanceof EntityPlayer player && !player.dead) {
            CraftPlayer bukkit = player.getBukkitEntity();
            // Lifted to at least the top block's height; NMS teleports to the pearl's own spot.
            Location to = new Location(world.getWorld(), locX, Math.max(locY, world.getWorld().getHighestBlockYAt((int) Math.floor(locX), (int) Math.floor(locZ))), locZ, bukkit.getLocation().getYaw(), bukkit.getLocation().getPitch());
            if (bukkit.isOnline() && bukkit.teleport(to, PlayerTeleportEvent.TeleportCause.ENDER_PEARL)) {
                bukkit.damage(5, null, EntityDamageEvent.DamageCause.FALL);
            }
        }
        die();
    }
}
