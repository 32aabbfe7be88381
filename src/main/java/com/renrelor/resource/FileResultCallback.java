/*
 * Fixes ResponseHandler's result type to File; it declares no members of its own.
 */
package com.renrelor.resource;

import com.renrelor.network.ResponseHandler;

import java.io.File;

public interface FileResultCallback extends ResponseHandler<File>{
}
