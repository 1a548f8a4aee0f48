/*
 * Throws a FreezeBall when the ability item is clicked. The click event is cancelled, and the
 * custom snowball is added to the player's world, moved to their eye position and given the player
 * as shooter. From then on the FreezeBall decides between freezing and refunding. No
 * ability-specific config is read and disabling needs no cleanup, so both hooks are empty.
 */
package com.telberix.uhcf.abilities.type;

import com.telberix.uhcf.abilities.AbilityItem;
import com.telberix.uhcf.abilities.AbilityType;
import com.telberix.uhcf.abilities.customentity.FreezeBall;
import com.telberix.uhcf.data.configs.framework.ConfigFile;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class FreezeBallAbility extends AbilityItem implements Listener
{
    private final String cooldownName;

    public FreezeBallAbility(ConfigFile config)
    {
        super(AbilityType.FREEZE_BALL, "FREEZE_BALL", config);
        cooldownName = AbilityType.FREEZE_BALL.getName();
    }

    @Override
    protected void disable()
    {

    }

    @Override
    protected void loadAdditionalData(ConfigurationSection abilitySection)
    {

    }

    @Override
    protected boolean onItemClick(Player player, PlayerInteractEvent event)
    {
        // Cancelling stops the held item's normal use from also happening.
        event.setCancelled(true);

        CraftWorld craftWorld = (CraftWorld) player.getWorld();

        FreezeBall snowball = new FreezeBall(craftWorld.getHandle(), ((CraftLivingEntity) player).getHandle(), cooldownName, duration, displayName);
        // The entity is added with a CUSTOM spawn reason and only then moved to the eye location.
        craftWorld.getHandle().addEntity(snowball, CreatureSpawnEvent.SpawnReason.CUSTOM);
        snowball.setPosition(player.getEyeLocation().getX(), player.getEyeLocation().getY(), player.getEyeLocation().getZ());
        // The shooter must be the player's EntityPlayer handle for FreezeBall's freeze and refund
        // logic to run.
        snowball.shooter = ((CraftLivingEntity) player).getHandle();

        return true;
    }
}
