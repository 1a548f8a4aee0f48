/*
 * A static helper that turns a list of potion effects into one line of text for messages.
 */
package com.telberix.uhcf.abilities.utils;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.potion.PotionEffect;

public class AbilityUtils {

    /**
     * Formats each effect with the given format (placeholders <effect>, <amplifier> and <duration>, the
     * last in seconds) and joins them with ", ".
     */
    public static String getEffectList(List<PotionEffect> effects, String format) {
        // The amplifier is shown one higher, so 0 reads 1. The duration is ticks divided by 20
        // with integer division, so 250 ticks reads 12. An empty list gives an empty string.
        return effects.stream()
                .map(effect -> format
                        .replace("<effect>", effect.getType().getName())
                        .replace("<amplifier>", String.valueOf(effect.getAmplifier() + 1))
                        .replace("<duration>", String.valueOf(effect.getDuration() / 20)))
                .collect(Collectors.joining(", "));
    }
}
