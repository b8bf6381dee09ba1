/*
 * Empty public class in the app.junk.apps package that declares no members.
 */
package app.junk.apps;

public class AppsPlaceholder {}
