package com.telberix.uhcf.data.userdata.storage.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.storage.StorageManager;
import com.telberix.uhcf.data.userdata.storage.storages.StorageMeta;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Player storages are kept as UTF-8 JSON files named after the owner's uuid, under
 * storages/<lowercased type> in the plugin data folder.
 */
public final class StorageSerializer {

    /**
     * @param storageType the storage type that is requested.
     * @param storageOwnerUniqueId the uuid of the player who's storage must be found.
     * @return a file object with the player storage data file, or null if it does not exist.
     */
    public static File getStorageFile(StorageType storageType, UUID storageOwnerUniqueId) {
        // The type directory is created even on a plain lookup, which lets save create the file
        // without making parents.
        File storageDir = new File(getStoragePath(storageType));

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        File storageFile = new File(storageDir, storageOwnerUniqueId.toString() + ".json");

        if (!storageFile.exists()) {
            return null;
        }

        return storageFile;
    }

    /**
     * Loads the storage meta of a player
     * @param storageType the type of storage that needs to be loaded
     * @param storageOwnerUniqueId the uuid of the player.
     */
    @SuppressWarnings("unchecked")
    public static <T extends StorageMeta> T load(StorageType storageType, UUID storageOwnerUniqueId) {
        File storageFile = getStorageFile(storageType, storageOwnerUniqueId);

        if (storageFile == null) {
            return null;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson fills in the holder that the storage manager builds for this type and owner instead
        // of constructing a StorageMeta itself.
        gsonBuilder.registerTypeAdapter(StorageMeta.class, new StorageInstanceCreator(storageType, storageOwnerUniqueId));
        Gson gson = gsonBuilder.create();

        // The cast is unchecked; callers must request the subclass that matches storageType.
        T storage = (T) gson.fromJson(readContent(storageFile), StorageMeta.class);
        // Called only after Gson has populated the fields.
        storage.unSerialize();

        return storage;
    }

    /**
     * Saves the storage to it's file
     */
    public static <T extends StorageMeta> void save(T storage) {
        File storageFile = getStorageFile(storage.getStorageType(), storage.getStorageOwnerUniqueId());

        if (storageFile == null) {
            // This is the same path getStorageFile checks, and that call has already created the
            // directory.
            storageFile = new File(getStoragePath(storage.getStorageType()), storage.getStorageOwnerUniqueId() + ".json");
            try {
                storageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // Saving uses the plugin's shared Gson, while loading builds its own with the instance
        // creator.
        String json = UHCF.getInstance().getGson().toJson(storage, StorageMeta.class);
        writeContent(json, storageFile);
    }

    /**
     * Writes content to a file
     * @param content the content to write
     * @param file the file to write it to.
     */
    private static void writeContent(String content, File file) {
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),
                StandardCharsets.UTF_8))) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param file the file that needs to be read.
     * @return a string of the content of a file.
     */
    private static String readContent(File file) {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                StandardCharsets.UTF_8))) {

            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped while joining. JSON does not depend on them, because
                // whitespace between tokens is insignificant and strings cannot hold raw newlines.
                content.append(line);
            }

        } catch (IOException e) {
            // On a read error, the content read so far is returned.
            e.printStackTrace();
        }

        return content.toString();
    }

    private static String getStoragePath(StorageType storageType) {
        return UHCF.getInstance().getDataFolder() + File.separator + "storages"
                + File.separator + storageType.toString().toLowerCase();
    }

    private static class StorageInstanceCreator implements InstanceCreator<StorageMeta> {

        private final StorageType storageType;
        private final UUID storageOwnerUniqueId;

        public StorageInstanceCreator(StorageType storageType, UUID storageOwnerUniqueId) {
            this.storageType = storageType;
            this.storageOwnerUniqueId = storageOwnerUniqueId;
        }

        @Override
        public StorageMeta createInstance(Type type) {
            StorageManager storageManager = UHCF.getInstance().getStorageManager();
            return storageManager.initializeStorageHolder(storageType, storageOwnerUniqueId);
        }

    }
}
