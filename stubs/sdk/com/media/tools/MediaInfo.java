/* Stand-in for the native video tools: a clip's facts (duration in seconds). */
package com.media.tools;

public class MediaInfo {
    private final long duration;

    public MediaInfo(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
