// Stand-in for the crash-report service: prints the report instead of sending it.
package com.reporting;

import com.badlogic.gdx.Gdx;

public class CrashReporter {
    public static final CrashReporter instance = new CrashReporter();

    public void report(Throwable error) {
        Gdx.app.error("CrashReporter", "report", error);
    }
}
