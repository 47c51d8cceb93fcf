package normelix.exceptions;

/**
 * Exception that should be thrown when value is set with illegal Key
 */
public class IllegalKeyOverrideException extends Exception {
    /**
     * Thrown when a value is set with an illegal key.
     */
    public IllegalKeyOverrideException() {
        super();
    }

    public IllegalKeyOverrideException(String description) {
        super(description);
    }
}
