package net.ixvodex.wkddandroid.service;

import android.os.Binder;

/**
 * Hands the bound client the service object itself, which works only in the same process.
 */
public class AssistServiceBinder extends Binder {
    final AssistService service;

    public AssistServiceBinder(AssistService service) {
        this.service = service;
    }

    public AssistService getService() {
        return service;
    }
}
