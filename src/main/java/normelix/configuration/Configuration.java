/*
 * Keeps configuration key/value strings in a java.util.Properties table that is filled from a file
 * at construction. init only creates keys and override only updates existing ones. Each typed
 * getter goes through getString, so a missing key raises IllegalKeyOrEmptyKeyException before any
 * parsing, while text that cannot be parsed surfaces as the unchecked NumberFormatException from
 * the wrapper classes.
 */
package normelix.configuration;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import normelix.exceptions.IllegalKeyOrEmptyKeyException;
import normelix.exceptions.IllegalKeyOverrideException;
import normelix.exceptions.PropertySetAlreadyException;

/**
 * Subclass of ConfigurationAbstract offering Properties-File configuration.
 *
 */
public class Configuration extends ConfigurationAbstract {

    /**
     * Starts empty, and every load merges into this same table, so a later file overwrites keys
     * read from an earlier one.
     */
    private Properties properties = new Properties();

    /**
     * Constructor
     */
    public Configuration(String iniPath) throws IOException {
        // A missing or unreadable file propagates as IOException, so no instance is returned
        // without a successful first load.
        load(iniPath);
    }

    /**
     * @see ConfigurationAbstract
     */
    public void init(String key, String value) throws PropertySetAlreadyException {
        if (!properties.containsKey(key)) {
            properties.setProperty(key, value);
        } else {
            throw new PropertySetAlreadyException(key);
        }
    }

    /**
     * @see ConfigurationAbstract
     */
    public void override(String key, String value) throws IllegalKeyOverrideException {
        if (properties.containsKey(key)) {
            properties.setProperty(key, value);
        } else {
            throw new IllegalKeyOverrideException(key);
        }
    }

    /**
     * @see ConfigurationAbstract
     */
    public String getString(String key) throws IllegalKeyOrEmptyKeyException {
        // The default marks an absent key because getProperty with a default never returns null,
        // so a stored value equal to "*empty*" is also reported as missing.
        String value = properties.getProperty(key, "*empty*");
        if (value.equals("*empty*")) {
            throw new IllegalKeyOrEmptyKeyException(key);
        } else {
            return value;
        }
    }

    /**
     * @see ConfigurationAbstract
     */
    public boolean getBoolean(String key) throws IllegalKeyOrEmptyKeyException {
        // Boolean.valueOf yields true only for "true" in any letter case; any other text, such as
        // "yes" or "1", gives false without an exception.
        return Boolean.valueOf(getString(key)).booleanValue();
    }

    /**
     * @see ConfigurationAbstract
     */
    public int getInteger(String key) throws IllegalKeyOrEmptyKeyException {
        return Integer.valueOf(getString(key)).intValue();
    }

    /**
     * @see ConfigurationAbstract
     */
    public long getLong(String key) throws IllegalKeyOrEmptyKeyException {
        return Long.valueOf(getString(key)).longValue();
    }

    /**
     * @see ConfigurationAbstract
     */
    public double getDouble(String key) throws IllegalKeyOrEmptyKeyException {
        return Double.valueOf(getString(key)).doubleValue();
    }


    /**
     * @see ConfigurationAbstract
     */
    public void load(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            properties.load(in);
        } finally {
            // Closing in finally releases the file handle even when parsing fails.
            in.close();
        }
    }

    /**
     * @see ConfigurationAbstract
     */
    public void save(String path) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            properties.store(out, "Saved Properties");
        } finally {
            out.close();
        }
    }
}
