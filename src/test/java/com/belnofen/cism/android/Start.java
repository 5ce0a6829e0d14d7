package com.belnofen.cism.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher on the host and plays the user's steps, given as
 * -Dsteps="step;step;...": "wait:MS", "click:TEXT", "id:IDNAME" (tap), "type:IDNAME=TEXT",
 * "drag:IDNAME=DY" (a finger drawn DY pixels down, or up when negative), "back". After the
 * start and after each step it prints the screen and saves target/screens/NN.png. Not a test:
 * run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() {
        AppHost host = new AppHost().launch().pump(4000);
        show(host, 0, "start");
        String steps = System.getProperty("steps", "");
        int n = 0;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            if (verb.equals("wait")) {
                host.pump(Long.parseLong(arg));
            } else if (verb.equals("click")) {
                host.click(arg);
            } else if (verb.equals("id")) {
                host.clickId(arg);
            } else if (verb.equals("type")) {
                host.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (verb.equals("drag")) {
                host.drag(host.view(arg.substring(0, arg.indexOf('='))), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            } else if (verb.equals("back")) {
                host.back();
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            host.pump(1500);
            show(host, ++n, step);
        }
    }

    private static void show(AppHost host, int n, String step) {
        String name = String.format("%02d", n);
        host.snapshot(name);
        System.out.println("== " + name + " after " + step + ": " + host.describe());
    }
}
