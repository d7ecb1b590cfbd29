package unnamed;

/**
 * A piece of work to run later, such as a dialog button's action.
 */
public interface Action {

    /** Runs the work. */
    void run();
}
