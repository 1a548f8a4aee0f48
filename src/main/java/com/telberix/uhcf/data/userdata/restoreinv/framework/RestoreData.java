/*
 * Records one death: a random restore id, the death time and cause, the inventory and armor as
 * Base64 strings, and who restored it and when. Items are decoded only when asked for, through
 * InventoryStringDeSerializer. Identity rests on the restore id alone, while ordering rests on the
 * death time, newest first, which is the order PlayerRestoreData's set uses.
 */
package com.telberix.uhcf.data.userdata.restoreinv.framework;

import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.inventory.InventoryStringDeSerializer;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class RestoreData implements Comparable<RestoreData> {

    private UUID restoreUuid;
    private LocalDateTime deathDate;
    private String deathCause;
    private String serializedContents;
    private String serializedArmorContents;

    private boolean restored;
    private LocalDateTime restoredDate;
    private UUID restoredByUuid;

    /**
     * The contents and armor are serialized at once, so later changes to the passed items do not
     * reach the stored strings.
     */
    public RestoreData(String deathCause, ItemStack[] contents, ItemStack[] armorContents) {
        this.deathCause = deathCause;
        this.serializedContents = InventoryStringDeSerializer.toBase64(contents);
        this.serializedArmorContents = InventoryStringDeSerializer.toBase64(armorContents);

        this.restoreUuid = UUID.randomUUID();
        this.deathDate = LocalDateTime.now();
        this.restored = false;
    }

    public void restore(UUID staffUuid) {
        this.restored = true;
        this.restoredDate = LocalDateTime.now();
        this.restoredByUuid = staffUuid;
    }

    public String getFormattedDateAgo() {
        Duration duration = Duration.between(deathDate, LocalDateTime.now());
        return StringUtils.formatMillis(duration.toMillis());
    }

    public String getFormattedDeathDate() {
        // Shows the day and month only, so 3 March prints as 03/03 and the year is left out.
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM");
        return deathDate.format(dateTimeFormatter);
    }

    public String getFormattedDeathTime() {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        return deathDate.format(dateTimeFormatter);
    }


    /**
     * restoredDate is set only by restore(), so restore() must run before this is called; until
     * then the field is null.
     */
    public String getFormattedRestoredDate() {
        Duration duration = Duration.between(restoredDate, LocalDateTime.now());
        return StringUtils.formatMillis(duration.toMillis());
    }

    public UUID getRestoreUuid() {
        return restoreUuid;
    }

    public UUID getRestoredByUuid() {
        return restoredByUuid;
    }

    /**
     * Looks up the restorer's current name from the offline player record, which depends on
     * restoredByUuid being set by restore().
     */
    public String getFormattedRestoredPlayer() {
        return Bukkit.getOfflinePlayer(getRestoredByUuid()).getName();
    }

    public LocalDateTime getDeathDate() {
        return deathDate;
    }

    public String getDeathCause() {
        return deathCause;
    }

    public ItemStack[] getContents() {
        // On a decoding failure, the stack trace is printed and null is returned, so callers must
        // handle null.
        try {
            return InventoryStringDeSerializer.stacksFromBase64(serializedContents);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ItemStack[] getArmorContents() {
        try {
            return InventoryStringDeSerializer.stacksFromBase64(serializedArmorContents);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setSerializedContents(String serializedContents) {
        this.serializedContents = serializedContents;
    }

    public void setSerializedArmorContents(String serializedArmorContents) {
        this.serializedArmorContents = serializedArmorContents;
    }

    public boolean isRestored() {
        return restored;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RestoreData that = (RestoreData) o;
        // Only restoreUuid counts, so two records with the same items and time are still distinct.
        return  Objects.equals(restoreUuid, that.restoreUuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(restoreUuid);
    }

    @Override
    public int compareTo(@NotNull RestoreData o) {
        // The arguments are swapped (o before this), which reverses the date order, so a death at
        // 12:05 sorts before one at 12:00.
        return Comparator
                .comparing(RestoreData::getDeathDate)
                .compare(o, this);
    }
}
