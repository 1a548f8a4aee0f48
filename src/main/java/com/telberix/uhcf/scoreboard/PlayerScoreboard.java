/*
 * Contract for a per-player sidebar that is rebuilt in rounds. clear empties the lines and the
 * update mark, the add methods append lines, setUpdate marks the round for showing, and update
 * pushes the result to the client.
 */
package com.telberix.uhcf.scoreboard;

import org.bukkit.ChatColor;

/**
 * One player's sidebar. Lines are collected between clear() and update(), which shows them.
 */
public interface PlayerScoreboard {

    void clear();

    /**
     * Shows the collected lines, or hides the sidebar when nothing was marked for showing.
     */
    void update();

    boolean isEmpty();

    void setUpdate(boolean update);

    /**
     * A line made of a placeholder and its value; the value may be "".
     */
    void add(String left, String right);

    /**
     * Matches both halves exactly; containsColor relies on this with a bare colour code and an
     * empty value.
     */
    boolean contains(String left, String right);

    /**
     * A blank line; its colour keeps it apart from the other blank lines.
     */
    void addEmptyLine(ChatColor color);

    boolean containsColor(ChatColor color);

    /**
     * A separator line in the given colour.
     */
    void addLine(ChatColor color);

    /**
     * Frames the lines with separator lines and adds the footer. The timers view (normal false)
     * loses its trailing blank line first.
     */
    void addLinesAndFooter(boolean normal);
}
