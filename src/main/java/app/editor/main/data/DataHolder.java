package app.editor.main.data;

/**
 * One video collage export as the worker carries it out: the FFmpeg arguments, the MP4 they write
 * and the length of the video in seconds (what FFmpeg's "time=" progress is measured against).
 */
public class DataHolder {
    public String[] command;
    public String outputPath;
    /**
     * Must be above zero, because ProgressRunnable divides by it to get the percentage.
     */
    public float duration;
}
