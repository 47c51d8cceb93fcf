package solbelix.exception;

/**
 * Thrown when a zip collection holds no entry of the requested name.
 */
public class CspFileNotInCollectionException extends Exception
{

	/**
	 * The message becomes the detail that getMessage returns.
	 */
	public CspFileNotInCollectionException(String message)
	{
		super(message);
	}

}
