/*
 * Turns an HTTP response body into a stored File. The handler picks a ResourceWriter for the
 * entity, the writer stores the stream under the parser's resource, and the file that the writer
 * then reports is the parse result. A request that implements ProgressRequest has its byte counts
 * reported during the write, and gzip bodies are decompressed before writing. The entity is
 * consumed after each write.
 */
package com.renrelor.resource;

import com.renrelor.exception.ParseException2;
import com.renrelor.exception.RequestException;
import com.renrelor.network.ProgressRequest;
import com.renrelor.network.Request;
import com.renrelor.network.parser.ResponseParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class ResourceParser implements ResponseParser{
	
	private Resource resource;
	
	private ResourceHandler handler;
	
	@Override
	public Object parse(HttpEntity entity, Request request)
			throws IOException, ParseException2, RequestException {
		return parseEntity(entity,request);
	}

	@Override
	public Object parseGzip(HttpEntity entity, Request request)
			throws IOException, ParseException2, RequestException {
		return parseGzipEntity(entity,request);
	}

	/**
	 * Headers are not used; storage depends only on the body and on the writer chosen for the
	 * entity.
	 */
	@Override
	public void onHeaderParsed(Header[] headers) {
		
	}
	
	
	public ResourceParser(ResourceHandler handler,Resource paramsResource) {
		resource = paramsResource;
		this.handler = handler;
	}

	/**
	 * The total length is passed through as given, so a negative length, which HttpEntity uses for
	 * unknown, reaches the progress info unchanged.
	 */
	private File parseWithProgress(ResourceWriter writer, InputStream inputStream, long length, ProgressRequest listener) throws IOException{
		writer.writeWithProgress(resource, inputStream, length, listener);
		return writer.getFile(resource);
	}
	
	private File parseStream(ResourceWriter writer, InputStream inputStream) throws IOException{
		writer.write(resource, inputStream);
		return writer.getFile(resource);
	}
	
	
    @SuppressWarnings("unchecked")
    public File parseEntity(HttpEntity entity, Request<?> request) throws IOException, ParseException2{
    	File response;
    	// The request itself serves as the progress listener when it implements ProgressRequest.
    	if (request instanceof ProgressRequest){
    		ProgressRequest progressRequest = (ProgressRequest) request;
    		response = parseWithProgress(handler.getResourceWriter(entity), entity.getContent(), entity.getContentLength(), progressRequest);
    	}else{
    		response= parseStream(handler.getResourceWriter(entity), entity.getContent());
    	}
        // Consuming the entity after the write releases whatever is left of it; if the write
        // throws, this step is skipped.
        entity.consumeContent();
        return response;
    }
	
    @SuppressWarnings("unchecked")
    public File parseGzipEntity(HttpEntity entity, Request<?> request) throws IOException, ParseException2,
    		RequestException {
    	File response;
    	if (request instanceof ProgressRequest){
        	ProgressRequest progressRequest = (ProgressRequest) request;
        	// The gzip stream sits inside the progress wrapper, so the bytes counted are
        	// decompressed ones.
        	response = parseWithProgress(handler.getResourceWriter(entity), new GZIPInputStream(entity.getContent()), entity.getContentLength(), progressRequest);
    	}
    	else{
    		response = parseStream(handler.getResourceWriter(entity), new GZIPInputStream(entity.getContent()));
    	}
        entity.consumeContent();
        return response;
    }
}
