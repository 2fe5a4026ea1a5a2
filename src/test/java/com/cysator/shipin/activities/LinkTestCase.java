/*
 * Puts test files in the folder the local server serves under /files/ and builds links that point
 * at them. Every helper calls server() first, so the server is started and the app's server
 * property is set before a link is used.
 */
package com.cysator.shipin.activities;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Media;

import java.io.File;

/** The link tools' tests: files the stand-in serves under /files/, and their links. */
public abstract class LinkTestCase extends AppTestCase {

    protected static String link(String name) throws Exception {
        // For example, link("a.mp4") is the server's address followed by "/files/a.mp4".
        return server().getAddress() + "/files/" + name;
    }

    protected static File servedVideo(String name) throws Exception {
        // A two-second 320x240 video with a tone, so that link tools get both a video stream and
        // an audio stream.
        return Media.video(serverFiles(), name, 2, 320, 240, true);
    }

    protected static File servedPicture(String name) throws Exception {
        File out = new File(serverFiles(), name);
        // A single 64x48 frame of the test pattern, saved in the format that the extension of name
        // selects.
        Media.ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48", "-frames:v", "1", out.getAbsolutePath());
        return out;
    }
}
