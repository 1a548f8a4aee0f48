// Stand-in for the Bukkit 1.8.8 API: org.bukkit.material.Sign (wall signs attach to the block behind them).
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData implements Attachable {
    public Sign(Material type, byte data) { super(type, data); }

    public boolean isWallSign() { return getItemType() == Material.WALL_SIGN; }

    @Override
    public BlockFace getAttachedFace() {
        if (!isWallSign()) return BlockFace.DOWN;
        switch (getData()) {
            case 0x2: return BlockFace.SOUTH;
            case 0x3: return BlockFace.NORTH;
            case 0x4: return BlockFace.EAST;
            case 0x5: return BlockFace.WEST;
            default: return null;
        }
    }

    @Override
    public BlockFace getFacing() {
        if (isWallSign()) return getAttachedFace().getOppositeFace();
        BlockFace[] rot = {BlockFace.SOUTH, BlockFace.SOUTH_SOUTH_WEST, BlockFace.SOUTH_WEST, BlockFace.WEST_SOUTH_WEST, BlockFace.WEST,
                BlockFace.WEST_NORTH_WEST, BlockFace.NORTH_WEST, BlockFace.NORTH_NORTH_WEST, BlockFace.NORTH, BlockFace.NORTH_NORTH_EAST,
                BlockFace.NORTH_EAST, BlockFace.EAST_NORTH_EAST, BlockFace.EAST, BlockFace.EAST_SOUTH_EAST, BlockFace.SOUTH_EAST,
                BlockFace.SOUTH_SOUTH_EAST};
        return rot[getData() & 0xF];
    }

    @Override
    public void setFacingDirection(BlockFace face) {
        if (isWallSign()) {
            switch (face) {
                case NORTH: setData((byte) 0x2); break;
                case SOUTH: setData((byte) 0x3); break;
                case WEST: setData((byte) 0x4); break;
                default: setData((byte) 0x5); break;
            }
        }
    }
}
