/*
 * Finishes a resource download that reports progress. The optional callback hears the result
 * first. Then the first handler drops the requested resource from its loading set and notifies its
 * observers with a success or failure result. The second handler and the downloaded resource go to
 * the base class, which uses them to build the request and its parser.
 */
package com.renrelor.resource;

import android.util.Log;

import com.renrelor.exception.RequestError;
import com.renrelor.network.BaseRequest;
import com.renrelor.network.ProgressRequest;

import java.io.File;
import java.net.URISyntaxException;

class ProgressResourceLoadRequest extends ResourceRequest{
	final ResourceHandler handler3;
    final FileResultCallback callback;
    final Resource resource3;

	ProgressResourceLoadRequest(ResourceHandler resourceHandler,ResourceHandler resourceHandler2, Resource resource,ProgressRequest listener,
			FileResultCallback callback,Resource requestedResource) throws URISyntaxException {
		super(resourceHandler2,resource,listener);
        handler3 = resourceHandler;
        this.callback = callback;
        resource3 = requestedResource;
	}

	@Override
	public void onComplete(BaseRequest i, Object i2) {
		// The result arrives untyped from FileRequest and is cast to File here.
		handleSuccess(i, (File) i2);
	}
	
	public void handleSuccess(BaseRequest<File> request ,File f){
        if(callback != null){
            callback.onComplete(request, f);
        }
        // The handler is marked changed, and the resource leaves loadingResources, before
        // observers are notified.
        handler3.setChanged();
        handler3.loadingResources.remove(resource3);
        handler3.notifyObservers(handler3.new ResourceLoadResult(resource3,true));
        Log.d("requestResource", f.getPath());
	}

	@Override
	public void onFailure(BaseRequest<File> request, RequestError e) {
        if(callback != null){
            callback.onFailure(request, e);
        }
        handler3.setChanged();
        handler3.loadingResources.remove(resource3);
        handler3.notifyObservers(handler3.new ResourceLoadResult(resource3,false));
        Log.d("requestResource", e.getMessage());
	}

}
