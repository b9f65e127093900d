/*
 * Receives a request's outcome: either the error type and response text, or the response with its
 * expected type. Each is tagged with the request type.
 */
package cn.telbero.core;

import java.lang.reflect.Type;

public interface RequestCallback {
	
	public void onRequestError(int type, String response, int requestType);
	
	public void onRequestSuccess(String response, Type type, int requestType);
	
}
