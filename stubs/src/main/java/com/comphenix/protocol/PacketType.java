// Stands in for ProtocolLib's PacketType: the packet types UHCF names, compared by identity.
package com.comphenix.protocol;

public final class PacketType {

    /**
     * Only a name; ProtocolLib's PacketType also carries protocol, sender and packet id.
     */
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Play {

        public static final class Server {
            public static final PacketType WORLD_EVENT = new PacketType("WORLD_EVENT");
            public static final PacketType BLOCK_ACTION = new PacketType("BLOCK_ACTION");
            public static final PacketType NAMED_ENTITY_SPAWN = new PacketType("NAMED_ENTITY_SPAWN");
        }

        public static final class Client {
            public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY");
        }
    }
}
