// Stand-in for Firebase Performance traces: start/stop times and metrics are kept and printed on stop.
package com.google.firebase.perf.metrics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stop prints the trace's name, whole milliseconds and metrics to standard output, where Firebase
 * Performance's Trace sends the trace to its backend instead.
 */
public class Trace {
    private final String name;
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private long startNanos = -1L;
    private long durationNanos = -1L;

    private Trace(String name) { this.name = name; }

    /** Creates and starts a trace. */
    public static Trace create(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }

    public static Trace newTrace(String name) { return new Trace(name); }

    public String getName() { return name; }

    public synchronized void start() { if (startNanos < 0) startNanos = System.nanoTime(); }

    public synchronized void stop() {
        if (startNanos < 0 || durationNanos >= 0) return;
        durationNanos = System.nanoTime() - startNanos;
        System.out.println("[perf] trace " + name + " " + durationNanos / 1_000_000 + " ms " + metrics);
    }

    public synchronized boolean isStopped() { return durationNanos >= 0; }

    public synchronized void putMetric(String metric, long value) { metrics.put(metric, value); }

    public synchronized void incrementMetric(String metric, long by) { metrics.merge(metric, by, Long::sum); }

    public synchronized long getLongMetric(String metric) { return metrics.getOrDefault(metric, 0L); }
}
