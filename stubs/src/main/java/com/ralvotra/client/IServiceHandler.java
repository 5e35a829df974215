/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client;

/**
 * A handler that ServiceUtils picks for a value when accept says yes.
 */
public interface IServiceHandler {
    boolean accept(Object value);
}
