/*
 * Holds one blacklist entry: the player's UUID and name, the reason, an address that may be filled
 * in later, and the moment the object was created. Each change to the address is persisted by
 * deleting the stored entry for the UUID and then saving this one.
 */
package com.telberix.uhcf.staff.staffpunish.framework;

import com.telberix.uhcf.staff.staffpunish.utils.BlacklistUtils;
import com.telberix.uhcf.utils.StringUtils;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.UUID;

import org.bukkit.entity.Player;

public class BlacklistedUser {

    private UUID uuid;
    private String name;
    private String ipAddress = null;
    private String reason;
    private LocalDateTime time;

    public BlacklistedUser(UUID uuid, String name, String reason) {
        this.uuid = uuid;
        this.name = name;
        this.reason = reason;
        // getFormattedTime measures the elapsed time from this moment.
        this.time = LocalDateTime.now();
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getReason() {
        return reason;
    }

    public boolean hasIpAddress() {
        return ipAddress != null;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFormattedTime() {

        Duration duration = Duration.between(time, LocalDateTime.now());

        return StringUtils.formatMillis(duration.toMillis());
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        BlacklistUtils.delete(getUuid());
        BlacklistUtils.save(this);
    }

    public boolean isBlacklisted(Player player, String ipAddress) {
        // With no stored address, only the same UUID matches, and its address is then recorded;
        // once an address is stored, either the same UUID or the same address (ignoring case)
        // matches. Each match rewrites the stored record.
        if(!hasIpAddress() && player.getUniqueId().equals(uuid))
            this.ipAddress = ipAddress;
        else if(!hasIpAddress())
            return false;
        else if(!this.ipAddress.equalsIgnoreCase(ipAddress) && !player.getUniqueId().equals(uuid))
            return false;

        BlacklistUtils.delete(uuid);
        BlacklistUtils.save(this);
        return true;
    }

    public String getName() {
        return name;
    }
}
