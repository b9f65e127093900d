/*
 * When run, reloads the care fragment's page, passing null to reloadPage.
 */
package cn.telbero.fragment.ugc;

class UgcCareReloadRunnable implements Runnable{
    final UgcCareFragment fragment;
    UgcCareReloadRunnable(UgcCareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadPage(null);
    }
}
