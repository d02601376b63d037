package com.zenrivel.email;

import com.sun.net.httpserver.HttpServer;
import com.zenrivel.email.b.a.MailTestServer;

import configserver.ConfigServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The app's start (README): a local IMAP/SMTP server on 127.0.0.1 with the mailbox me@example.com,
 * the sign-in config server from stubs/configserver on its default port, then the launcher
 * activity, printing each screen the app opens until it waits for the user.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the ports that stubs/configserver/signin-configs.json gives for example.com and localhost
        MailTestServer mailServer = MailTestServer.start(3993, 3025);
        // Both servers are up before the try block, so the finally stops them even when the launch
        // fails.
        HttpServer configServer = ConfigServer.start(ConfigServer.DEFAULT_PORT, new File("stubs/configserver/signin-configs.json"));
        try {
            mailServer.addUser("me@example.com", "secret");
            // The SMTP port is read back from the running server rather than repeating the 3025
            // passed to start.
            System.out.println("Mail server on 127.0.0.1: IMAP over TLS port " + mailServer.imapPort()
                    + ", SMTP port " + mailServer.greenMail.getSmtp().getPort() + "; mailbox me@example.com, password secret");
            System.out.println("Sign-in config server on http://127.0.0.1:" + configServer.getAddress().getPort() + ConfigServer.PATH);
            AppDriver driver = new AppDriver(System.out);
            // launch returns the activity left on top once the app waits for the user; print
            // writes that last screen out.
            driver.print(driver.launch());
            System.out.println("-- waiting for the user");
        } finally {
            // A zero delay stops the config server without waiting for open exchanges; the mail
            // server is stopped after it.
            configServer.stop(0);
            mailServer.stop();
        }
    }
}
