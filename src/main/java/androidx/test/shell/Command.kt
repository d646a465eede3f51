package androidx.test.shell

/**
 * An object that is capable of converting itself into a shell command which can be
 * executed on-device, transmitting it to the device, and parsing the stdout from the
 * execution.
 *
 * @param[T] The type value parsed from stdout as a result of this command's execution
 */
public interface Command<T> {
    /**
     * Execute this command by invoking [runner]
     *
     * @param runner A function that executes a shell command on-device and captures
     * and waits the result [CommandOutput]
     * @return The parsed command output
     */
    public fun execute(runner: (String) -> CommandOutput): T
}
