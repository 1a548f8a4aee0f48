// Stand-in for the Bukkit 1.8.8 API: org.bukkit.block.Sign (sign tile state).
package org.bukkit.block;

public interface Sign extends BlockState {
}
