/*
 * Base class for loading one Resource over HTTP. The constructor accepts only http and https URIs.
 * buildRequest assembles a FileRequest whose parser writes the body through the handler's writer,
 * and whose outcome comes back to this object's callback methods.
 */
package com.renrelor.resource;

import com.renrelor.network.BaseRequest;
import com.renrelor.network.ProgressRequest;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public abstract class ResourceRequest implements FileResultCallback{
	private Resource resource;
	private ProgressRequest listener;
	private ResourceHandler handler;
	
	public ResourceRequest(ResourceHandler handler ,Resource resource) throws URISyntaxException{
		this(handler,resource,null);
	}
	
	public ResourceRequest(ResourceHandler handler ,Resource resource,ProgressRequest listener) throws URISyntaxException{
		// Only http and https URIs are accepted. A URI with no scheme yields a null scheme and a
		// URISyntaxException.
		String scheme = resource.getUri().getScheme(); 
		if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {  
            throw new URISyntaxException(resource.getUri().toString(),  
                    "scheme invilidate fail");  
        }
		this.handler = handler;
		this.listener = listener;
		this.resource = resource;
	}
	
	/**
	 * Each call builds a new request with method code 1 and a null list; the progress listener is
	 * attached only when one was given.
	 */
	public BaseRequest<File> buildRequest(){
		BaseRequest<File> request =  new FileRequest(this,1,URI.create(resource.getUri().toString()), null);
		if(listener!=null){
			request.setProgressListener(listener);
		}
		request.setParser(new ResourceParser(handler,resource));
		return request;
	}
	
}
