// Stand-in for mobile-ffmpeg 4.x com.arthenica.mobileffmpeg.FFmpeg: runs the host's ffmpeg binary
// (Debian's /usr/bin/ffmpeg) with the same arguments instead of the bundled native library.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private FFmpeg() {
    }

    /**
     * Runs ffmpeg synchronously and returns its exit code (0 on success, 255 when interrupted).
     * Each line it logs, including the "\r"-separated progress lines, goes to Config's log callback.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        Config.startCommand();
        Process process = null;
        try {
            process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectInput(new File("/dev/null"))
                    .start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty()) {
                        Config.log(line);
                    }
                }
            }
            return process.waitFor();
        } catch (IOException e) {
            Config.log("ffmpeg could not be run: " + e.getMessage());
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return 255;
        }
    }
}
