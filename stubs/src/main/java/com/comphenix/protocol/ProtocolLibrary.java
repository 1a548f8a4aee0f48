// Stands in for ProtocolLib's ProtocolLibrary: hands out the one in-memory ProtocolManager.
package com.comphenix.protocol;

public final class ProtocolLibrary {

    private static final ProtocolManager PROTOCOL_MANAGER = new ProtocolManager();

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return PROTOCOL_MANAGER;
    }
}
