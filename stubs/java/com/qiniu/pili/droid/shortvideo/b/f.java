// Stand-in for the Qiniu PLDroidShortVideo SDK (not served by any registry): a device and renderer stand-in with only the members the app calls.
package com.qiniu.pili.droid.shortvideo.b;

import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Joins the core's sections, in order, into the record setting's video file. */
public class f {
    private final g core;
    private final String videoFilepath;

    f(g core, String videoFilepath) {
        this.core = core;
        this.videoFilepath = videoFilepath;
    }

    public void a(PLVideoSaveListener listener) {
        if (core.sections.isEmpty()) {
            listener.onSaveVideoFailed(-1);
            return;
        }
        File out = new File(videoFilepath);
        out.getParentFile().mkdirs();
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                for (int i = 0; i < core.sections.size(); i++) {
                    InputStream in = new FileInputStream(core.sections.get(i));
                    try {
                        pipe(in, os);
                    } finally {
                        in.close();
                    }
                    listener.onProgressUpdate((i + 1f) / core.sections.size());
                }
            } finally {
                os.close();
            }
        } catch (IOException e) {
            listener.onSaveVideoFailed(-2);
            return;
        }
        listener.onSaveVideoSuccess(videoFilepath);
    }

    /** Copies a file (the editor's and the transcoder's output stand in for a re-encoding). */
    public static boolean copy(String from, String to) {
        File dest = new File(to);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try {
            InputStream in = new FileInputStream(from);
            OutputStream os = new FileOutputStream(dest);
            try {
                pipe(in, os);
            } finally {
                in.close();
                os.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void pipe(InputStream in, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            os.write(buf, 0, n);
        }
    }
}
