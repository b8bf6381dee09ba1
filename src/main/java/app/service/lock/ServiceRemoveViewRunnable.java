/*
 * Removes the lock overlay's view when run, and does nothing when MainService.getManager returns
 * null, so it can be posted without first checking that the overlay exists.
 */
package app.service.lock;

import clean.phone.titusclean.application.service.MainService;

public class ServiceRemoveViewRunnable implements Runnable {
    public final MainService service;

    public ServiceRemoveViewRunnable(MainService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (MainService.getManager(service) != null) {
            MainService.getManager(service).removeView();
        }
    }
}
