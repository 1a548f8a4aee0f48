/*
 * Builds Bungee chat text components whose colour-translated label can optionally show hover text
 * and run a command when clicked. The two overloads differ only in where the hover text comes
 * from.
 */
package com.telberix.uhcf.utils.format;

import com.telberix.uhcf.utils.Color;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

public class ComponentUtil {
    /**
     * The single command string serves both events: the hover shows the command itself and a click
     * runs it. For example, ("Accept", "/accept", true, true) shows "/accept" on hover and runs it
     * on click.
     */
    public static TextComponent createTextComponent(String name, String command, boolean hoverEvent, boolean clickEvent) {
        TextComponent textComponent = new TextComponent(Color.translate(name));
        if (hoverEvent) {
            textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(command).create()));
        }

        if (clickEvent) {
            textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
        }

        return textComponent;
    }

    /**
     * Separates the text shown on hover from the command that is run. When clickEvent is false,
     * the command argument is ignored.
     */
    public static TextComponent createTextComponent(String name, String hoverText, String command, boolean hoverEvent, boolean clickEvent) {
        TextComponent textComponent = new TextComponent(Color.translate(name));
        if (hoverEvent) {
            textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hoverText).create()));
        }

        if (clickEvent) {
            textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
        }

        return textComponent;
    }
}
