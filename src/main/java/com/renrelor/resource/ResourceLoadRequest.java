/*
 * Finishes a resource download without progress reporting. The optional callback is told first,
 * then the first handler removes the requested resource from loadingResources and notifies its
 * observers with a success or failure ResourceLoadResult.
 */
package com.renrelor.resource;

import android.util.Log;

import com.renrelor.exception.RequestError;
import com.renrelor.network.BaseRequest;

import java.io.File;
import java.net.URISyntaxException;

class ResourceLoadRequest extends ResourceRequest{
	final ResourceHandler handler2;
	final FileResultCallback callback;
    final Resource resource2;

	/**
	 * resourceHandler receives the completion bookkeeping while resourceHandler2 goes to the base
	 * class; resource is what gets downloaded, and requestedResource is what gets reported.
	 */
	ResourceLoadRequest(ResourceHandler resourceHandler,ResourceHandler resourceHandler2, Resource resource,
			FileResultCallback callback ,Resource requestedResource) throws URISyntaxException {
		super(resourceHandler2,resource);
        handler2 = resourceHandler;
        this.callback = callback;
        resource2 = requestedResource;
	}

	@Override
	public void onComplete(BaseRequest i, Object i2) {
		handleSuccess(i, (File) i2);
	}
	
	public void handleSuccess(BaseRequest<File> request ,File f){
        if(callback != null){
            callback.onComplete(request, f);
        }
        handler2.setChanged();
        handler2.loadingResources.remove(resource2);
        handler2.notifyObservers(handler2.new ResourceLoadResult(resource2,true));
        Log.d("requestResource", f.getPath());
	}

	@Override
	public void onFailure(BaseRequest<File> request, RequestError e) {
        if(callback != null){
            callback.onFailure(request, e);
        }
        handler2.setChanged();
        handler2.loadingResources.remove(resource2);
        handler2.notifyObservers(handler2.new ResourceLoadResult(resource2,false));
        Log.d("requestResource", e.getMessage());
	}

}
