/*
 * Loads Userdata objects from JSON files with the plugin's shared Gson and finds one by UUID in a
 * loaded list.
 */
package com.telberix.uhcf.utils.userdata;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class UserdataUtil {

    private UserdataUtil() {
    }

    /**
     * Reads every userdata file; unreadable or empty files are skipped.
     */
    public static List<Userdata> loadUserdatas(File[] files) {
        List<Userdata> userdatas = new ArrayList<>();
        for (File file : files) {
            String content = FileUtils.readWholeFile(file);
            // A null from readWholeFile skips the file without writing a log line.
            if (content == null) continue;
            try {
                Userdata userdata = UHCF.getInstance().getGson().fromJson(content, Userdata.class);
                // fromJson gives null for empty text. Records without a uuid are dropped as well,
                // since getUserdataByUuid could never match them.
                if (userdata != null && userdata.getUuid() != null) userdatas.add(userdata);
            } catch (RuntimeException e) {
                UHCF.getInstance().log("&cCould not read userdata file " + file.getName() + ": " + e.getMessage());
            }
        }
        return userdatas;
    }

    public static Userdata getUserdataByUuid(UUID uuid, List<Userdata> userdatas) {
        // A linear search in which the first match wins when two records share a UUID; null means
        // there is no match.
        return userdatas.stream().filter(userdata -> uuid.equals(userdata.getUuid())).findFirst().orElse(null);
    }
}
