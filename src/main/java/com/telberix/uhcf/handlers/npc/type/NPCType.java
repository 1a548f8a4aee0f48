/*
 * Lists every kind of NPC with its lookup key, category, display name, description and statistic
 * flag. The display names are what the interact listener compares clicked NPCs against.
 */
package com.telberix.uhcf.handlers.npc.type;

import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;

import java.util.Map;
import java.util.TreeMap;

public enum NPCType {

    /**
     * Names and descriptions are copied from Config and Language when the enum initializes, so
     * later changes to those fields are not seen by these constants.
     */
    SHOP("shop", NPCCategory.ECONOMY, Config.NPCS_ECONOMY_SHOP_NAME, Language.NPCS_TYPE_ECONOMY_SHOP_DESC, false),
    ORES_SMELTER("smelter", NPCCategory.ECONOMY, Config.NPCS_ECONOMY_ORES_SMELTER_NAME, Language.NPCS_TYPE_ECONOMY_ORES_SMELTER_DESC, false),
    POTIONS_TRADER("trader", NPCCategory.ECONOMY, Config.NPCS_ECONOMY_POTIONS_TRADER_NAME, Language.NPCS_TYPE_ECONOMY_POTIONS_TRADER_DESC, false),

    TOP_FACTION_POINTS("tfpoint", NPCCategory.STATISTIC, "", "", true),
    TOP_FACTION_RAIDABLE("tfraid", NPCCategory.STATISTIC, "", "", true),
    TOP_FACTION_KOTHS("tfkoth", NPCCategory.STATISTIC, "", "", true);

    private final String npcIdentityName;
    private final NPCCategory npcCategory;
    private final String npcName;
    private final String npcDesc;

    /**
     * True only for the three faction leaderboard types.
     */
    private final boolean statistic;

    /**
     * Keyed by the short identity name, not the constant name, with case ignored:
     * getByName("TFRaid") gives TOP_FACTION_RAIDABLE, while getByName("TOP_FACTION_RAIDABLE")
     * gives null.
     */
    private static final Map<String, NPCType> BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    static {
        for (NPCType npcType : values()) {
            BY_NAME.put(npcType.npcIdentityName, npcType);
        }
    }
    public static NPCType getByName(String name) {
        return BY_NAME.get(name);
    }

    public String getNpcIdentityName() {
        return npcIdentityName;
    }

    public NPCCategory getNpcCategory() {
        return npcCategory;
    }

    public String getNpcName() {
        return npcName;
    }

    public String getNpcDesc() {
        return npcDesc;
    }

    public boolean isStatistic() {
        return statistic;
    }

    NPCType(String npcIdentityName, NPCCategory npcCategory, String npcName, String npcDesc, boolean statistic) {
        this.npcIdentityName = npcIdentityName;
        this.npcCategory = npcCategory;
        this.npcName = npcName;
        this.npcDesc = npcDesc;
        this.statistic = statistic;
    }
}
