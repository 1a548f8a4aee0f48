package com.telberix.uhcf.games.envoy;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.claim.selection.Selection;
import com.telberix.uhcf.factions.type.EnvoyFaction;
import com.telberix.uhcf.factions.type.SystemFaction;
import com.telberix.uhcf.factions.type.SystemType;
import com.telberix.uhcf.games.Cuboid;
import com.telberix.uhcf.games.envoy.event.EnvoyStartEvent;
import com.telberix.uhcf.games.envoy.event.EnvoyStopEvent;
import com.telberix.uhcf.games.envoy.listener.EnvoyEventListener;
import com.telberix.uhcf.games.loot.LootData;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.MessageUtil;
import com.telberix.uhcf.utils.TasksUtil;
import com.telberix.uhcf.world.type.WorldType;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitTask;

/**
 * EnvoyController is a class for controlling envoy
 */

@Getter
public class EnvoyController implements Listener, ManagerEnabler {

    /**
     * Set by the constructor, so it refers to the most recently constructed controller.
     */
    @Getter private static EnvoyController instance;

    private final EnvoyManager envoyManager;
    private final List<RunningEnvoy> runningEnvoys;
    private BukkitTask tickEnvoyTask;

    public EnvoyController() {
        instance = this;
        envoyManager = new EnvoyManager();
        runningEnvoys = new CopyOnWriteArrayList<>();

        // Registered here at construction. stopEnvoy and stopAllEnvoys unregister it, and
        // startEnvoy registers it again when no tick task exists.
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
        new EnvoyEventListener();
    }

    @Override
    public void disable() {
        envoyManager.disable();
        // Running envoys are dropped without an EnvoyStopEvent and without touching their placed
        // chests.
        runningEnvoys.clear();

        if(tickEnvoyTask != null) cancelTickEnvoyTask();
    }

    /**
     * Method to create an envoy
     * Start by creating a faction, loot and setup the envoy
     * Then add claim for cap zone
     *
     * @param sender    CommandSender to use sender
     * @param name      String to use String name for envoy
     * @param capzone   Cuboid to use capzone for envoy
     * @param selection Selection to use for envoy
     */
    public void createEnvoy(CommandSender sender, String name, Cuboid capzone, Selection selection) {
            // Order matters: EnvoyData needs the faction's id and color, and the claim is built
            // from envoyData.getFaction(), which looks the faction up by that id.
            SystemFaction faction = FactionsManager.getInstance().createSystemFaction(name, SystemType.ENVOY, sender);

            LootData lootData = UHCF.getInstance().getLootManager().createLoot(name);
            EnvoyData envoyData = new EnvoyData(name, faction.getId(), capzone, faction.getColor(), lootData);
            envoyManager.getEnvoys().add(envoyData);

            ClaimManager.getInstance().addClaim(selection.toClaim(envoyData.getFaction()));
    }

    /**
     * Method to delete an envoy
     * Start deleting the faction, removing loot, schedule and envoy
     * Then stop the envoy if it is running
     *
     * @param sender    CommandSender that disbands the envoy faction
     * @param envoyData EnvoyData to use as data and get envoy from it
     */
    public void deleteEnvoy(CommandSender sender, EnvoyData envoyData) {
        // Loot and schedule are keyed by the envoy name, so the name must still match what
        // createEnvoy used.
        FactionsManager.getInstance().disbandFaction(envoyData.getFactionId(), sender);
        UHCF.getInstance().getLootManager().removeLoot(envoyData.getName());
        UHCF.getInstance().getScheduleManager().removeScheduleByName(envoyData.getName());
        envoyManager.getEnvoys().remove(envoyData);

        // The running copy is found by name, so it is stopped even after its data has left the
        // envoy list.
        RunningEnvoy runningEnvoy = getRunningEnvoyByName(envoyData.getName());
        if(runningEnvoy == null) return;

        stopEnvoy(runningEnvoy);
    }

    /**
     * Method to get an envoy by name
     *
     * @param name String to use as name to identify the name of the envoy
     * @return RunningEnvoy
     */
    public RunningEnvoy getRunningEnvoyByName(String name) {
        return runningEnvoys.stream()
                .filter(runningEnvoy -> runningEnvoy.getEnvoyData().getName().equals(name))
                .findFirst()
                .orElse(null);
    }

    /**
     * Method to start the envoy
     * Start by registering the event if the envoy task is null and start the tick envoy task
     * Then spawn the chests and add the envoy to the running list
     * Then call envoystartevent
     */
    public void startEnvoy(EnvoyData envoyData) {
        // A null task means nothing is ticking, so the listener and the timer are set up together.
        // stopEnvoy tears both down when the last envoy ends.
        if(tickEnvoyTask == null) {
            Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
            startTickEnvoyTask();
        }

        RunningEnvoy runningEnvoy = new RunningEnvoy(envoyData);

        // spawnChest defers block placement to the main thread, so the envoy may be in the list
        // before its chests exist.
        spawnChest(runningEnvoy);
        runningEnvoys.add(runningEnvoy);

        new EnvoyStartEvent(runningEnvoy);

        MessageUtil.sendMessage(" ");
        // Uses the block coordinates of the cuboid center. For example, a center at x 100.5, z
        // -20.3 prints "x100 z-21".
        MessageUtil.sendMessage(Language.ENVOY_PREFIX + Color.translate("&eAn &6&lEnvoy &ehas been &astarted&e! &fx<x> z<z>"
                .replace("<x>", runningEnvoy.getEnvoyData().getCuboid().getCenter().getBlockX() + "")
                .replace("<z>", runningEnvoy.getEnvoyData().getCuboid().getCenter().getBlockZ() + "")));
        MessageUtil.sendMessage(" ");
    }

    /**
     * Method to stop the envoy
     * Stop by removing the envoy from the envoys and call envoy stop event
     * Then check if the envoys are empty and if they are, unregister and close the task
     * Then send message when stopped
     *
     * @param runningEnvoy RunningEnvoy to use for envoy list parameter
     */

    public void stopEnvoy(RunningEnvoy runningEnvoy) {
        // The stop event is still constructed even if the envoy was not in the list.
        runningEnvoys.remove(runningEnvoy);
        new EnvoyStopEvent(runningEnvoy.getEnvoyData());

        // While any other envoy runs, the listener and tick task stay and no end message is
        // broadcast.
        if(!runningEnvoys.isEmpty()) return;

        HandlerList.unregisterAll(this);
        cancelTickEnvoyTask();

        MessageUtil.sendMessage(" ");
        MessageUtil.sendMessage(Language.ENVOY_PREFIX + Color.translate("&eThe &6&lEnvoy &ehas been &cended&e!"
                .replace("<x>", runningEnvoy.getEnvoyData().getCuboid().getCenter().getBlockX() + "")
                .replace("<z>", runningEnvoy.getEnvoyData().getCuboid().getCenter().getBlockX() + "")));
        MessageUtil.sendMessage(" ");
    }

    public void stopAllEnvoys() {
        // No EnvoyStopEvent is constructed for the cleared envoys.
        runningEnvoys.clear();

        HandlerList.unregisterAll(this);
        cancelTickEnvoyTask();
    }

    /**
     * Method to add envoy chest location
     * Start by getting the faction at the player location and
     * add the location only if it is an envoy faction
     * @param player Player whose location is used as chest location
     * @param envoyData EnvoyData to use as data and get envoy from it
     * @return true or false depending if the faction is envoy or not
     */
    public boolean addEnvoyChestLocation(Player player, EnvoyData envoyData) {
        // Any EnvoyFaction claim is accepted, not only the claim of envoyData's own faction.
        Faction factionAt = ClaimManager.getInstance().getFactionAt(player.getLocation());
        if(!(factionAt instanceof EnvoyFaction)) return false;

        // The exact player location is stored, fractions included. spawnChest places the chest in
        // the block that contains it.
        Location chestLoc = player.getLocation();
        envoyData.getChestLocations().add(chestLoc);
        return true;
    }

    /**
     * Method to remove envoy chest location
     * @param index index is the id for the chest
     * @param envoyData EnvoyData to use as data and get envoy from it
     * @return always true
     */
    public boolean removeEnvoyChestlocation(int index, EnvoyData envoyData) {
        // Removes by position and shifts later entries down by one. An index outside the list
        // throws IndexOutOfBoundsException.
        envoyData.getChestLocations().remove(index);
        return true;
    }

    /**
     * Method to clear envoy chest locations
     * @param envoyData EnvoyData to use as data and get envoy from it
     * @return always true
     */
    public boolean clearEnvoyChestLocations(EnvoyData envoyData) {
        envoyData.getChestLocations().clear();
        return true;
    }

    /**
     * Method to spawn the chest on server
     * @param runningEnvoy RunningEnvoy whose chest locations get a chest
     */
    public void spawnChest(RunningEnvoy runningEnvoy) {
        if(runningEnvoy.getEnvoyData().getChestLocations().isEmpty()) return;

        // Block changes run on the main thread. Every chest goes into the main game world,
        // whatever world the stored location names.
        TasksUtil.sync(() -> {
            runningEnvoy.getEnvoyData().getChestLocations().forEach(chestLoc -> {
                Bukkit.getWorld(WorldType.GAME_WORLD.getMainWorldName()).getBlockAt(chestLoc)
                        .setType(Material.CHEST);
            });
        });
    }

    /**
     * Method for starting the task to tick
     */
    private void startTickEnvoyTask() {
        // Runs every 5 ticks, four times a second at 20 TPS, off the main thread. This is why
        // RunningEnvoy.tick hands stopEnvoy back to the main thread.
        tickEnvoyTask = TasksUtil.asyncTimer(() -> runningEnvoys.forEach(RunningEnvoy::tick), 0L, 5L);
    }

    /**
     * Method to check if the limit of running envoys is reached
     */
    public boolean isMaxEnvoysRunningReached() {
        // True once the count equals or exceeds the configured limit.
        return runningEnvoys.size() >= Config.KOTH_MAX_RUNNING_KOTHS_AT_THE_SAME_TIME;
    }

    /**
     * Method to cancel the task tick
     */
    private void cancelTickEnvoyTask() {
        if(tickEnvoyTask == null) return;

        tickEnvoyTask.cancel();
        // Cleared so startEnvoy sees null and restarts the timer.
        tickEnvoyTask = null;
    }

    /**
     * Method for listing envoys
     */
    public void listEnvoys(CommandSender sender) {
        // Sends nothing when no envoys exist. Otherwise it walks them in name order.
        if(getEnvoyManager().getEnvoys().isEmpty()) return;

        getEnvoyManager().getEnvoys().stream()
                .sorted(Comparator.comparing(EnvoyData::getName))
                .forEach(envoy -> {
                    sender.sendMessage(envoy.getColoredName());
                });
    }
}
