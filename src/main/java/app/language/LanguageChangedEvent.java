package app.language;

/**
 * Posted on the event bus when the user picks another language; it carries no state.
 */
public class LanguageChangedEvent {
}
