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
}
