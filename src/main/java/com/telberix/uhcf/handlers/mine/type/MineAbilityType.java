/*
 * Enumerates the mining abilities, each with a lookup name, a duration in seconds taken from
 * Config and a chat message carrying a <time> placeholder. A case-insensitive name index built at
 * class load backs both name lookup and random selection.
 */
package com.telberix.uhcf.handlers.mine.type;

import com.telberix.uhcf.data.configs.Config;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum MineAbilityType {

    MINE_HASTE("HASTE", Config.MINE_ABILITIES_HASTE_ABILITY_DURATION, "&fYou've received &eHASTE IV &ffor &e<time>s&f!"),
    MINE_FORTUNE("FORTUNE", Config.MINE_ABILITIES_FORTUNE_ABILITY_DURATION, "&fYour &efortune &fon &eyour pickaxe &fhas been &bactivated &ffor &e<time>s&f!");

    private final String abilityName;
    private final int durationInSeconds;
    private final String activatedMessage;

    private final static Map<String, MineAbilityType> BY_NAME;

    static {
        BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (MineAbilityType mineAbilityType : MineAbilityType.values()) {
            BY_NAME.put(mineAbilityType.abilityName, mineAbilityType);
        }
    }

    /**
     * Matching ignores case, so "haste" and "HASTE" both give MINE_HASTE; an unknown name gives
     * null.
     */
    public static MineAbilityType getByName(String name) {
        return BY_NAME.get(name);
    }

    public static MineAbilityType getRandomAbility() {
        Random random = new Random();
        // Values come out of the TreeMap in name order; with two constants, each is picked with
        // probability one half.
        MineAbilityType[] values = BY_NAME.values().toArray(new MineAbilityType[0]);

        return values[random.nextInt(values.length)];
    }

    public static String getActivationMessage(MineAbilityType type) {
        // With a duration of 30, "for <time>s" becomes "for 30s".
        return type.getActivatedMessage().replace("<time>", "" + type.getDurationInSeconds());
    }

}
