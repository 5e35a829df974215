/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.util;

import com.ralvotra.client.IServiceHandler;

import java.util.ServiceLoader;

/**
 * Finds handlers registered in META-INF/services.
 */
public class ServiceUtils {

    /**
     * @return a new instance of the first provider of the service, in file order, that accepts the
     * value; null when none does
     */
    public static IServiceHandler getServiceHandler(Class service, Object value) {
        for (Object handler : ServiceLoader.load(service)) {
            if (((IServiceHandler) handler).accept(value)) {
                return (IServiceHandler) handler;
            }
        }
        return null;
    }
}
