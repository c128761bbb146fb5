// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo.b;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The recorder's core: the sections recorded so far (files in the cache folder, with their
 * lengths), capped at the longest recording; l joins them.
 */
public class g {
    private final File cacheDir;
    private final long maxDuration;
    final List<File> sections = new ArrayList<>();
    final List<Long> durations = new ArrayList<>();
    private long startedAt = -1;
    private f l;

    public g(String cacheDir, String videoFilepath, long maxDuration) {
        this.cacheDir = new File(cacheDir);
        this.maxDuration = maxDuration;
        this.l = new f(this, videoFilepath);
    }

    public boolean isRecording() {
        return startedAt >= 0;
    }

    public boolean isFull() {
        return totalDuration() >= maxDuration;
    }

    public boolean begin() {
        if (isRecording() || isFull()) {
            return false;
        }
        startedAt = SystemClock.uptimeMillis();
        return true;
    }

    /** Ends the running section and writes its file; returns its length in ms, or -1. */
    public long end() {
        if (!isRecording()) {
            return -1;
        }
        long duration = Math.min(SystemClock.uptimeMillis() - startedAt, maxDuration - totalDuration());
        startedAt = -1;
        cacheDir.mkdirs();
        File section = new File(cacheDir, "section_" + System.nanoTime() + ".mp4");
        try {
            FileOutputStream out = new FileOutputStream(section);
            try {
                out.write(("section " + sections.size() + " " + duration + "ms\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return -1;
        }
        sections.add(section);
        durations.add(duration);
        return duration;
    }

    public boolean deleteLast() {
        if (sections.isEmpty()) {
            return false;
        }
        sections.remove(sections.size() - 1).delete();
        durations.remove(durations.size() - 1);
        return true;
    }

    public long totalDuration() {
        long total = 0;
        for (long d : durations) {
            total += d;
        }
        return total;
    }

    public int sectionCount() {
        return sections.size();
    }
}
