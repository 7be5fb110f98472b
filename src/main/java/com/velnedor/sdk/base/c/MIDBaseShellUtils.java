/*
 * Feeds the commands to one shell process through its standard input, drains its merged output and
 * waits for it to end.
 */
package com.velnedor.sdk.base.c;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Runs shell commands one after the other in one shell (su when isRoot, else sh). */
public class MIDBaseShellUtils {

    /** Returns the shell's exit code once it has ended. */
    public static int execCommand(List<String> commands, boolean isRoot) throws Exception {
        // Errors are merged into the output, so draining one stream covers both.
        Process process = new ProcessBuilder(isRoot ? "su" : "sh").redirectErrorStream(true).start();
        // The stream is closed once exit is written, so the shell also sees end of input.
        try (OutputStream in = process.getOutputStream()) {
            for (String command : commands) {
                in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            }
            in.write("exit\n".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream out = process.getInputStream()) {
            byte[] buffer = new byte[1024];
            while (out.read(buffer) != -1) {
                // The output is read only so that a full pipe cannot stop the shell.
            }
        }
        // Because exit is given no status, the result is the status of the last command the shell
        // ran.
        return process.waitFor();
    }
}
