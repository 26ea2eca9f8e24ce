/*
 * Reads an Apache HttpClient reply into one string, with no state kept between calls.
 */
package com.dorronia.docapp;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	/**
	 * Returns the reply body as text, or "" where no reply came. The entity is buffered into the
	 * response, so every call on the same response returns the same body.
	 */
	public static String request(HttpResponse response) throws IOException {
		if (response == null) {
			return "";
		}
		// Buffering reads the whole body into memory once, which is what lets it be read again.
		HttpEntity entity = new BufferedHttpEntity(response.getEntity());
		response.setEntity(entity);
		// The charset comes from the entity's content type; HttpCore falls back to ISO-8859-1 when
		// none is given.
		return EntityUtils.toString(entity);
	}
}
