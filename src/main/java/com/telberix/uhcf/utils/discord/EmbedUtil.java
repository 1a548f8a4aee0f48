/*
 * Builds JDA embed builders, each styled for one kind of Discord message. Every method works the
 * same way: it sets a fixed title and colour, sets the description only when one is given, and
 * uses the caller's footer or falls back to the title text. The builder is returned unbuilt, so
 * callers can add fields or change it before calling build().
 */
package com.telberix.uhcf.utils.discord;

import java.awt.Color;

import javax.annotation.Nullable;

import net.dv8tion.jda.api.EmbedBuilder;

public class EmbedUtil {

    /**
     * Lead-command style in red. With a null description the embed carries only its title and
     * footer.
     */
    public static EmbedBuilder createEmbedForLead(@Nullable String description, @Nullable String footer) {
        EmbedBuilder embedBuilder = new EmbedBuilder();

        embedBuilder.setTitle("Ironvale ~ Discord Lead Commands");
        embedBuilder.setColor(Color.red);

        // The call is skipped for null, so the builder keeps no description rather than receiving
        // null.
        if (description != null) {
            embedBuilder.setDescription(description);
        }

        // A null footer falls back to the title text, so every embed made here has a footer:
        // footer null gives a footer equal to the title.
        if (footer != null) {
            embedBuilder.setFooter(footer);
        } else {
            embedBuilder.setFooter("Ironvale ~ Discord Lead Commands");
        }

        return embedBuilder;
    }

    /**
     * Staff-command style in orange, with the same null handling as the lead embed.
     */
    public static EmbedBuilder createEmbedForStaff(@Nullable String description, @Nullable String footer) {
        EmbedBuilder embedBuilder = new EmbedBuilder();

        embedBuilder.setTitle("Ironvale ~ Discord Staff Commands");
        embedBuilder.setColor(Color.orange);

        if (description != null) {
            embedBuilder.setDescription(description);
        }

        if (footer != null) {
            embedBuilder.setFooter(footer);
        } else {
            embedBuilder.setFooter("Ironvale ~ Discord Staff Commands");
        }

        return embedBuilder;
    }

    /**
     * General Discord style in white. The description and footer rules are the same as above.
     */
    public static EmbedBuilder createEmbedForDiscord(@Nullable String description, @Nullable String footer) {
        EmbedBuilder embedBuilder = new EmbedBuilder();

        embedBuilder.setTitle("Ironvale ~ Discord General");
        embedBuilder.setColor(Color.WHITE);

        if (description != null) {
            embedBuilder.setDescription(description);
        }

        if (footer != null) {
            embedBuilder.setFooter(footer);
        } else {
            embedBuilder.setFooter("Ironvale ~ Discord General");
        }

        return embedBuilder;
    }

    /**
     * Factions style in magenta. The footer defaults to the title when null.
     */
    public static EmbedBuilder createEmbedForFactions(@Nullable String description, @Nullable String footer) {
        EmbedBuilder embedBuilder = new EmbedBuilder();

        embedBuilder.setTitle("Ironvale ~ Factions");
        embedBuilder.setColor(Color.magenta);

        if (description != null) {
            embedBuilder.setDescription(description);
        }

        if (footer != null) {
            embedBuilder.setFooter(footer);
        } else {
            embedBuilder.setFooter("Ironvale ~ Factions");
        }

        return embedBuilder;
    }

    /**
     * Auth style in cyan. The footer defaults to the title when null.
     */
    public static EmbedBuilder createEmbedForAuth(@Nullable String description, @Nullable String footer) {
        EmbedBuilder embedBuilder = new EmbedBuilder();

        embedBuilder.setTitle("Ironvale ~ Auth");
        embedBuilder.setColor(Color.cyan);

        if (description != null) {
            embedBuilder.setDescription(description);
        }

        if (footer != null) {
            embedBuilder.setFooter(footer);
        } else {
            embedBuilder.setFooter("Ironvale ~ Auth");
        }

        return embedBuilder;
    }

    /**
     * Link style in yellow. The footer defaults to the title when null.
     */
    public static EmbedBuilder createEmbedForLink(@Nullable String description, @Nullable String footer) {
        EmbedBuilder embedBuilder = new EmbedBuilder();

        embedBuilder.setTitle("Ironvale ~ Link");
        embedBuilder.setColor(Color.yellow);

        if (description != null) {
            embedBuilder.setDescription(description);
        }

        if (footer != null) {
            embedBuilder.setFooter(footer);
        } else {
            embedBuilder.setFooter("Ironvale ~ Link");
        }

        return embedBuilder;
    }
}
