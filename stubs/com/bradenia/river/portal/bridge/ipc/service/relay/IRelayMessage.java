/*
 * Stand-in for the maker's bridge client library (com.bradenia.river.portal.bridge.ipc, not
 * served): a message of the relay service, tagged with its format version.
 */
package com.bradenia.river.portal.bridge.ipc.service.relay;

public interface IRelayMessage {
    int getVersion();
}
