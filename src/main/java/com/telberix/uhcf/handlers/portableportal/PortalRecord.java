/*
 * Stored form of one portal in portals.json: the origin frame block's coordinates and the name of
 * its world, written by savePortals and read back by loadPortals through Gson.
 */
package com.telberix.uhcf.handlers.portableportal;

import org.bukkit.util.Vector;

public class PortalRecord {

    private Vector originBlockPosition;
    private String worldName;

    public Vector getOriginBlockPosition() {
        return this.originBlockPosition;
    }

    public String getWorldName() {
        return this.worldName;
    }

    public PortalRecord(Vector originBlockPosition, String worldName) {
        this.originBlockPosition = originBlockPosition;
        this.worldName = worldName;
    }

}
