/*
 * Keeps blacklist records on disk as one Gson-serialized JSON file per user, named after the
 * user's UUID, in a "blacklists" folder inside the plugin data folder. save writes a new file,
 * delete removes one by UUID, and getBlacklistedUsers reads every file in the folder back into a
 * set. Each method creates the folder when it is missing, so they can be called in any order.
 */
package com.telberix.uhcf.staff.staffpunish.utils;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.staff.staffpunish.framework.BlacklistedUser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BlacklistUtils {

    /**
     * Returns true only when no file existed for this UUID, after the create and write are
     * attempted; any I/O errors along the way are printed, not thrown. An existing file is left as
     * is and false is returned, so a save never overwrites a record.
     */
    public static boolean save(BlacklistedUser blacklistedUser) {
        File dir = new File(UHCF.getInstance().getDataFolder(), "blacklists");
        if (!dir.exists()) dir.mkdir();

        String content = UHCF.getInstance().getGson().toJson(blacklistedUser, BlacklistedUser.class);
        File blacklist = new File(dir, blacklistedUser.getUuid().toString() + ".json");

        if (!blacklist.exists()) {
            try {
                blacklist.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // UTF-8 matches the charset getBlacklistedUsers reads with, and try-with-resources
            // closes the writer even if write throws.
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(blacklist), StandardCharsets.UTF_8))) {
                writer.write(content);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    public static void delete(UUID uuid) {
        File dir = new File(UHCF.getInstance().getDataFolder(), "blacklists");
        if (!dir.exists()) dir.mkdir();

        File blacklist = new File(dir, uuid.toString() + ".json");
        // File.delete returns false rather than throwing when the file is absent, and the result
        // is ignored, so deleting an unknown UUID does nothing.
        blacklist.delete();
    }

    public static Set<BlacklistedUser> getBlacklistedUsers() {
        Set<BlacklistedUser> blacklistedUsers = new HashSet<>();
        File dir = new File(UHCF.getInstance().getDataFolder(), "blacklists");
        if (!dir.exists()) dir.mkdir();

        // listFiles gives null when the path cannot be listed, and that case yields an empty set.
        final File[] files = dir.listFiles();
        if (files == null) {
            return new HashSet<>();
        }

        // Every entry in the folder is parsed, whatever its name or extension.
        for (final File file : files) {

            StringBuilder content = new StringBuilder();

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                // Lines are joined without separators, which JSON tolerates because line breaks
                // between tokens are only whitespace.
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            BlacklistedUser blacklistedUser = UHCF.getInstance().getGson().fromJson(content.toString(), BlacklistedUser.class);
            // A HashSet collapses duplicate records according to BlacklistedUser's equals and
            // hashCode.
            blacklistedUsers.add(blacklistedUser);
        }

        return blacklistedUsers;
    }
}
