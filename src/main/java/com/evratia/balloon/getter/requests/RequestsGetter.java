package com.evratia.balloon.getter.requests;

import java.util.List;

/**
 * <pre>
 * Request Search
 * </pre>
 */
public interface RequestsGetter {
	/**
	 * remote server requests
	 * @return send numbers of the requests
	 * @throws Exception
	 */
    List<String> getRequests() throws Exception;
}
