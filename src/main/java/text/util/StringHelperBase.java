package text.util;

/**
 * Base of StringHelper; nothing is called on it.
 */
class StringHelperBase {
}
