package com.telberix.uhcf.handlers.spawn;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.utils.LocationUtils;
import com.telberix.uhcf.utils.StringUtils;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;

import lombok.Getter;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

public class SpawnPointsHandler extends Handler {

    /*
        This class contains all the spawn point for the different worlds
        And also all the supply zone location
    */

    @Getter private final Map<String, Location> spawnPoints;

    @Getter private final Map<String, Location> supplySpawnPoints;

    private final ConfigFile utilities;

    public SpawnPointsHandler() {
        utilities = UHCF.getInstance().getUtilitiesFile();

        // Keys ignore case, so "Nether" and "nether" name the same point for lookups, adds and
        // deletes.
        spawnPoints = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        this.loadSpawnPoints();

        supplySpawnPoints = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        this.loadSupplyPoints();
    }

    // Cached locations that have to be manually saved are saved on disable.
    @Override
    public void disable() {
        // Each map is saved before it is cleared; otherwise nothing would be written.
        this.saveSpawnPoints();
        spawnPoints.clear();

        this.saveSupplyPoints();
        supplySpawnPoints.clear();
    }

    // Load cached locations from the configuration files.
    private void loadSpawnPoints() {
        final ConfigurationSection section = utilities.getConfigurationSection("END_SPAWNS");

        // Without an END_SPAWNS section nothing is loaded, and the map stays empty.
        if (section == null) {
            return;
        }

        // Load each cached location and parse it into a location.
        section.getKeys(false).forEach(spawnPoint -> addSpawnPoint(spawnPoint, LocationUtils.stringToLocation(section.getString(spawnPoint))));
    }

    // Save cached locations into the configuration files.
    private void saveSpawnPoints() {
        final ConfigurationSection section = utilities.getConfigurationSection("END_SPAWNS");

        // Points are only written into an existing END_SPAWNS section; without one nothing is
        // saved.
        if (section == null) {
            return;
        }

        // Drops the keys of deleted points, then saves each cached location as a string.
        section.getKeys(false).forEach(name -> section.set(name, null));
        spawnPoints.forEach((name, location) -> section.set(name, LocationUtils.locationToString(location)));
        utilities.save();
    }

    public Location getWorldSpawnPoint(String name) {
        return spawnPoints.get(name);
    }

    public boolean addSpawnPoint(String name, Location location) {
        // Refuses names that already exist.
        if (spawnPoints.containsKey(name)) {
            // Names that differ only by case count as the same name, so the first one added is
            // kept.
            return false;
        }

        spawnPoints.put(name, location);
        return true;
    }

    public boolean deleteSpawnPoint(String name) {
        if (!spawnPoints.containsKey(name)) {
            return false;
        }

        spawnPoints.remove(name);
        return true;
    }

    public void listSpawnPoints(CommandSender sender) {
        final StringJoiner joiner = new StringJoiner(", ");

        // Joins all keys into one string so we can send it to message's placeholder value.
        spawnPoints.keySet().forEach(spawnPoint -> joiner.add(StringUtils.capitalize(spawnPoint.toLowerCase())));
        sender.sendMessage(Language.SPAWN_POINT_LIST.replace("<spawnpoints>", joiner.toString()));
    }

    public Set<String> getSpawnPointNames() {
        // This is the map's own key view, so later adds and deletes show through it.
        return spawnPoints.keySet();
    }

    // Getter method for the worlds main spawnpoint.
    public Location getWorldSpawnPoint() {
        // Read from WORLD_SPAWN on every call rather than cached.
        final String worldSpawn = UHCF.getInstance().getUtilitiesFile().getString("WORLD_SPAWN");
        return LocationUtils.stringToLocation(worldSpawn);
    }

    // Returns a random spawn point.
    public Location getRandomSpawnPoint() {
        // Gets a random spawn point
        Random random = new Random();
        Object locations[] = spawnPoints.values().toArray();

        // At least one spawn point must exist: with none, nextInt(0) throws
        // IllegalArgumentException.
        final Location spawnLocation = (Location) locations[random.nextInt(locations.length)];
        random = null;
        locations = null;

        return spawnLocation;
    }

    // Load cached locations from the configuration files.
    private void loadSupplyPoints() {
        final ConfigurationSection section = utilities.getConfigurationSection("SUPPLY_SPAWNS");

        if (section == null) {
            return;
        }

        // Load each cached location and parse it into a location.
        section.getKeys(false).forEach(spawnPoint -> addSupplyPoint(spawnPoint, LocationUtils.stringToLocation(section.getString(spawnPoint))));
    }

    // Save cached locations into the configuration files.
    private void saveSupplyPoints() {
        final ConfigurationSection section = utilities.getConfigurationSection("SUPPLY_SPAWNS");

        if (section == null) {
            return;
        }

        // Drops the keys of deleted points, then saves each cached location into a string value based from its arguments.
        section.getKeys(false).forEach(name -> section.set(name, null));
        supplySpawnPoints.forEach((name, location) -> section.set(name, LocationUtils.locationToString(location)));
        utilities.save();
    }

    public Location getSupplyPoint(String name) {
        return supplySpawnPoints.get(name);
    }

    public boolean addSupplyPoint(String name, Location location) {
        // Refuses names that already exist.
        if (supplySpawnPoints.containsKey(name)) {
            return false;
        }

        // Clearing first means at most one supply point is ever held, and a new name replaces the
        // old one. On load, only the last key read remains.
        supplySpawnPoints.clear();
        supplySpawnPoints.put(name, location);
        return true;
    }

    public boolean deleteSupplyPoint(String name) {
        if (!supplySpawnPoints.containsKey(name)) {
            return false;
        }

        supplySpawnPoints.remove(name);
        return true;
    }

    public void listSupplyPoints(CommandSender sender) {
        final StringJoiner joiner = new StringJoiner(", ");

        // Joins all keys into one string so we can send it to message's placeholder value.
        supplySpawnPoints.keySet().forEach(spawnPoint -> joiner.add(StringUtils.capitalize(spawnPoint.toLowerCase())));
        sender.sendMessage(Language.SPAWN_POINT_LIST.replace("<spawnpoints>", joiner.toString()));
    }

    public Set<String> getSupplyPointNames() {
        return supplySpawnPoints.keySet();
    }

    // Returns a random supply point.
    public Location getRandomSupplyPoint() {
        // Gets a random supply point
        Random random = new Random();
        Object locations[] = supplySpawnPoints.values().toArray();

        // At least one supply point must exist: with none, nextInt(0) throws
        // IllegalArgumentException.
        final Location spawnLocation = (Location) locations[random.nextInt(locations.length)];
        random = null;
        locations = null;

        return spawnLocation;
    }
}
