/*
 * Exercises mail actions against a local test server. Before each test, setUp signs in, delivers
 * three messages, pages INBOX and Trash through JavaMailClient, and saves the inbox page to the
 * local database. One test sends read and flag changes, a move and a delete while connected, and
 * checks the server's folders. The other drops the connection, expects each call to fail and leave
 * pending rows, then reconnects, replays the rows and expects the same server state with the rows
 * gone. Every outcome arrives through a MailTestServer.Result that the test awaits.
 */
package com.zenrivel.email.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.store.StoredMessage;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.ui.main.EmailOperations;

import java.util.Collections;
import java.util.List;

import jakarta.mail.Flags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailActionTest {
    private MailTestServer server;
    private Account account;
    private Email unread;
    private Email toMove;
    private Email inTrash;

    @Before
    public void setUp() throws Exception {
        server = MailTestServer.start();
        account = server.signIn();
        server.deliver("INBOX", "Unread", 1, false, false, null);
        server.deliver("INBOX", "Move me", 2, true, false, null);
        server.deliver("Trash", "Old", 3, true, false, null);
        List<Email> inbox = page("INBOX");
        // The page lists the inbox in the reverse of the server's order, so index 1 is "Unread"
        // and index 0 is "Move me". Server index 0 is "Unread", and the flag checks rely on that.
        unread = inbox.get(1);
        toMove = inbox.get(0);
        inTrash = page("Trash").get(0);
        EmailRepository.getInstance().saveEmails(inbox);
        // The poll waits until the DAO sees both inbox rows, so no test starts before the save is
        // readable. The query runs through offMain rather than on the test thread.
        MailTestServer.waitFor(() -> MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailDao().getEmailsByAccount(MailTestServer.USER, "INBOX")).size() == 2);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void readFlagMoveAndDeleteReachTheServer() throws Exception {
        unread.isUnRead = false;
        unread.isFlagged = true;
        MailTestServer.Result<Email> masked = new MailTestServer.Result<>();
        // The edited isUnRead and isFlagged fields are what gets sent. Only the last Result is
        // awaited.
        EmailOperations.maskEmail(unread, new MailTestServer.Result<>(), masked);
        masked.await();
        assertTrue(server.folder("INBOX").getMessages().get(0).isSet(Flags.Flag.SEEN));
        assertTrue(server.folder("INBOX").getMessages().get(0).isSet(Flags.Flag.FLAGGED));

        MailTestServer.Result<List<Email>> moved = new MailTestServer.Result<>();
        EmailOperations.moveEmailsToFolder(Collections.singletonList(toMove), "Junk", "INBOX", new MailTestServer.Result<>(), moved);
        moved.await();
        // Only messages without the deleted flag are counted, so the check holds whether or not
        // the source copy was expunged.
        assertEquals(1, server.folder("INBOX").getNonDeletedMessages().size());
        assertEquals("Move me", server.folder("Junk").getMessages().get(0).getMimeMessage().getSubject());

        MailTestServer.Result<List<Email>> deleted = new MailTestServer.Result<>();
        JavaMailClient.getInstance().deleteEmails(Collections.singletonList(inTrash), deleted);
        deleted.await();
        // A delete from Trash must remove the message from the folder, not just mark it.
        assertEquals(0, server.folder("Trash").getMessageCount());
    }

    @Test
    public void offlineActionsAreQueuedAndReplayed() throws Exception {
        // With the connection down, each call below is expected to report an error rather than
        // succeed.
        MailTestServer.dropConnection();

        unread.isUnRead = false;
        unread.isFlagged = true;
        MailTestServer.Result<Email> masked = new MailTestServer.Result<>();
        JavaMailClient.getInstance().updateEmailFlags(unread, masked);
        masked.awaitError();
        MailTestServer.Result<List<Email>> moved = new MailTestServer.Result<>();
        JavaMailClient.getInstance().moveEmails(Collections.singletonList(toMove), "Junk", "INBOX", moved);
        moved.awaitError();
        MailTestServer.Result<List<Email>> deleted = new MailTestServer.Result<>();
        JavaMailClient.getInstance().deleteEmails(Collections.singletonList(inTrash), deleted);
        deleted.awaitError();
        // The flag update and the move are expected as two action rows and the Trash delete as one
        // delete row, while the server message stays unseen.
        assertEquals(2, MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailActionDao().getActions(MailTestServer.USER)).size());
        assertEquals(1, MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailDeleteDao().getDeletes(MailTestServer.USER)).size());
        assertFalse(server.folder("INBOX").getMessages().get(0).isSet(Flags.Flag.SEEN));

        // Actions are replayed before deletions, and each run is awaited before the next starts.
        MailTestServer.reconnect();
        MailTestServer.Result<Boolean> actions = new MailTestServer.Result<>();
        JavaMailClient.getInstance().processEmailActions(actions);
        actions.await();
        MailTestServer.Result<Boolean> deletes = new MailTestServer.Result<>();
        JavaMailClient.getInstance().processDeletions(deletes);
        deletes.await();

        StoredMessage first = server.folder("INBOX").getNonDeletedMessages().get(0);
        assertEquals("Unread", first.getMimeMessage().getSubject());
        assertTrue(first.isSet(Flags.Flag.SEEN));
        assertTrue(first.isSet(Flags.Flag.FLAGGED));
        assertEquals(1, server.folder("INBOX").getNonDeletedMessages().size());
        assertEquals("Move me", server.folder("Junk").getMessages().get(0).getMimeMessage().getSubject());
        assertEquals(0, server.folder("Trash").getMessageCount());
        assertTrue(MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailActionDao().getActions(MailTestServer.USER)).isEmpty());
        assertTrue(MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailDeleteDao().getDeletes(MailTestServer.USER)).isEmpty());
    }

    private List<Email> page(String folder) throws Exception {
        MailTestServer.Result<List<Email>> result = new MailTestServer.Result<>();
        // Blocks until the fetch callback delivers the page for the folder.
        JavaMailClient.getInstance().fetchFolderEmails(folder, 0, 14, account, result);
        return result.await();
    }
}
