/*
 * Builds a multipart/form-data request body. Form fields are encoded to bytes when the object is
 * built, an optional file part is streamed from an InputStream after its part header, and a
 * closing boundary ends the body. One random boundary per instance is used both in the parts and
 * in the Content-Type header. The constructors do all the encoding, so getContentLength and
 * writeTo only read the prepared arrays and the stream, which writeTo drains once.
 */
package com.renrelor.network.multipart;

import com.renrelor.exception.RequestException;
import com.renrelor.network.MultipartUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.entity.AbstractHttpEntity;

public class MultipartFormEntity extends AbstractHttpEntity {
	
	private String boundary = UUID.randomUUID().toString();
	private byte[] fieldBytes;
	private byte[] fileHeaderBytes;
	private byte[] closingBytes;
	private byte[] middleBytes;
	private InputStream contentStream;
	
	/**
	 * Fields-only constructor: with null params the body is only the closing boundary.
	 * Field-building errors and an unknown encoding for the fields become a RequestException with
	 * code -65534.
	 */
	public MultipartFormEntity(List<? extends NameValuePair> params,String encoding) throws RequestException{
		if(params!=null){
			try{
			String tempStr;
			try {
				tempStr = MultipartUtils.buildFormFields(params, boundary);
			} catch (IllegalArgumentException e) {
				throw new RequestException(-65534, e);
			}
			try {
				fieldBytes = tempStr.getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
				throw new RequestException(-65534, e);
			}
			closingBytes = MultipartUtils.buildClosingBoundary(boundary).getBytes(encoding);
			
			}catch(UnsupportedEncodingException e){
				
				e.printStackTrace();
					
			}
		}
		// Reached when params was null, or when encoding the closing boundary above failed and was
		// only printed; this second attempt turns an encoding failure into a RequestException.
		if(closingBytes==null){
			try {
				closingBytes = MultipartUtils.buildClosingBoundary(boundary).getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
				throw new RequestException(-65534, e);
			}
		}
		this.setContentType(MultipartUtils.buildContentType(boundary));
	}
	
	/**
	 * File constructor: params may be null, but the file header and closing boundary are always
	 * built, and the stream is left unread until writeTo.
	 */
	public MultipartFormEntity(List<? extends NameValuePair> params , InputStream input , String paramName,String fileName,String encoding) throws RequestException{
		if(params!=null){
			String tempStr;
			try {
				tempStr = MultipartUtils.buildFormFields(params, boundary);
			} catch (IllegalArgumentException e) {
				throw new RequestException(-65534, e);
			}
			try {
				fieldBytes = tempStr.getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
				throw new RequestException(-65534, e);
			}
		}
		try {
			fileHeaderBytes = MultipartUtils.buildFileHeader(boundary, paramName, fileName).getBytes(encoding);
			closingBytes = MultipartUtils.buildClosingBoundary(boundary).getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new RequestException(-65534, e);
		}
		contentStream = input;
		this.setContentType(MultipartUtils.buildContentType(boundary));
	}
	
	@Override
	public boolean isRepeatable() {
		// The file stream is read once, so the body cannot be written a second time.
		return false;
	}

	@Override
	public long getContentLength() {
		// Sums the prepared arrays and the stream's current available() count. For example, 120
		// field bytes, an 80-byte header, a 40-byte closing boundary and 1000 available bytes give
		// 1240. An IOException from available() yields 0.
		if(contentStream!=null){
			try {
				return (fieldBytes==null?0:fieldBytes.length) + fileHeaderBytes.length + closingBytes.length + (middleBytes==null?0:middleBytes.length) +contentStream.available();
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
		}
		else{
			return (fieldBytes==null?0:fieldBytes.length) + closingBytes.length;
		}
	}

	@Override
	public InputStream getContent() throws IOException, IllegalStateException {
		return null;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// The parts go out in a fixed order: fields, then file header, then file bytes, then the
		// closing boundary.
		if(fieldBytes!=null){
			outstream.write(fieldBytes);
		}
		if(fileHeaderBytes!=null&&fileHeaderBytes.length>0){
			outstream.write(fileHeaderBytes);
		}
		if(contentStream!=null){
			if(middleBytes!=null&&middleBytes.length>0){
				outstream.write(middleBytes);
			}else{
				// Copies the stream in 4096-byte chunks until read returns -1; the stream is not
				// closed here.
				int len;
				byte[] tmpBytes = new byte[4096];
				while((len = contentStream.read(tmpBytes))!=-1){
					outstream.write(tmpBytes, 0, len);
				}
			}
		}
		
		outstream.write(closingBytes);
		outstream.flush();
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

}
