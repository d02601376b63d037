package com.zenrivel.email;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): a local IMAP/SMTP server on 127.0.0.1, then the launcher activity,
 * printing each screen the app opens until it waits for the user.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        GreenMail mailServer = new GreenMail(new ServerSetup[]{
                new ServerSetup(3143, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)});
        mailServer.start();
        try {
            System.out.println("Mail server: IMAP 127.0.0.1:3143, SMTP 127.0.0.1:3025");
            AppDriver driver = new AppDriver(System.out);
            driver.print(driver.launch());
            System.out.println("-- waiting for the user");
        } finally {
            mailServer.stop();
        }
    }
}
