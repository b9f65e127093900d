/*
 * Hands bound clients the running DownApkService through getService, so they can reach methods
 * such as cancel().
 */
package cn.telbero.service;

import android.os.Binder;

/**
 * Service binder
 *
 */
public final class ServiceBinder extends Binder {
    
    final DownApkService service;
    
    public ServiceBinder(final DownApkService service) {
        super();
        this.service = service;
    }
    
    public final DownApkService getService() {
        return service;
    }
    
}
