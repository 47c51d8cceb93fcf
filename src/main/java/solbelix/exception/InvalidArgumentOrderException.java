package solbelix.exception;

/**
 * Thrown when the first variable of a pair is greater than the second.
 */
public class InvalidArgumentOrderException extends Exception
{

	/**
	 * The message becomes the detail that getMessage returns.
	 */
	public InvalidArgumentOrderException(String message)
	{
		super(message);
	}

}
