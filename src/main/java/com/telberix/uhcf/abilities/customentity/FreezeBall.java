/*
 * A custom server-side snowball that, when it lands on a player from another faction, freezes that
 * player by recording them in FreezeBallManager's frozen map. FreezeBallAbility creates and spawns
 * it. On impact, the hit callback hits the entity for zero damage, shows particles, removes the
 * ball and then picks an outcome. A hit on a player from another faction freezes them. A hit on a
 * same-faction player does nothing more. A miss or a self-hit cancels the thrower's FREEZE_BALL
 * ability timer. The freeze itself is enforced and ended by FreezeBallManager's repeating task,
 * which reads the timestamps written here.
 */
package com.telberix.uhcf.abilities.customentity;

import com.telberix.uhcf.abilities.AbilityType;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.abilities.AbilitiesTimer;
import com.telberix.uhcf.utils.Color;

import net.minecraft.server.v1_8_R3.DamageSource;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.EntitySnowball;
import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.MovingObjectPosition;
import net.minecraft.server.v1_8_R3.World;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class FreezeBall extends EntitySnowball implements Listener
{
    private long duration;
    private final String cooldownName;
    private Player thrownPlayer;
    private Player damagedPlayer;

    /**
     * Set once at construction in epoch milliseconds and only exposed through its getter.
     */
    private long timeThrown;
    private final String displayName;

    public FreezeBall(World world, EntityLiving entityliving, String cooldownName, long duration, String displayName)
    {
        super(world, entityliving);
        this.cooldownName = cooldownName;
        this.duration = duration;
        this.displayName = displayName;
        this.timeThrown = System.currentTimeMillis();
    }

    @Override
    protected void a(MovingObjectPosition mop)
    {
        // The struck entity takes zero damage from a projectile source credited to the shooter, so
        // the hit counts as the thrower's without hurting.
        if (mop.entity != null)
            mop.entity.damageEntity(DamageSource.projectile(this, this.getShooter()), 0);
        for (int i = 0; i < 8; i++)
            this.world.addParticle(EnumParticle.SNOWBALL, this.locX, this.locY, this.locZ, 0, 0,
                    0, new int[0]);

        // The ball is removed before any outcome is chosen, so it is gone whether the target is
        // frozen, skipped or refunded.
        dieSnowball();

        // The freeze and the refund are handled only for player throwers; any other shooter just
        // leaves the ball destroyed.
        if (this.shooter instanceof EntityPlayer)
        {
            Player shooter = ((EntityPlayer) this.shooter).getBukkitEntity();


            if (mop.type == MovingObjectPosition.EnumMovingObjectType.ENTITY && mop.entity instanceof EntityPlayer)
            {
                Player hitPlayer = ((EntityPlayer) mop.entity).getBukkitEntity();

                PlayerFaction shooterFaction = FactionsManager.getInstance().getPlayerFaction(shooter);
                PlayerFaction hitPlayerFaction = FactionsManager.getInstance().getPlayerFaction(hitPlayer);

                // Both players in the same faction, compared by id, means the method returns here.
                // This skips both the freeze and the refund below, so a friendly hit still uses up
                // the ability.
                if (shooterFaction != null && hitPlayerFaction != null && shooterFaction.getId() == hitPlayerFaction.getId())
                    return;

                // A hit on the thrower falls through to the refund, the same as a miss.
                if (!hitPlayer.getUniqueId().equals(shooter.getUniqueId()))
                {
                    // This timestamp is overwritten by freezePlayer a moment later. The manager
                    // measures the freeze from the last value written.
                    FreezeBallManager.getInstance().getFrozenByFreezeBall().put(hitPlayer.getUniqueId(), System.currentTimeMillis());
                    freezePlayer(hitPlayer);
                    return;
                }
            }

            // missed or hit the thrower: give the ability back
            AbilitiesTimer abilityTimer = TimerManager.getInstance().getAbilitiesTimer();
            abilityTimer.cancel(shooter, AbilityType.FREEZE_BALL);
        }
    }

    private void dieSnowball()
    {
        // Removal is done only on the server side of the world.
        if (!this.world.isClientSide) die();
    }

    private void freezePlayer(Player playerToFreeze)
    {
        // Casting the shooter is sound here only because the single caller is inside the branch
        // that already checked the shooter is an EntityPlayer.
        Player shooter = ((EntityPlayer) this.shooter).getBukkitEntity();

        Location loc = playerToFreeze.getLocation();
        // The break effect is centred two blocks above the victim's feet.
        loc.setY(loc.getY() + 2);

        // The loop variable is not used in the body, so this plays the same effect at the same
        // spot about 400 times (0 to 20 in steps of 0.05).
        for (double y = 0; y <= 20; y += 0.05)
            loc.getWorld().playEffect(loc, Effect.SNOWBALL_BREAK, 1);


        // Records the thrower and the victim of the most recent freeze on this ball.
        setThrownPlayer(shooter);
        setDamagedPlayer(playerToFreeze);

        // This is the start time the manager's task adds its three-second window to.
        FreezeBallManager.getInstance().getFrozenByFreezeBall().put(playerToFreeze.getUniqueId(), System.currentTimeMillis());

        playerToFreeze.sendMessage(Color.translate("\n&bFreezeBall &8» &cYou have been hit by a &bFreezeBall&c!"));
        playerToFreeze.sendMessage(Color.translate("&bFreezeBall &8» &cYou can't move for a few seconds..\n"));
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public long getTimeThrown()
    {
        return this.timeThrown;
    }

    public Player getThrownPlayer()
    {
        return this.thrownPlayer;
    }

    public void setThrownPlayer(Player thrownPlayer)
    {
        this.thrownPlayer = thrownPlayer;
    }

    public Player getDamagedPlayer()
    {
        return this.damagedPlayer;
    }

    public void setDamagedPlayer(Player damagedPlayer)
    {
        this.damagedPlayer = damagedPlayer;
    }
}
