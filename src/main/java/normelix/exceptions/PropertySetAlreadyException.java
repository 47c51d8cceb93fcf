package normelix.exceptions;

/**
 * Exception that should be thrown when property is already set
 */
public class PropertySetAlreadyException extends Exception {
    /**
     * Thrown when a property is set twice.
     */
    public PropertySetAlreadyException() {
        super();
    }

    public PropertySetAlreadyException(String description) {
        super(description);
    }
}
