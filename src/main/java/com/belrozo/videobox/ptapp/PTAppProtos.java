/*
 * Holds value types built from the signed-in account. PTApp fills SipPhoneIntegration from the
 * account's sip.* keys, and every field is final and set once in the constructor.
 */
package com.belrozo.videobox.ptapp;

/**
 * Value types of the signed-in user's profile.
 */
public final class PTAppProtos {

    /** The user's SIP phone settings. Protocol: 0 UDP, 1 TCP, 2 TLS. */
    public static final class SipPhoneIntegration {
        private final String userName;
        private final String domain;
        private final String password;
        private final String authoriztionName;
        private final String registerServer;
        private final String proxyServer;
        private final int protocol;

        /**
         * Arguments are stored as given, with no checks, and null stays null. The first six are
         * all strings, so swapping two of them still compiles; keep the order in step with PTApp's
         * call. PTApp passes protocol 0 when the account's sip.protocol key is empty.
         */
        public SipPhoneIntegration(String userName, String domain, String password, String authoriztionName,
                                   String registerServer, String proxyServer, int protocol) {
            this.userName = userName;
            this.domain = domain;
            this.password = password;
            this.authoriztionName = authoriztionName;
            this.registerServer = registerServer;
            this.proxyServer = proxyServer;
            this.protocol = protocol;
        }

        public String getUserName() {
            return userName;
        }

        public String getDomain() {
            return domain;
        }

        public String getPassword() {
            return password;
        }

        public String getAuthoriztionName() {
            return authoriztionName;
        }

        public String getRegisterServer() {
            return registerServer;
        }

        public String getProxyServer() {
            return proxyServer;
        }

        /**
         * The raw number is returned, and the constructor lets any int through, including ones
         * outside 0 to 2.
         */
        public int getProtocol() {
            return protocol;
        }
    }
}
