/*
 * Stand-in for the Cocos2d-x engine's GL view. No renderer and no GL thread run here, so
 * queueEvent runs the queued events itself, one after another in the order they came.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayDeque;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private boolean running;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable r) {
        synchronized (events) {
            events.add(r);
            if (running) {
                return;
            }
            running = true;
        }
        while (true) {
            Runnable next;
            synchronized (events) {
                next = events.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            next.run();
        }
    }
}
