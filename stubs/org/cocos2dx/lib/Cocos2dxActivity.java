/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this project).
 * It shows a Cocos2dxGLSurfaceView and loads the game's native stand-in (stubs/native/game.c),
 * which hands every call it receives to record(); tests and runs read them from calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxActivity extends Activity {

    /** Every call the game's native side received, in order, as "name(arg,arg)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private Cocos2dxGLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadGameLibrary();
        glSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(glSurfaceView);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    /** Called by the native side for each call it receives. */
    public static void record(String call) {
        Log.i("cocos2d-x", call);
        calls.add(call);
    }

    private static void loadGameLibrary() {
        try {
            System.loadLibrary("game");
        } catch (UnsatisfiedLinkError e) {
            if (!String.valueOf(e.getMessage()).contains("another classloader")) {
                throw e;
            }
            // A library binds to one class loader: another loader gets a copy of the file.
            for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
                File lib = new File(dir, System.mapLibraryName("game"));
                if (lib.isFile()) {
                    try {
                        File copy = File.createTempFile("game", ".so");
                        copy.deleteOnExit();
                        Files.copy(lib.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        System.load(copy.getAbsolutePath());
                        return;
                    } catch (java.io.IOException io) {
                        throw new IllegalStateException(io);
                    }
                }
            }
            throw e;
        }
    }
}
