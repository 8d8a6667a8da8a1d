package id.tordarel.transdriver;

/**
 * Its canonical name is the key that marks the plugins as registered.
 */
public final class CompanionHolder {
}
