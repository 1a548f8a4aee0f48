// Stand-in for the Bukkit 1.8.8 API: org.bukkit.util.Vector (a mutable 3-D vector).
package org.bukkit.util;


/**
 * Keeps few of Bukkit's Vector methods, lacking subtract, multiply, length and normalize among
 * others, and is not ConfigurationSerializable; those kept behave as there.
 */
public class Vector implements Cloneable {
    private static final double epsilon = 0.000001;
    protected double x, y, z;

    public Vector() {}

    public Vector(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public Vector add(Vector vec) { x += vec.x; y += vec.y; z += vec.z; return this; }
    public double distance(Vector o) { return Math.sqrt(distanceSquared(o)); }
    public double distanceSquared(Vector o) { return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z); }

    public double getX() { return x; }
    public int getBlockX() { return NumberConversions.floor(x); }
    public double getY() { return y; }
    public int getBlockY() { return NumberConversions.floor(y); }
    public double getZ() { return z; }
    public int getBlockZ() { return NumberConversions.floor(z); }
    public Vector setX(double x) { this.x = x; return this; }
    public Vector setY(double y) { this.y = y; return this; }
    public Vector setZ(double z) { this.z = z; return this; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Vector)) return false;
        Vector other = (Vector) obj;
        return Math.abs(x - other.x) < epsilon && Math.abs(y - other.y) < epsilon && Math.abs(z - other.z) < epsilon && getClass().equals(obj.getClass());
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(x));
        hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(y));
        hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(z));
        return hash;
    }

    @Override
    public Vector clone() {
        try {
            return (Vector) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() { return x + "," + y + "," + z; }
}
