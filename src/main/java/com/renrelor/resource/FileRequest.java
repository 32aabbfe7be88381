/*
 * A File-typed BaseRequest that adds nothing to the outgoing HTTP request and hands each outcome
 * back to the ResourceRequest that built it.
 */
package com.renrelor.resource;

import com.renrelor.exception.RequestError;
import com.renrelor.network.BaseRequest;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpRequest;

class FileRequest extends BaseRequest<File>{

	final ResourceRequest oResourceRequest;
	FileRequest(ResourceRequest resourceRequest,int httpMethod, URI uri,List l) {
		super(httpMethod, uri, l);
		oResourceRequest = resourceRequest;
	}
	
	@Override
	public void onPrepareRequest(HttpRequest request) {
	}
	
	@Override
	public void onRequestFailure(RequestError error) {
		// Both outcomes go to the owner, whose onComplete and onFailure are implemented by its
		// subclasses.
		oResourceRequest.onFailure(this, error);
	}
	
	@Override
	public void onRequestComplete(File i) {
		oResourceRequest.onComplete(this, i);
	}
	
}
