package solbelix.exception;

/**
 * Thrown when a variable or value lies outside its range.
 */
public class ArgumentOutOfBoundsException extends Exception
{

	/**
	 * The message becomes the detail that getMessage returns.
	 */
	public ArgumentOutOfBoundsException(String message)
	{
		super(message);
	}

}
