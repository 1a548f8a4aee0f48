/*
 * Maps a LuckPerms group to a color string written as "0x" plus six hex digits, by comparing the
 * group's name against a fixed list of fifteen names and returning a default for any other name.
 */
package com.telberix.uhcf.utils.website;

import net.luckperms.api.model.group.Group;

public class RankColorUtil {

    /**
     * The checks run top to bottom and the first equal name wins. Matching is exact and
     * case-sensitive. A null group throws NullPointerException at the first getName call.
     */
    public static String getRankColor(Group group) {
        if (group.getName().equals("pigeon")) return "0x4afff9";
        if (group.getName().equals("crow")) return "0x9b4aff";
        if (group.getName().equals("eagle")) return "0xffc94a";
        if (group.getName().equals("kunai")) return "0xff684a";
        if (group.getName().equals("custom")) return "0x5cff4a";
        if (group.getName().equals("builder")) return "0x367812";
        if (group.getName().equals("media")) return "0x3edb00";
        if (group.getName().equals("partner")) return "0xe62bff";
        if (group.getName().equals("jr-helper")) return "0xffff38";
        // helper shares its value with jr-helper, and sr-mod below shares its value with mod.
        if (group.getName().equals("helper")) return "0xffff38";
        if (group.getName().equals("mod")) return "0x2969ff";
        if (group.getName().equals("sr-mod")) return "0x2969ff";
        if (group.getName().equals("admin")) return "0xff7b00";
        if (group.getName().equals("developer")) return "0x007bff";
        if (group.getName().equals("owner")) return "0xc40000";
        // Any name not listed above gets this value, including differently cased or padded forms
        // such as "Mod".
        return "0x969696";
    }

}
