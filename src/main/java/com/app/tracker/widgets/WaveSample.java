package com.app.tracker.widgets;

/**
 * One reading of the microphone level while recording.
 */
public class WaveSample {
    // Milliseconds since the recording started.
    public final long time;
    // Peak amplitude since the previous reading, 0..32767.
    public final int amplitude;

    public WaveSample(long time, int amplitude) {
        this.time = time;
        this.amplitude = amplitude;
    }
}
