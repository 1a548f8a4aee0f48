/*
 * Encodes an item array as a length-prefixed binary stream of DataOutputStream fields, then as
 * Base64 text, and decodes it back. writeItem fixes the field order, and readItem must read
 * exactly the same fields in the same order, because the stream carries no field names or markers.
 * Any change on one side must be mirrored on the other, and text that was already stored stops
 * reading once the order changes.
 */
package com.telberix.uhcf.utils.inventory;

import com.telberix.uhcf.utils.items.nbt.NBTUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Turns item arrays into Base64 text and back. Each slot holds the type, amount, durability, the
 * display name, lore, enchantments, item flags and the int data of NBTUtils; empty slots stay null.
 * InventoryStringDeSerializer and InventoryUtil use the same form.
 */
public class InventorySerializer {

    public static String toBase64(ItemStack[] items) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            // The length comes first so the reader can size its array. For example, three slots
            // with only the middle one filled write 3, false, true plus the item, and false.
            out.writeInt(items.length);
            for (ItemStack item : items) {
                // AIR also counts as empty, so an AIR stack comes back as null, not as AIR.
                boolean present = item != null && item.getType() != Material.AIR;
                out.writeBoolean(present);
                if (present) writeItem(out, item);
            }
        } catch (IOException e) {
            // A byte array stream does not fail.
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static ItemStack[] fromBase64(String data) throws IOException {
        // Null is turned into an IOException so that callers see one checked failure type for
        // every kind of unreadable input.
        if (data == null) throw new IOException("No serialized items");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException("Not a Base64 item list", e);
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            // A negative stored length raises NegativeArraySizeException, which is converted
            // below. Data that ends early makes the reads throw EOFException, which is already an
            // IOException.
            ItemStack[] items = new ItemStack[in.readInt()];
            for (int i = 0; i < items.length; i++) {
                if (in.readBoolean()) items[i] = readItem(in);
            }
            return items;
        } catch (IllegalArgumentException | NegativeArraySizeException e) {
            throw new IOException("Unreadable item list", e);
        }
    }

    private static void writeItem(DataOutputStream out, ItemStack item) throws IOException {
        out.writeUTF(item.getType().name());
        out.writeInt(item.getAmount());
        out.writeShort(item.getDurability());

        // This flag tells the reader whether meta follows; without it, the next field could be
        // either the display-name flag or the NBT count.
        ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
        out.writeBoolean(meta != null);
        if (meta != null) {
            out.writeBoolean(meta.hasDisplayName());
            if (meta.hasDisplayName()) out.writeUTF(meta.getDisplayName());

            // An item without lore writes a count of 0, and readItem then leaves the lore unset
            // instead of setting an empty list.
            List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
            out.writeInt(lore.size());
            for (String line : lore) out.writeUTF(line);

            Map<Enchantment, Integer> enchants = meta.getEnchants();
            out.writeInt(enchants.size());
            for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
                // Enchantments are stored under Bukkit's getName, which readItem resolves again
                // with getByName.
                out.writeUTF(entry.getKey().getName());
                out.writeInt(entry.getValue());
            }

            out.writeInt(meta.getItemFlags().size());
            for (ItemFlag flag : meta.getItemFlags()) out.writeUTF(flag.name());
        }

        // The NBT int values are written for every item, with or without meta, so readItem always
        // reads this count last.
        Map<String, Integer> data = NBTUtils.getItemDataInts(item);
        out.writeInt(data.size());
        for (Map.Entry<String, Integer> entry : data.entrySet()) {
            out.writeUTF(entry.getKey());
            out.writeInt(entry.getValue());
        }
    }

    private static ItemStack readItem(DataInputStream in) throws IOException {
        // Java evaluates the arguments from left to right, so type, amount and durability are read
        // in the order they were written.
        ItemStack item = new ItemStack(Material.valueOf(in.readUTF()), in.readInt(), in.readShort());

        if (in.readBoolean()) {
            ItemMeta meta = item.getItemMeta();
            if (in.readBoolean()) meta.setDisplayName(in.readUTF());

            int loreSize = in.readInt();
            if (loreSize > 0) {
                List<String> lore = new ArrayList<>();
                for (int i = 0; i < loreSize; i++) lore.add(in.readUTF());
                meta.setLore(lore);
            }

            int enchantCount = in.readInt();
            for (int i = 0; i < enchantCount; i++) {
                // The level is read even when the name is unknown and the enchantment is skipped;
                // otherwise every later field would be read from the wrong position.
                Enchantment enchantment = Enchantment.getByName(in.readUTF());
                int level = in.readInt();
                // true allows levels above the normal maximum, so stored levels come back
                // unchanged.
                if (enchantment != null) meta.addEnchant(enchantment, level, true);
            }

            int flagCount = in.readInt();
            for (int i = 0; i < flagCount; i++) meta.addItemFlags(ItemFlag.valueOf(in.readUTF()));

            item.setItemMeta(meta);
        }

        // The int data is applied after setItemMeta because each setItemDataInt call updates the
        // item's meta itself. Setting the older meta afterwards would replace those values.
        int dataCount = in.readInt();
        for (int i = 0; i < dataCount; i++) NBTUtils.setItemDataInt(item, in.readUTF(), in.readInt());
        return item;
    }
}
