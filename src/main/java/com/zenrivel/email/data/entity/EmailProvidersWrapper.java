package com.zenrivel.email.data.entity;

import java.util.List;

/**
 * The provider list as read by Gson from providers.json or EmailServiceProviders.providers:
 * {"providers": [{"domainMatch": [...], "imapHostName": ..., "smtpHostName": ..., "smtpPort": ...}]}.
 */
public class EmailProvidersWrapper {
    /**
     * Gson fills this by field name. It stays null when the JSON has no "providers" key.
     */
    private List<Provider> providers;

    public List<Provider> getProviders() {
        return providers;
    }

    /**
     * One mail provider: the domain patterns it serves (dots escaped, e.g. "gmail\\.com") and its
     * server hosts.
     */
    public static class Provider {
        /**
         * The patterns are regular expressions, which is why the dots are escaped.
         */
        public List<String> domainMatch;
        private String imapHostName;
        private String smtpHostName;
        /**
         * This is 0 when the JSON leaves smtpPort out.
         */
        private int smtpPort;

        public String getImapHostName() {
            return imapHostName;
        }

        public String getSMTPHostName() {
            return smtpHostName;
        }

        public int getSMTPPort() {
            return smtpPort;
        }
    }
}
