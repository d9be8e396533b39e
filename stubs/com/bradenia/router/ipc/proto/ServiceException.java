/*
 * Stand-in for the maker's router client library (com.bradenia.router.ipc, not served):
 * the router's refusal of a request.
 */
package com.bradenia.router.ipc.proto;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
