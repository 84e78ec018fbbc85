package com.renrelor.resource;

import com.renrelor.network.ResultCallback;

import java.io.File;

/**
 * @see ResultCallback
 */
public interface FileResultCallback extends ResultCallback<File> {
}
