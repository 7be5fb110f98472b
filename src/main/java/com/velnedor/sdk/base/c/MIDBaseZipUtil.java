/*
 * Builds one zip from the given files and skips null or missing ones. Each entry is named by a
 * prefix plus the file's name.
 */
package com.velnedor.sdk.base.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips log files for upload. */
public class MIDBaseZipUtil {

    /**
     * Writes the files that exist into zipFile, each as folderInZip + its name. When none exists no zip is
     * made, so the caller sends nothing.
     */
    public static void ZipFiles(File zipFile, String folderInZip, File... files) throws IOException {
        List<File> present = new ArrayList<>();
        for (File file : files) {
            if (file != null && file.isFile()) {
                present.add(file);
            }
        }
        if (present.isEmpty()) {
            return;
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : present) {
                // The prefix is joined as is, so "logs/" with a.log gives logs/a.log, while "logs"
                // gives logsa.log. Two files with the same name make a duplicate entry, which
                // ZipOutputStream rejects with an exception.
                zip.putNextEntry(new ZipEntry(folderInZip + file.getName()));
                Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
        }
    }

    public static void compress(File src, File zipFile) throws IOException {
        // With no prefix, the entry is src's own name at the top level of the zip.
        ZipFiles(zipFile, "", src);
    }
}
