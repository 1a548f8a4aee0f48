/*
 * Plain 3D coordinates with Euclidean distance.
 */
package com.telberix.uhcf.utils;

/**
 * A point in space without a world.
 */
public class Point {

    private final double x;
    private final double y;
    private final double z;

    public Point(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distance(Point other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        // (0,0,0) to (3,4,0): sqrt(9 + 16 + 0) = 5.
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
