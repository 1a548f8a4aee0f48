// Stand-in for the Bukkit 1.8.8 API: org.bukkit.material.Attachable.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public interface Attachable extends Directional {
    BlockFace getAttachedFace();
}
