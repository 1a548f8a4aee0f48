// Stands in for ProtocolLib's PacketContainer: a packet's fields kept by kind in StructureModifiers.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.Material;

public class PacketContainer {

    private final PacketType type;
    /**
     * Every packet gets all four modifiers whatever its type; in ProtocolLib a modifier covers
     * only the fields of that type of packet.
     */
    private final StructureModifier<Integer> integers = new StructureModifier<>(0);
    private final StructureModifier<Material> blocks = new StructureModifier<>(null);
    private final StructureModifier<BlockPosition> blockPositions = new StructureModifier<>(null);
    private final StructureModifier<EnumWrappers.EntityUseAction> entityUseActions = new StructureModifier<>(null);

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<Integer> getIntegers() {
        return integers;
    }

    public StructureModifier<Material> getBlocks() {
        return blocks;
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier() {
        return blockPositions;
    }

    public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
        return entityUseActions;
    }

    @Override
    public String toString() {
        return "PacketContainer[" + type + ", integers=" + integers + ", blocks=" + blocks + ", positions=" + blockPositions + ", actions=" + entityUseActions + "]";
    }
}
