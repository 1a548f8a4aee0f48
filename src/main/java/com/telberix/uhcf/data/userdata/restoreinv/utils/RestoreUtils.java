/*
 * Stores restore snapshots as JSON files under restores/<player UUID>/<restore UUID>.json in the
 * plugin data folder. setupDirectories must run first, because every path is resolved against the
 * static dir it sets. Writes turn a RestoreData into JSON with the plugin's Gson instance. Reads
 * list a player's folder, parse each file and collect the results in a sorted set. I/O and parse
 * failures are printed and skipped rather than thrown.
 */
package com.telberix.uhcf.data.userdata.restoreinv.utils;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.restoreinv.framework.RestoreData;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.TreeSet;

public class RestoreUtils {
    /**
     * Root restores folder; null until setupDirectories runs.
     */
    public static File dir;

    public static void setupDirectories() {
        File fileDir = new File(UHCF.getInstance().getDataFolder(), "restores");

        // mkdir creates only the last level, so the plugin data folder must already exist; its
        // boolean result is not checked.
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        dir = fileDir;
    }

    public static File getOrCreatePlayerDir(String playerUuid) {
        File file = new File(RestoreUtils.dir, playerUuid);
        if (!file.exists()) file.mkdir();
        return file;
    }

    public static void createRestoreFile(String playerUuid, RestoreData restore) {
        String content = UHCF.getInstance().getGson().toJson(restore, RestoreData.class);

        // The file is named after the restore's own UUID, so saving the same RestoreData again
        // targets the same file.
        File restoreFile = new File(getOrCreatePlayerDir(playerUuid), restore.getRestoreUuid().toString() + ".json");
        if (!restoreFile.exists()) {
            try {
                restoreFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Opening a FileOutputStream truncates existing content, so the file holds only the new
        // JSON.
        try (BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(restoreFile), StandardCharsets.UTF_8)
        )) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveRestoreFile(String playerUuid, RestoreData restore) {
        deleteRestoreFile(playerUuid, restore);
        createRestoreFile(playerUuid, restore);
    }

    public static void deleteRestoreFile(String playerUuid, RestoreData restore) {
        File restoreFile = new File(getOrCreatePlayerDir(playerUuid), restore.getRestoreUuid().toString() + ".json");
        restoreFile.delete();
    }

    /**
     * Returns null only when the player folder cannot be listed; an empty folder yields an empty
     * set.
     */
    public static TreeSet<RestoreData> readRestoresFile(String playerUuid) {
        // No comparator is given, so order and duplicate removal follow RestoreData's natural
        // ordering.
        TreeSet<RestoreData> restores = new TreeSet<>();

        File file = new File(RestoreUtils.dir + File.separator + playerUuid);
        if (!file.exists()) file.mkdir();

        File[] files = file.listFiles();
        if (files == null) return null;

        for (File restoreFile : files) {
            // Empty or unreadable files come back null and are skipped.
            String content = readFile(restoreFile);
            if (content == null) continue;

            RestoreData restore;
            try {
                restore = UHCF.getInstance().getGson().fromJson(content, RestoreData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
                continue;
            }
            restores.add(restore);
        }

        return restores;
    }

    private static String readFile(File file) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)
        )) {
            StringBuilder builder = new StringBuilder();
            String str;

            // readLine drops line breaks, so multi-line JSON is joined into one line, which Gson
            // still parses.
            while ((str = reader.readLine()) != null) {
                builder.append(str);
            }

            if (builder.length() == 0) return null;

            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
