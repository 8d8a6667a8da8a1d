package text.util;

/**
 * Base of Strings; nothing is called on it.
 */
class StringsBase {
}
