// Stands in for ProtocolLib's BlockPosition wrapper.
package com.comphenix.protocol.wrappers;

/**
 * Without ProtocolLib's equals, equality here is identity.
 */
public class BlockPosition {

    private final int x;
    private final int y;
    private final int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public String toString() {
        return "BlockPosition[" + x + ", " + y + ", " + z + "]";
    }
}
