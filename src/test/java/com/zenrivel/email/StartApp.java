package com.zenrivel.email;

import com.zenrivel.email.b.a.MailTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The app's start (README): a local IMAP/SMTP server on 127.0.0.1, then the launcher activity,
 * printing each screen the app opens until it waits for the user.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    @Test
    public void start() throws Exception {
        MailTestServer mailServer = MailTestServer.start();
        try {
            System.out.println("Mail server on 127.0.0.1: IMAP over TLS port " + mailServer.imapPort()
                    + ", SMTP port " + mailServer.greenMail.getSmtp().getPort());
            AppDriver driver = new AppDriver(System.out);
            driver.print(driver.launch());
            System.out.println("-- waiting for the user");
        } finally {
            mailServer.stop();
        }
    }
}
