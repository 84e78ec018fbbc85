/*
 * Per-resource request like the callback request, but built with a ProgressStatusCallback that it
 * hands to ResRequest. When the download ends it calls the optional FileResultCallback first. It
 * then removes the resource from the manager's in-flight map and notifies the manager's observers
 * with a ResourceEvent for success or failure.
 */
package com.renrelor.resource;

import android.util.Log;

import com.renrelor.exception.RequestException;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.ProgressStatusCallback;

import java.io.File;
import java.net.URISyntaxException;

class ResourceProgressRequest extends ResRequest {
    final ResourceManager manager;
    final FileResultCallback callback;
    final Resource resource;

    ResourceProgressRequest(ResourceManager manager,
                            ResourceManager sourceRequest,
                            Resource resource,
                            ProgressStatusCallback progressStatusCallback,
                            FileResultCallback callback,
                            Resource res) throws URISyntaxException {
        // The progress callback goes to the superclass; this class itself only handles the
        // outcome.
        super(sourceRequest, resource, progressStatusCallback);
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
        // The changed flag must be set before notifyObservers, or Observable skips the
        // notification. The entry is dropped first so an observer can request the same resource
        // again.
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
