/*
 * HTTP request for one resource download. It takes the method, URI and extra headers, adds nothing
 * to the outgoing request, and passes its completion or failure back to the ResRequest that
 * created it.
 */
package com.renrelor.resource;

import com.renrelor.exception.RequestException;
import com.renrelor.network.AbstractHttpRequest;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpRequest;

class ResourceHttpRequest extends AbstractHttpRequest<File> {

    final ResRequest resRequest;

    ResourceHttpRequest(ResRequest resRequest, int method, URI uri, List extraHeaders) {
        super(method, uri, extraHeaders);
        this.resRequest = resRequest;
    }

    @Override
    public void onRequest(HttpRequest request) {
        // nothing
    }

    @Override
    public void onFailure(RequestException error) {
        resRequest.onFailure(this, error);
    }

    @Override
    public void onComplete(File result) {
        resRequest.onComplete(this, result);
    }

}
