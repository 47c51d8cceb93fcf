package normelix.configuration;

import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Logger;

import normelix.exceptions.IllegalKeyOrEmptyKeyException;
import normelix.exceptions.IllegalKeyOverrideException;
import normelix.exceptions.PropertySetAlreadyException;

/**
 * Abstract superclass of all configuration classes.
 *
 */
public abstract class ConfigurationAbstract implements Serializable {

    /**
     * Shared by all configuration subclasses in this package.
     */
    static Logger log = Logger.getLogger("normelix.configuration");

    /**
     * Sets a key/value pair for the first time.  If the key already exist it throws an exception.
     *
     * @param key The left side of the key/value pair (key)
     * @param value The right side of the key/value pair (value)
     */
    public abstract void init(String key, String value) throws PropertySetAlreadyException;

    /**
     * Overrides an existing key/value pair.  If the key doesn't exist it throws an exception.
     *
     * @param key The left side of the key/value pair (key)
     * @param value The right side of the key/value pair (value)
     */
    public abstract void override(String key, String value) throws IllegalKeyOverrideException;

    /**
     * Gets a String value for key.
     *
     * @param key The key for the property
     * @return The String value for the key
     */
    public abstract String getString(String key) throws IllegalKeyOrEmptyKeyException;

    /**
     * Gets a Boolean value for key.
     *
     * @param key The key for the property
     * @return The Boolean value for the key
     */
    public abstract boolean getBoolean(String key) throws IllegalKeyOrEmptyKeyException;

    /**
     * Gets an Integer value for key.
     *
     * @param key The key for the property
     * @return The Integer value for the key
     */
    public abstract int getInteger(String key) throws IllegalKeyOrEmptyKeyException;

    /**
     * Gets an Long value for key.
     *
     * @param key The key for the property
     * @return The Long value for the key
     */
    public abstract long getLong(String key) throws IllegalKeyOrEmptyKeyException;

    /**
     * Gets an Double value for key.
     *
     * @param key The key for the property
     * @return The Double value for the key
     */
    public abstract double getDouble(String key) throws IllegalKeyOrEmptyKeyException;


    /**
     * loads the properties from the filesystem.
     *
     * @param path the filesystem path of the filename to be loaded.
     */
    public abstract void load(String path) throws IOException;

    /**
     * saves the properties to the filesystem.
     *
     * @param path the filesystem path of the filename to be saved as.
     */
    public abstract void save(String path) throws IOException;
}
