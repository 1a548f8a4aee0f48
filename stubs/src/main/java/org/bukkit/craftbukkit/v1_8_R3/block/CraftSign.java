// Stand-in for CraftBukkit's CraftSign (v1_8_R3): four lines, written to the block on update().
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.block.Sign;

public class CraftSign extends CraftBlockState implements Sign {
    private final String[] lines;

    public CraftSign(CraftBlock block) {
        super(block);
        String[] stored = info().lines;
        lines = stored == null ? new String[]{"", "", "", ""} : stored.clone();
    }

    @Override
    public boolean update(boolean force) {
        if (!super.update(force)) return false;
        info().lines = lines.clone();
        return true;
    }
}
