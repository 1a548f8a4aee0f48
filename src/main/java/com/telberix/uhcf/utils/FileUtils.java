/*
 * Creates, lists, reads and writes UTF-8 files, printing IOExceptions or returning null in their
 * place.
 */
package com.telberix.uhcf.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Plain file helpers for the JSON data files. None of them throws a checked exception, because
 * callers use them inside lambdas.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Returns the file in the directory, creating the directory and an empty file when missing.
     */
    public static File getOrCreateFile(File dir, String fileName) {
        // The result of mkdirs is not checked; a failed create shows up next as an IOException.
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            if (!file.exists()) file.createNewFile();
        } catch (IOException e) {
            // Printed only; the File is returned whether or not it now exists.
            e.printStackTrace();
        }
        return file;
    }

    public static void writeString(File file, String content) {
        try {
            // Creates missing parent directories, then replaces the whole file content.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file's content, or null when the file cannot be read or holds nothing, so callers
     * never hand an empty string to Gson.
     */
    public static String readWholeFile(File file) {
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Whitespace-only content counts as empty.
            return content.trim().isEmpty() ? null : content;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the files in the directory (never null), creating the directory when missing.
     */
    public static File[] getAllFiles(File dir) {
        if (!dir.exists()) dir.mkdirs();
        // Subdirectories are filtered out; listFiles gives null on an I/O error.
        File[] files = dir.listFiles(File::isFile);
        return files == null ? new File[0] : files;
    }
}
