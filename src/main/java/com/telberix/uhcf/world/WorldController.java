/*
 * Keeps a main world and a backup world loaded for each WorldType, and refreshes a backup by
 * copying the main world's folder on disk. The constructor must run once while the server can load
 * worlds, and it publishes itself as the static instance before loading anything.
 * createBackupWorld saves the main world, unloads the backup, deletes and recopies the backup's
 * folder, then loads it again, so files are never copied into a world that is still loaded.
 */
package com.telberix.uhcf.world;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.world.listener.ServerJoinListener;
import com.telberix.uhcf.world.type.WorldType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;

/**
 * Loads, or creates when missing, the main and backup world of every WorldType, and sends joining
 * players to the game world.
 */
public class WorldController {

    @Getter private static WorldController instance;

    public WorldController() {
        // The instance is set before the worlds load, so getInstance() already works while they
        // do.
        instance = this;

        // Both names of every type are loaded, and a new world folder is created when none exists.
        for (WorldType worldType : WorldType.values()) {
            loadWorld(worldType.getMainWorldName(), worldType);
            loadWorld(worldType.getBackupWorldName(), worldType);
        }

        // The join listener is registered only after all worlds are loaded.
        Bukkit.getPluginManager().registerEvents(new ServerJoinListener(), UHCF.getInstance());
    }

    /**
     * The WorldType's environment is applied, so a newly created backup gets the same dimension as
     * its main world.
     */
    private World loadWorld(String name, WorldType worldType) {
        // createWorld hands back the world when it is already loaded.
        return new WorldCreator(name).environment(worldType.getWorldEnvironment()).createWorld();
    }

    /**
     * Replaces the backup world with a copy of the saved main world. Players in the backup world
     * are moved to the main world's spawn first.
     */
    public void createBackupWorld(WorldType worldType) {
        World mainWorld = Bukkit.getWorld(worldType.getMainWorldName());
        if (mainWorld == null) return;
        // Saving first writes the main world's current state to disk, so the copy below reflects
        // it.
        mainWorld.save();

        World backupWorld = Bukkit.getWorld(worldType.getBackupWorldName());
        if (backupWorld != null) {
            // Players are moved out before unloading, because Bukkit refuses to unload a world
            // that still has players in it.
            backupWorld.getPlayers().forEach(player -> player.teleport(mainWorld.getSpawnLocation()));
            // false skips saving the old backup, since its folder is deleted next anyway.
            Bukkit.unloadWorld(backupWorld, false);
        }

        Path source = mainWorld.getWorldFolder().toPath();
        Path target = new File(Bukkit.getWorldContainer(), worldType.getBackupWorldName()).toPath();
        try {
            // The old backup folder is removed first, so files that no longer exist in the main
            // world do not linger in the copy.
            deleteFolder(target);
            try (Stream<Path> paths = Files.walk(source)) {
                // Files.walk lists a directory before its contents, so createDirectories always
                // runs before any file is copied into that directory.
                for (Path path : (Iterable<Path>) paths::iterator) {
                    String fileName = path.getFileName().toString();
                    // A copied uid.dat or session.lock would clash with the main world.
                    if (fileName.equals("uid.dat") || fileName.equals("session.lock")) continue;

                    // Each path keeps its place under the new root, so main/region/r.0.0.mca maps
                    // to backup/region/r.0.0.mca, and the source root maps to the backup folder
                    // itself.
                    Path copy = target.resolve(source.relativize(path).toString());
                    if (Files.isDirectory(path)) Files.createDirectories(copy);
                    else Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            UHCF.getInstance().log("- &cFailed to back up &b" + worldType.getMainWorldName() + " &cto &b" + worldType.getBackupWorldName() + "&c.");
            // The backup world was unloaded above; rollbacks need it loaded, half copied or not.
            loadWorld(worldType.getBackupWorldName(), worldType);
            return;
        }

        loadWorld(worldType.getBackupWorldName(), worldType);
        UHCF.getInstance().log("- &7Backed up &b" + worldType.getMainWorldName() + " &7to &b" + worldType.getBackupWorldName() + "&7.");
    }

    private void deleteFolder(Path folder) throws IOException {
        if (!Files.exists(folder)) return;

        try (Stream<Path> paths = Files.walk(folder)) {
            // Reverse order puts deeper paths first, so each directory is already empty by the
            // time it is deleted.
            for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(path);
            }
        }
    }
}
