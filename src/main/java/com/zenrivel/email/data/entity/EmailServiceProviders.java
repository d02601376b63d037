/*
 * Keeps eight mail providers in one JSON string literal, each with its domain patterns, IMAP host,
 * SMTP host and SMTP port.
 */
package com.zenrivel.email.data.entity;

/**
 * The bundled provider list, used when the providers.json asset cannot be read. Same JSON shape
 * as EmailProvidersWrapper.
 */
public class EmailServiceProviders {
    /**
     * Each "\\\\." in the Java source becomes \\. in the JSON text, which JSON parsing turns into
     * \., a regex for a literal dot; so "gmail\\.com" matches gmail.com but not gmailxcom. Every
     * entry uses SMTP port 465 except the outlook one, which uses 587. The field is public, static
     * and not final, so any code can replace the list while the app runs.
     */
    public static String providers = "{\"providers\": ["
            + "{\"domainMatch\": [\"gmail\\\\.com\", \"googlemail\\\\.com\"], \"imapHostName\": \"imap.gmail.com\", \"smtpHostName\": \"smtp.gmail.com\", \"smtpPort\": 465},"
            + "{\"domainMatch\": [\"outlook\\\\.com\", \"hotmail\\\\.com\", \"live\\\\.com\", \"msn\\\\.com\"], \"imapHostName\": \"imap-mail.outlook.com\", \"smtpHostName\": \"smtp-mail.outlook.com\", \"smtpPort\": 587},"
            + "{\"domainMatch\": [\"yandex\\\\.com\", \"yandex\\\\.ru\", \"ya\\\\.ru\"], \"imapHostName\": \"imap.yandex.com\", \"smtpHostName\": \"smtp.yandex.com\", \"smtpPort\": 465},"
            + "{\"domainMatch\": [\"yahoo\\\\.com\", \"ymail\\\\.com\", \"rocketmail\\\\.com\"], \"imapHostName\": \"imap.mail.yahoo.com\", \"smtpHostName\": \"smtp.mail.yahoo.com\", \"smtpPort\": 465},"
            + "{\"domainMatch\": [\"aol\\\\.com\"], \"imapHostName\": \"imap.aol.com\", \"smtpHostName\": \"smtp.aol.com\", \"smtpPort\": 465},"
            + "{\"domainMatch\": [\"gmx\\\\.com\"], \"imapHostName\": \"imap.gmx.com\", \"smtpHostName\": \"mail.gmx.com\", \"smtpPort\": 465},"
            + "{\"domainMatch\": [\"zoho\\\\.com\", \"zohomail\\\\.com\"], \"imapHostName\": \"imap.zoho.com\", \"smtpHostName\": \"smtp.zoho.com\", \"smtpPort\": 465},"
            + "{\"domainMatch\": [\"mail\\\\.ru\", \"inbox\\\\.ru\", \"list\\\\.ru\", \"bk\\\\.ru\"], \"imapHostName\": \"imap.mail.ru\", \"smtpHostName\": \"smtp.mail.ru\", \"smtpPort\": 465}"
            + "]}";
}
