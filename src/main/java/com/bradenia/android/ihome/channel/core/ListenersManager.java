/*
 * Contract for registering message listeners under a package name, looking them up by aid or port,
 * and removing them by package name. Client pairs a package name with its listener.
 */
package com.bradenia.android.ihome.channel.core;

import com.bradenia.android.ihome.channel.api.IMessageListener;

/**
 * <br>
 * <b>类名：ListenersManager</b> <br>
 * <b>用途：</b>监听者服务<br>
 * <b>说明：</b>监听者服务<br>
 */
interface ListenersManager {
    public int addListener(final IMessageListener l, final String pkgname);

    public Client getListenerByAid(final int aid);

    public Client getListenerByPort(final int port);

    public void removeListener(final String pkgname);

    public static final class Client {
        public final String pkgname;
        /**
         * Unlike the fixed package name, the listener reference can be reassigned after
         * construction.
         */
        public IMessageListener listener;

        public Client(String pkgname, IMessageListener listener) {
            this.pkgname = pkgname;
            this.listener = listener;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(super.toString()).append("  pkgname=[").append(pkgname)
                    .append("]  ").append("  listener=[").append(listener).append("]");
            return sb.toString();
        }
    }
}
