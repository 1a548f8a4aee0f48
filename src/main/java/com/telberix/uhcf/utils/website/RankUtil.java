/*
 * Maps a LuckPerms group to a "#"-prefixed hex color string. It uses the same fifteen group names
 * as RankColorUtil with different values, so renaming or adding a rank means editing both.
 */
package com.telberix.uhcf.utils.website;

import net.luckperms.api.model.group.Group;

public class RankUtil {

    /**
     * Comparison is exact and case-sensitive, and the first matching name returns. A null group
     * throws NullPointerException on the first getName call.
     */
    public static String getRankColor(Group group) {
        if (group.getName().equals("pigeon")) return "#68e7fb";
        if (group.getName().equals("crow")) return "#7752f4";
        if (group.getName().equals("eagle")) return "#f1ca3e";
        if (group.getName().equals("kunai")) return "#fe4b21";
        if (group.getName().equals("custom")) return "#00ff5f";
        if (group.getName().equals("builder")) return "#0c751b";
        if (group.getName().equals("media")) return "#54bd54";
        if (group.getName().equals("partner")) return "#a010db";
        if (group.getName().equals("jr-helper")) return "#ffed5f";
        // jr-helper and helper share one value, as do mod and sr-mod.
        if (group.getName().equals("helper")) return "#ffed5f";
        if (group.getName().equals("mod")) return "#1e49dc";
        if (group.getName().equals("sr-mod")) return "#1e49dc";
        if (group.getName().equals("admin")) return "#ff4d00";
        if (group.getName().equals("developer")) return "#2a7ded";
        if (group.getName().equals("owner")) return "#a10000";
        // Every unlisted group name falls through to this default.
        return "#bababa";
    }

}
