package solbelix.exception;

/**
 * Thrown when a file is neither a matrix nor a list csp file.
 */
public class NotACspFileException extends Exception
{

	/**
	 * The message becomes the detail that getMessage returns.
	 */
	public NotACspFileException(String message)
	{
		super(message);
	}

}
