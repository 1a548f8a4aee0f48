// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Fireball.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface Fireball extends Projectile {
    void setDirection(Vector direction);
    Vector getDirection();
}
