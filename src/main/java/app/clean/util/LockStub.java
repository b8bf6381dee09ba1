/*
 * Public class with no members and no behaviour.
 */
package app.clean.util;

public class LockStub {}
