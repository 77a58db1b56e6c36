/*
 * Declares only the shared DEFAULT instance, created when the class loads.
 */
package scheduling;

/**
 * Runs background tasks, such as a connection pool's clean-up; DEFAULT is the shared one.
 */
public class TaskScheduler {
    public static final TaskScheduler DEFAULT = new TaskScheduler();
}
