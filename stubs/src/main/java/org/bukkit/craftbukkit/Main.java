// Stand-in for CraftBukkit's Main: starts the stand-in server in a working folder (default "run") and reads console lines.
package org.bukkit.craftbukkit;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Takes only an optional working folder as its first argument, where CraftBukkit's Main parses
 * command-line options.
 */
public final class Main {
    private Main() { }

    public static void main(String[] args) throws Exception {
        CraftServer server = CraftServer.start(new File(args.length > 0 ? args[0] : "run"), true);
        server.setExitOnShutdown();
        System.out.println("Done");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.isStopped() && (line = in.readLine()) != null) server.console(line);
        server.stop();
        System.exit(0);
    }
}
