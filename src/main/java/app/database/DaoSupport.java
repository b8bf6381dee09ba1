/*
 * Empty public class with no fields, methods or state.
 */
package app.database;

public class DaoSupport {
}
