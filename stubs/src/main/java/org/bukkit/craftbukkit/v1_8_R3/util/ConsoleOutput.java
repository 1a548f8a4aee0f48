// Stand-in for the server console's output: System.out, teed so that the in-process API can collect what a line printed.
package org.bukkit.craftbukkit.v1_8_R3.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public final class ConsoleOutput extends OutputStream {
    private static ConsoleOutput instance;
    private final PrintStream original;
    private ByteArrayOutputStream capture;

    private ConsoleOutput(PrintStream original) { this.original = original; }

    /** Tees System.out (once per JVM). */
    public static synchronized void install() {
        if (instance != null) return;
        instance = new ConsoleOutput(System.out);
        System.setOut(new PrintStream(instance, true, StandardCharsets.UTF_8));
    }

    public static synchronized void begin() { instance.capture = new ByteArrayOutputStream(); }

    public static String end() {
        System.out.flush();
        synchronized (ConsoleOutput.class) {
            String text = instance.capture.toString(StandardCharsets.UTF_8);
            instance.capture = null;
            return text;
        }
    }

    @Override
    public void write(int b) {
        synchronized (ConsoleOutput.class) {
            original.write(b);
            if (capture != null) capture.write(b);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) {
        synchronized (ConsoleOutput.class) {
            original.write(b, off, len);
            if (capture != null) capture.write(b, off, len);
        }
    }

    @Override
    public void flush() { original.flush(); }

    /** Log handler printing "[LEVEL] message" (and any stack trace) to the console. */
    public static Handler handler() {
        return new Handler() {
            @Override
            public void publish(LogRecord record) {
                String message = record.getParameters() == null ? record.getMessage() : java.text.MessageFormat.format(record.getMessage(), record.getParameters());
                System.out.println("[" + record.getLevel().getName() + "] " + org.bukkit.ChatColor.stripColor(message));
                if (record.getThrown() != null) record.getThrown().printStackTrace(System.out);
            }

            @Override
            public void flush() { System.out.flush(); }

            @Override
            public void close() { }
        };
    }
}
