package normelix.exceptions;

/**
 * Exception that should be thrown when Key is illegal or empty
 */
public class IllegalKeyOrEmptyKeyException extends Exception {
    /**
     * Thrown when a key is illegal or empty.
     */
    public IllegalKeyOrEmptyKeyException() {
        super();
    }

    public IllegalKeyOrEmptyKeyException(String description) {
        super(description);
    }
}
