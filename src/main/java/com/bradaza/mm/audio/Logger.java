/*
 * Single shared Android logger for the audio code: getInstance returns the same object whatever
 * class is passed. Each message is built with String.format and then prefixed with a timestamp,
 * the caller's file and line, and the thread ID. It is written under one tag while a lock is held.
 * A static level filters output, and at its Log.ERROR value only error messages are written.
 */
package com.bradaza.mm.audio;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Logger {
    private static Logger instance;

    /**
     * Android's DEBUG and INFO levels rank below ERROR, so info and debug return without logging.
     */
    private static int level = Log.ERROR;

    private String tag = "MoGuLogger";

    private Lock lock;

    private Logger() {
        this.lock = new ReentrantLock();
    }

    public synchronized static Logger getInstance(Class<?> cls) {
        if (instance == null) {
            instance = new Logger();
        }

        return instance;
    }

    /**
     * Walks the current stack and returns the first frame that is not native, not in Thread and
     * not in Logger itself, which is the code that called the log method; returns null if no frame
     * qualifies.
     */
    private String callerLocation() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        if (stackTraceElements == null)
            return null;

        for (StackTraceElement element : stackTraceElements) {
            if (element.isNativeMethod()) {
                continue;
            }

            // 应该忽略的调用
            if (element.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            // 应该忽略的调用
            if (element.getClassName().equals(this.getClass().getName())) {
                continue;
            }

            return "[" + element.getFileName() + ":" + element.getLineNumber() + "]";
        }

        return null;
    }

    private String formatLine(String line) {
        String caller = callerLocation();
        long threadID = Thread.currentThread().getId();
        // A new formatter is made on each call, so none is shared across threads.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date());

        if (caller != null)
            line = caller + " - " + String.valueOf(threadID) + " - " + line;

        // The result reads timestamp - [File.java:42] - thread ID - message; with no caller found,
        // the bracket and thread parts are left out.
        line = timestamp + " - " + line;

        return line;
    }

    public void info(String format, Object... args) {
        if (level <= Log.INFO) {
            this.lock.lock();
            try {
                String line = format2(format, args);
                line = this.formatLine(line);

                Log.i(this.tag, line);
            } finally {
                this.lock.unlock();
            }
        }
    }

    public void debug(String format, Object... args) {
        if (level <= Log.DEBUG) {
            this.lock.lock();
            try {
                String line = this.format2(format, args);
                line = this.formatLine(line);
                Log.d(this.tag, line);
            } finally {
                this.lock.unlock();
            }
        }
    }

    public void error(String format, Object... args) {
        if (level <= Log.ERROR) {
            this.lock.lock();
            try {
                String line = format2(format, args);
                line = this.formatLine(line);

                Log.e(this.tag, line);
            } finally {
                this.lock.unlock();
            }
        }
    }

    private String format2(String format, Object... args) {
        if (format == null)
            return "null log format";

        // Messages are treated as format strings, so a literal % must be written as %%.
        return String.format(format, args);
    }
}
