/*
 * Base test class that boots a server with the plug-in in a fresh per-process work directory and
 * drives it through console lines. start() wipes the directory, creates the plug-in data folder,
 * lets the caller seed files and then starts the server. run() collects console output, board()
 * polls the sidebar, and stopServer() shuts down after each test class. The static fields are
 * shared by all tests of a class.
 */
package com.telberix.uhcf;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterAll;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** Base of the tests: starts the stand-in server with the plug-in (one per test class and JVM) and drives its console. */
public abstract class ServerTest {
    protected static CraftServer server;
    protected static File dataFolder;

    /** Starts the server; {@code prepare} may write saved data into the plug-in's data folder first. */
    protected static void start(DataWriter prepare) throws Exception {
        // The process id keeps parallel test JVMs in separate directories.
        Path work = Path.of("target", "server", String.valueOf(ProcessHandle.current().pid()));
        if (Files.exists(work)) try (Stream<Path> files = Files.walk(work)) {
            // Reverse order deletes children before their parents, because File.delete fails on a
            // non-empty directory.
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        dataFolder = work.resolve("plugins/UHCF").toFile();
        dataFolder.mkdirs();
        // Seeding happens before the server starts, so the plug-in finds the files when it
        // enables.
        if (prepare != null) prepare.write(dataFolder);
        server = CraftServer.start(work.toFile());
    }

    protected static void start() throws Exception {
        start(null);
    }

    /** Runs console lines in order and returns what was printed meanwhile. */
    protected static String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        // Output of each line is appended in the same order as the lines were run.
        for (String line : lines) out.append(server.console(line));
        return out.toString();
    }

    /** The sidebar is redrawn by the scoreboard threads every 100 ms of real time. */
    protected static String board(String name, String expected) throws Exception {
        String out = run("board " + name);
        // Retries up to 30 times at 100 ms, about 3 s, and returns the last output even without a
        // match, so the caller still has to assert on it.
        for (int i = 0; i < 30 && !out.contains(expected); i++) {
            Thread.sleep(100);
            out = run("board " + name);
        }
        return out;
    }

    protected static void write(String path, String text) throws IOException {
        File file = new File(dataFolder, path);
        // Creates missing subdirectories so nested paths such as factions/ can be written.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    @AfterAll
    static void stopServer() throws Exception {
        // Tests that stop the server themselves leave nothing to stop here.
        if (server != null && !server.isStopped()) server.stop();
        // Cleared so the next test class starts with no server.
        server = null;
    }

    protected interface DataWriter {
        void write(File dataFolder) throws IOException;
    }
}
