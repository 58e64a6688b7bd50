// Stand-in for mobile-ffmpeg 4.x com.arthenica.mobileffmpeg.LogCallback: receives each line ffmpeg logs.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
