/*
 * Defines the log categories, each with a short name, a raw color code and a display prefix.
 */
package com.telberix.uhcf.data.activitylogs.type;

import com.telberix.uhcf.utils.Color;
import lombok.Getter;

@Getter
public enum LogType {

    ACTIVITY_LOG("activity", "&e", Color.translate("&e&lActivity &8» &f")),
    KILLS_LOG("kill", "&c", Color.translate("&c&lKill &8» &f")),
    DEATHS_LOG("death", "&c", Color.translate("&c&lDeath &8» &f")),
    BALANCE_LOG("balance", "&b", Color.translate("&b&lBalance &8» &f")),
    RAIDABLE_LOG("raidable", "&d", Color.translate("&d&lRaidable &8» &f")),
    EVENT_LOG("event", "&b", Color.translate("&b&lEvent &8» &f")),
    STAFF_LOG("staff", "&6", Color.translate("&6&lStaff &8» &f"));

    private final String name;
    private final String color;
    /**
     * Already passed through Color.translate when the enum loads, unlike color, which keeps its
     * untranslated & code.
     */
    private final String prefix;

    LogType(String name, String color, String prefix){
        this.name = name;
        this.color = color;
        this.prefix = prefix;
    }
}
