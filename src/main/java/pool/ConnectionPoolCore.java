/*
 * Stores pool settings as given, with the keep-alive converted once to nanoseconds.
 */
package pool;

import java.util.concurrent.TimeUnit;

import scheduling.TaskScheduler;

/**
 * A connection pool's settings: how many idle connections it keeps, for how long, and the
 * scheduler its clean-up runs on.
 */
public class ConnectionPoolCore {
    public final TaskScheduler scheduler;
    public final int maxIdleConnections;
    public final long keepAliveNanos;

    public ConnectionPoolCore(TaskScheduler scheduler, int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this.scheduler = scheduler;
        this.maxIdleConnections = maxIdleConnections;
        // 5 MINUTES becomes 300,000,000,000, and TimeUnit saturates at Long.MAX_VALUE instead of
        // overflowing.
        this.keepAliveNanos = timeUnit.toNanos(keepAliveDuration);
    }
}
