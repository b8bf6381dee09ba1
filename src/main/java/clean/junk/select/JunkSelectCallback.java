package clean.junk.select;

/**
 * Marker interface with no methods; the click listeners cast it to JunkCleanPresenter before
 * calling it.
 */
public interface JunkSelectCallback {
}
