/*
 * Stand-in for the maker's router client library (com.bradenia.router.ipc, not served):
 * the router's answer: the current router list, the bridge ("host:port") and the token for it.
 */
package com.bradenia.router.ipc.proto;

import java.net.SocketAddress;
import java.util.List;

public class RouterResult {
    private final List<SocketAddress> routerList;
    private final String bridgeIp;
    private final String token;

    public RouterResult(List<SocketAddress> routerList, String bridgeIp, String token) {
        this.routerList = routerList;
        this.bridgeIp = bridgeIp;
        this.token = token;
    }

    public List<SocketAddress> getRouterList() {
        return routerList;
    }

    public String getBridgeIp() {
        return bridgeIp;
    }

    public String getToken() {
        return token;
    }
}
