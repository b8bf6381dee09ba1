package app.language;

/**
 * Declares no fields or methods and carries no state.
 */
public class LanguageHolderStub {
}
