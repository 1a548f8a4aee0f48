// Stand-in for CraftBukkit 1.8.8's CraftInventory/CraftInventoryCustom: an inventory held as an ItemStack array.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's Inventory, this stub has no public first overloads, no contains(ItemStack) or
 * containsAtLeast, and no remove(Material).
 */
public class CraftInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryType type;
    private final String title;
    private final InventoryHolder holder;
    private final List<HumanEntity> viewers = new ArrayList<>();
    /**
     * This stays 64 because the stub has no setMaxStackSize, unlike Bukkit's Inventory.
     */
    private int maxStack = 64;

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this(holder, InventoryType.CHEST, size, title);
        if (size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
    }

    public CraftInventory(InventoryHolder holder, InventoryType type, String title) {
        this(holder, type, type.getDefaultSize(), title);
    }

    public CraftInventory(InventoryHolder holder, InventoryType type) { this(holder, type, type.getDefaultTitle()); }

    protected CraftInventory(InventoryHolder holder, InventoryType type, int slots, String title) {
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[slots];
        this.title = title == null ? type.getDefaultTitle() : title;
    }

    public int getSize() { return items.length; }
    public int getMaxStackSize() { return maxStack; }
    public String getName() { return title; }
    public String getTitle() { return title; }
    public InventoryType getType() { return type; }
    public InventoryHolder getHolder() { return holder; }
    public List<HumanEntity> getViewers() { return viewers; }

    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        return item == null || item.getType() == Material.AIR ? null : item;
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
    }

    public ItemStack[] getContents() {
        ItemStack[] result = new ItemStack[getSize()];
        for (int i = 0; i < result.length; i++) result[i] = getItem(i);
        return result;
    }

    public void setContents(ItemStack[] contents) {
        if (getSize() < contents.length) throw new IllegalArgumentException("Invalid inventory size; expected " + getSize() + " or less");
        for (int i = 0; i < getSize(); i++) setItem(i, i >= contents.length ? null : contents[i]);
    }

    public boolean contains(Material material) {
        for (ItemStack item : getContents()) if (item != null && item.getType() == material) return true;
        return false;
    }

    public boolean contains(Material material, int amount) {
        if (amount <= 0) return true;
        for (ItemStack item : getContents()) if (item != null && item.getType() == material && (amount -= item.getAmount()) <= 0) return true;
        return false;
    }

    public HashMap<Integer, ItemStack> all(Material material) {
        HashMap<Integer, ItemStack> slots = new HashMap<>();
        ItemStack[] inventory = getContents();
        for (int i = 0; i < inventory.length; i++) if (inventory[i] != null && inventory[i].getType() == material) slots.put(i, inventory[i]);
        return slots;
    }

    private int first(ItemStack item, boolean withAmount) {
        if (item == null) return -1;
        ItemStack[] inventory = getContents();
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] == null) continue;
            if (withAmount ? item.equals(inventory[i]) : item.isSimilar(inventory[i])) return i;
        }
        return -1;
    }

    public int firstEmpty() {
        ItemStack[] inventory = getContents();
        for (int i = 0; i < inventory.length; i++) if (inventory[i] == null) return i;
        return -1;
    }

    private int firstPartial(ItemStack item) {
        ItemStack[] inventory = getContents();
        if (item == null) return -1;
        for (int i = 0; i < inventory.length; i++) {
            ItemStack cItem = inventory[i];
            if (cItem != null && cItem.getAmount() < cItem.getMaxStackSize() && cItem.isSimilar(item)) return i;
        }
        return -1;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            // CraftBukkit rejects a null anywhere in the array before adding anything. Here the
            // exception comes only when the loop reaches the null, so earlier items have already
            // been placed.
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            while (true) {
                int firstPartial = firstPartial(item);
                if (firstPartial == -1) {
                    int firstFree = firstEmpty();
                    if (firstFree == -1) {
                        leftover.put(i, item);
                        break;
                    }
                    int max = Math.min(item.getMaxStackSize(), getMaxStackSize());
                    if (item.getAmount() > max) {
                        ItemStack stack = item.clone();
                        stack.setAmount(max);
                        setItem(firstFree, stack);
                        item.setAmount(item.getAmount() - max);
                    } else {
                        setItem(firstFree, item);
                        break;
                    }
                } else {
                    ItemStack partialItem = getItem(firstPartial);
                    int amount = item.getAmount();
                    int partialAmount = partialItem.getAmount();
                    int maxAmount = Math.min(partialItem.getMaxStackSize(), getMaxStackSize());
                    if (amount + partialAmount <= maxAmount) {
                        partialItem.setAmount(amount + partialAmount);
                        setItem(firstPartial, partialItem);
                        break;
                    }
                    partialItem.setAmount(maxAmount);
                    setItem(firstPartial, partialItem);
                    item.setAmount(amount + partialAmount - maxAmount);
                }
            }
        }
        return leftover;
    }

    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            int toDelete = item.getAmount();
            while (true) {
                int first = first(item, false);
                if (first == -1) {
                    item.setAmount(toDelete);
                    leftover.put(i, item);
                    break;
                }
                ItemStack itemStack = getItem(first);
                int amount = itemStack.getAmount();
                if (amount <= toDelete) {
                    toDelete -= amount;
                    clear(first);
                } else {
                    itemStack.setAmount(amount - toDelete);
                    setItem(first, itemStack);
                    toDelete = 0;
                }
                if (toDelete <= 0) break;
            }
        }
        return leftover;
    }

    public void remove(ItemStack item) {
        ItemStack[] inventory = getContents();
        for (int i = 0; i < inventory.length; i++) if (inventory[i] != null && inventory[i].equals(item)) clear(i);
    }

    public void clear(int index) { setItem(index, null); }

    public void clear() { for (int i = 0; i < getSize(); i++) clear(i); }

    public ListIterator<ItemStack> iterator() { return iterator(0); }

    public ListIterator<ItemStack> iterator(int index) {
        if (index < 0) index += getSize() + 1;
        final int start = index;
        return new ListIterator<ItemStack>() {
            int nextIndex = start;
            Integer lastDirection;

            public boolean hasNext() { return nextIndex < getSize(); }

            public ItemStack next() {
                if (!hasNext()) throw new NoSuchElementException();
                lastDirection = 1;
                return getItem(nextIndex++);
            }

            public boolean hasPrevious() { return nextIndex > 0; }

            public ItemStack previous() {
                if (!hasPrevious()) throw new NoSuchElementException();
                lastDirection = -1;
                return getItem(--nextIndex);
            }

            public int nextIndex() { return nextIndex; }
            public int previousIndex() { return nextIndex - 1; }
            public void remove() { throw new UnsupportedOperationException("Can't change the size of an inventory!"); }
            public void add(ItemStack item) { throw new UnsupportedOperationException("Can't change the size of an inventory!"); }

            public void set(ItemStack item) {
                if (lastDirection == null) throw new IllegalStateException("No current item!");
                int i = lastDirection == 1 ? nextIndex - 1 : nextIndex;
                setItem(i, item);
            }
        };
    }
}
