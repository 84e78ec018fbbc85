/*
 * Per-resource request that passes a download's outcome to an optional FileResultCallback and then
 * updates the owning ResourceManager. On both success and failure it calls the callback first. It
 * then removes the resource from the manager's in-flight map and notifies the manager's observers
 * with a ResourceEvent that carries the outcome.
 */
package com.renrelor.resource;

import android.util.Log;

import com.renrelor.exception.RequestException;
import com.renrelor.network.AbstractHttpRequest;

import java.io.File;
import java.net.URISyntaxException;

class ResourceCallbackRequest extends ResRequest {
    final ResourceManager manager;
    final FileResultCallback callback;
    final Resource resource;

    ResourceCallbackRequest(ResourceManager manager,
                            ResourceManager sourceRequest,
                            Resource resource,
                            FileResultCallback callback, Resource res) throws URISyntaxException {
        super(sourceRequest, resource);
        this.manager = manager;
        this.callback = callback;
        this.resource = res;
    }

    @Override
    public void onComplete(AbstractHttpRequest resourceHttpRequest, Object result) {
        notifyComplete(resourceHttpRequest, (File) result);
    }

    public void notifyComplete(final AbstractHttpRequest<File> request,
                               final File result) {
        if (this.callback != null) {
            this.callback.onComplete(request, result);
        }
        // setChanged must come before notifyObservers, because Observable only notifies after the
        // flag is set and clears it afterwards. The entry is removed first, so an observer that
        // requests the same resource starts a new download.
        manager.setChanged();
        manager.requests.remove(resource);
        manager.notifyObservers(manager.new ResourceEvent(resource, true));
        Log.d("requestResource", result.getPath());
    }


    @Override
    public void onFailure(final AbstractHttpRequest<File> request,
                          final RequestException error) {
        if (this.callback != null) {
            this.callback.onFailure(request, error);
        }
        manager.setChanged();
        manager.requests.remove(resource);
        manager.notifyObservers(manager.new ResourceEvent(resource, false));
        Log.d("requestResource", error.getMessage());
    }


}
