/*
 * Plain record of one chunk hopper: its id, its location and its inventory as a Base64 string. The
 * handler builds these to save them as JSON and reads them back on load.
 */
package com.telberix.uhcf.handlers.chunkhopper;

import org.bukkit.Location;

public class ChunkHopObject {

    private int id;
    private String serializedInventory;
    private Location chunkHopLoc;

    public int getId() {
        return id;
    }

    public String getSerializedInventory() {
        return serializedInventory;
    }

    public Location getChunkHopLoc() {
        return chunkHopLoc;
    }

    public ChunkHopObject(int id, String serializedInventory, Location chunkHopLoc) {
        this.id = id;
        this.serializedInventory = serializedInventory;
        this.chunkHopLoc = chunkHopLoc;
    }
}
