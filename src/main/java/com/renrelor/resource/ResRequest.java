/*
 * Sets up one GET of a resource's uri for the engine. ResourceResponseHandler stores the body, an
 * optional progress callback follows the download, and subclasses supply onComplete and onFailure.
 */
package com.renrelor.resource;

import com.renrelor.exception.RequestException;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.ProgressStatusCallback;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * A GET of one resource whose body {@link ResourceResponseHandler} stores; subclasses get the
 * outcome.
 */
abstract class ResRequest {

    private final ResourceHttpRequest httpRequest;

    ResRequest(ResourceManager manager, Resource resource) throws URISyntaxException {
        this(manager, resource, null);
    }

    ResRequest(ResourceManager manager, Resource resource, ProgressStatusCallback progressStatusCallback)
            throws URISyntaxException {
        // A malformed uri throws URISyntaxException here, before any request exists.
        httpRequest = new ResourceHttpRequest(this, AbstractHttpRequest.GET, new URI(resource.getUri()), null);
        httpRequest.setResponseHandler(new ResourceResponseHandler(manager, resource));
        // The two-argument constructor passes null, so the executor parses without a callback.
        httpRequest.setStatusCallback(progressStatusCallback);
    }

    AbstractHttpRequest<File> getHttpRequest() {
        return httpRequest;
    }

    public abstract void onComplete(AbstractHttpRequest resourceHttpRequest, Object result);

    public abstract void onFailure(AbstractHttpRequest<File> request, RequestException error);
}
