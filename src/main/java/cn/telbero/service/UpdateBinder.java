/*
 * Binder handed to clients bound to UpdateService, giving them the service instance itself.
 */
package cn.telbero.service;

import android.os.Binder;

public final class UpdateBinder extends Binder {

    final UpdateService service;

    public UpdateBinder(final UpdateService service) {
        super();
        this.service = service;
    }

    public final UpdateService getService() {
        return service;
    }

}
