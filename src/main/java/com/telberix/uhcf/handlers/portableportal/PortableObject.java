/*
 * Holds one registered portal's blocks: the frame ring, the 3x3 interior, and the origin frame
 * block that is saved to disk, plus a fixed particle radius. The lists are kept as passed in, and
 * the getters return those same objects, so changes made through them or through the remove
 * methods affect what the handler sees.
 */
package com.telberix.uhcf.handlers.portableportal;

import java.util.List;

import org.bukkit.block.Block;

public class PortableObject {

    private List<Block> wallBlocks;
    private List<Block> innerBlocks;
    private final int  particleRange = 16;
    private Block originBlock;

    public PortableObject(List<Block> innerBlocks, List<Block> wallBlocks, Block originBlock) {
        this.originBlock = originBlock;
        this.wallBlocks = wallBlocks;
        this.innerBlocks = innerBlocks;
    }

    public void setWallBlocks(List<Block> wallBlocks) {
        this.wallBlocks = wallBlocks;
    }

    /**
     * Removes from the wall list only; interior cells are removed through removeInnerBlock.
     */
    public void removeBlock(Block block) {
        this.wallBlocks.remove(block);
    }

    public boolean existsWallBlock(Block block) {
        return this.wallBlocks.contains(block);
    }

    public void setInnerBlocks(List<Block> innerBlocks) {
        this.innerBlocks = innerBlocks;
    }

    public void removeInnerBlock(Block block) {
        this.innerBlocks.remove(block);
    }

    public boolean existsInnerBlock(Block block) {
        return this.innerBlocks.contains(block);
    }

    public List<Block> getWallBlocks() {
        return this.wallBlocks;
    }

    public List<Block> getInnerBlocks() {
        return this.innerBlocks;
    }

    public int getParticleRange() {
        return particleRange;
    }

    public Block getOriginBlock() {
        return this.originBlock;
    }

}
