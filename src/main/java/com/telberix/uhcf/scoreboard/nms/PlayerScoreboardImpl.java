/*
 * Collects the lines of one round and, on update, draws them to a "sidebar" objective on the
 * player's own scoreboard. update works on a copy of the lines, inserts the staff section for
 * players the manager marks, and draws at most 15 rows. Row i uses the colour code of
 * ChatColor.values()[i] as its entry and a team named sidebar plus i. Its score is size - i, so
 * rows appear top to bottom. Every public method is synchronized on this instance, and drawing
 * also locks the Bukkit scoreboard.
 */
package com.telberix.uhcf.scoreboard.nms;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.scoreboard.ScoreboardManager;
import com.telberix.uhcf.utils.Color;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * A sidebar on the player's own Bukkit scoreboard. Each line is a team whose prefix and suffix hold
 * the text (16 characters each on 1.8), shown on an invisible colour-code entry.
 */
public class PlayerScoreboardImpl extends ScoreboardAbstract {

    /**
     * The cap also keeps the row index inside ChatColor.values(), which has more than 15
     * constants. Lines past 15, staff lines included, are not drawn.
     */
    private static final int MAX_LINES = 15;

    private final Player player;
    private final Scoreboard scoreboard;
    private final Objective objective;
    private final ScoreboardManager manager;

    private final List<Line> lines;
    /**
     * Set by setUpdate and reset by clear. update hides the board unless this is true or the staff
     * section is on.
     */
    private boolean update;
    /**
     * Counts the rows the previous update drew, so rows that are no longer needed can have their
     * scores reset.
     */
    private int shownLines;

    public PlayerScoreboardImpl(Player player, Scoreboard scoreboard, ScoreboardManager manager) {
        this.player = player;
        this.scoreboard = scoreboard;
        this.manager = manager;
        this.lines = new ArrayList<>();

        // The objective is registered once per scoreboard; a second instance on the same
        // scoreboard would fail on the duplicate objective name.
        this.objective = scoreboard.registerNewObjective("sidebar", "dummy");
        objective.setDisplayName(manager.getTitle());
    }

    @Override
    public synchronized void clear() {
        lines.clear();
        update = false;
    }

    @Override
    public synchronized void update() {
        // The staff lines go only into this copy and never enter the collected list.
        List<Line> shown = new ArrayList<>(lines);
        if (manager.isStaffScoreboard(player)) addStaffLines(shown);

        synchronized (scoreboard) {
            // Staff viewers always get a board, even in a round that was not marked, because the
            // staff section alone gives it lines.
            if (shown.isEmpty() || !(update || manager.isStaffScoreboard(player))) {
                objective.setDisplaySlot(null);
                return;
            }

            int size = Math.min(shown.size(), MAX_LINES);
            for (int i = 0; i < size; i++) {
                // Row 0 uses the code of ChatColor.values()[0], row 1 the next one, and so on. The
                // codes render as empty text, so only the team prefix and suffix show.
                String entry = ChatColor.values()[i].toString();
                Team team = scoreboard.getTeam("sidebar" + i);
                // The team and its entry are created once per row index and reused on later
                // updates.
                if (team == null) {
                    team = scoreboard.registerNewTeam("sidebar" + i);
                    team.addEntry(entry);
                }

                String text = shown.get(i).left + shown.get(i).right;
                // A 20-character text is split into 16 + 4 characters. If character 16 is the
                // colour marker, the prefix is cut to 15 and the suffix starts with the whole
                // code.
                String prefix = text.length() > 16 ? text.substring(0, 16) : text;
                // A colour code is never cut in two.
                if (prefix.endsWith(String.valueOf(ChatColor.COLOR_CHAR))) prefix = prefix.substring(0, prefix.length() - 1);
                String suffix = text.substring(prefix.length());
                // The suffix would otherwise start in the default colour. The codes prepended here
                // count toward the suffix's 16 characters.
                if (!suffix.isEmpty()) suffix = ChatColor.getLastColors(prefix) + suffix;

                team.setPrefix(prefix);
                // Text longer than the two halves is cut: 40 characters with no colour code keep
                // 16 + 16 of them.
                team.setSuffix(suffix.length() > 16 ? suffix.substring(0, 16) : suffix);
                // With 5 rows the scores run from 5 down to 1, so row 0 is on top.
                objective.getScore(entry).setScore(size - i);
            }

            // Rows from the last update beyond the new size leave the sidebar, while their teams
            // stay for reuse.
            for (int i = size; i < shownLines; i++) {
                scoreboard.resetScores(ChatColor.values()[i].toString());
            }
            shownLines = size;

            objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        }
    }

    /**
     * The staff section goes above the bottom separator, or at the end of a board without one.
     */
    private void addStaffLines(List<Line> shown) {
        // Scans back for the last separator above index 0. For [sep, a, b, sep, footer] it stops
        // at 3 and the staff lines go before that separator. If only the top separator exists, or
        // none, they are appended at the end.
        int bottom = shown.size() - 1;
        while (bottom > 0 && !shown.get(bottom).separator) bottom--;
        int index = bottom > 0 ? bottom : shown.size();

        List<Line> staffLines = new ArrayList<>();
        // A gray blank line sets the staff section apart from the lines above it, unless the
        // section lands at the very top.
        if (index > 0) staffLines.add(new Line(ChatColor.GRAY.toString(), "", false));
        staffLines.add(new Line(Color.translate("&b&lStaff:"), "", false));
        staffLines.add(new Line(Color.translate("&f Staff Mode&7: "), onOff(UHCF.getInstance().getStaffModeController().isInStaffMode(player)), false));
        staffLines.add(new Line(Color.translate("&f Vanished&7: "), onOff(UHCF.getInstance().getVanishManager().isVanished(player)), false));
        staffLines.add(new Line(Color.translate("&f Online&7: &b"), Bukkit.getOnlinePlayers().size() + "", false));

        shown.addAll(index, staffLines);
    }

    private String onOff(boolean on) {
        return on ? Color.translate("&aOn") : Color.translate("&cOff");
    }

    @Override
    public synchronized boolean isEmpty() {
        return lines.isEmpty();
    }

    @Override
    public synchronized void setUpdate(boolean update) {
        this.update = update;
    }

    @Override
    public synchronized void add(String left, String right) {
        lines.add(new Line(left, right, false));
    }

    @Override
    public synchronized boolean contains(String left, String right) {
        // Both halves must match, so a blank line made with one colour differs from a blank line
        // made with another.
        return lines.stream().anyMatch(line -> line.left.equals(left) && line.right.equals(right));
    }

    @Override
    public synchronized void addEmptyLine(ChatColor color) {
        add(color.toString(), "");
    }

    @Override
    public synchronized boolean containsColor(ChatColor color) {
        return contains(color.toString(), "");
    }

    @Override
    public synchronized void addLine(ChatColor color) {
        lines.add(new Line(color + manager.getLine(), "", true));
    }

    @Override
    public synchronized void addLinesAndFooter(boolean normal) {
        // Only one trailing blank line is dropped, so [a, §7] becomes [a] before framing.
        if (!normal && !lines.isEmpty() && lines.get(lines.size() - 1).isBlank()) lines.remove(lines.size() - 1);

        lines.add(0, new Line(manager.getLine(), "", true));
        // No second separator is added when one already ends the list. An empty list therefore
        // ends up with a single separator.
        if (!lines.get(lines.size() - 1).separator) lines.add(new Line(manager.getLine(), "", true));

        // An empty footer setting adds no line at all.
        if (!manager.getFooter().isEmpty()) lines.add(new Line(manager.getFooter(), "", false));
    }

    private static class Line {
        private final String left;
        private final String right;
        /**
         * Marks separator rows; addStaffLines uses this to find the bottom separator, and
         * addLinesAndFooter uses it to avoid a doubled one.
         */
        private final boolean separator;

        private Line(String left, String right, boolean separator) {
            this.left = left;
            this.right = right;
            this.separator = separator;
        }

        /**
         * A blank line is a bare colour code.
         */
        private boolean isBlank() {
            // addEmptyLine(ChatColor.GRAY) gives left "§7" and right "", which counts as blank.
            // Any added text, or a separator, is not blank.
            return !separator && right.isEmpty() && left.length() == 2 && left.charAt(0) == ChatColor.COLOR_CHAR;
        }
    }
}
