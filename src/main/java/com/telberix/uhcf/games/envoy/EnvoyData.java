package com.telberix.uhcf.games.envoy;

import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.SystemFaction;
import com.telberix.uhcf.games.Cuboid;
import com.telberix.uhcf.games.loot.LootData;
import com.telberix.uhcf.utils.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Location;

/**
 * EnvoyData is a class for saving envoy data and returning data
 */

@Getter
@Setter
public class EnvoyData {

    private String name;
    private UUID factionId;
    private Cuboid cuboid;

    /**
     * Transient, so Gson leaves color and loot out of envoys.json. Color is set again through
     * setupEnvoyColor when envoys load.
     */
    private transient String color;
    private transient LootData loot;

    /**
     * Saved with the envoy and starts empty for a new one.
     */
    private List<Location> chestLocations;

    public EnvoyData(String name, UUID factionId, Cuboid cuboid, String color, LootData loot) {
        this.name = name;
        this.factionId = factionId;
        this.cuboid = cuboid;
        this.color = color;
        this.loot = loot;

        this.chestLocations = new ArrayList<>();
    }

    /**
     * Method for getting the faction using the factions manager
     */
    public Faction getFaction() { return FactionsManager.getInstance().getFactionByUuid(factionId); }

    /**
     * Method for getting colored name for envoy
     */
    public String getColoredName() { return Color.translate(color + name); }

    /**
     * Method for setting up a color for envoy
     */
    public void setupEnvoyColor() { color = ((SystemFaction)getFaction()).getColor(); }
}
