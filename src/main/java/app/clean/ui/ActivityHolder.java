/*
 * Wraps the cleaning activity as a JunkCleanListener, keeping a final reference to it and
 * declaring no methods of its own.
 */
package app.clean.ui;

import clean.junk.select.JunkCleanListener;

import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;

public class ActivityHolder implements JunkCleanListener {
    public final RuCerActivity activity;

    public ActivityHolder(RuCerActivity activity) {
        this.activity = activity;
    }
}
