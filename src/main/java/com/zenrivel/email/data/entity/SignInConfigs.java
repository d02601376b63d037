/*
 * Holds the IMAP and SMTP host, port and STARTTLS settings for one mail domain, all kept as
 * strings and set once by the constructor.
 */
package com.zenrivel.email.data.entity;

/**
 * Server settings for one mail domain. The start_tls values are "1" for on.
 */
public class SignInConfigs {
    public String mail_domain;
    public String imap_host;
    public String imap_port;
    public String imap_start_tls;
    public String smtp_host;
    public String smtp_port;
    public String smtp_start_tls;

    /**
     * Takes the seven values in field order; every parameter is a String, so swapping two of them
     * still compiles without warning.
     */
    public SignInConfigs(String mail_domain, String imap_host, String imap_port, String imap_start_tls,
                         String smtp_host, String smtp_port, String smtp_start_tls) {
        this.mail_domain = mail_domain;
        this.imap_host = imap_host;
        this.imap_port = imap_port;
        this.imap_start_tls = imap_start_tls;
        this.smtp_host = smtp_host;
        this.smtp_port = smtp_port;
        this.smtp_start_tls = smtp_start_tls;
    }
}
