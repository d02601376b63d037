/*
 * Checks folder listing, paging, storage, body fetching and server-side filters against the
 * GreenMail server, with fresh state per test. Folder types come from the LIST replies, to which
 * MailTestServer's TLS front adds special-use attributes. Pages are loaded through MainModel and
 * saved asynchronously. Stored rows are read back from the Room database off the main thread, and
 * waitFor polls while running the main looper.
 */
package com.zenrivel.email.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailFolder;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.ui.main.EmailOperations;
import com.zenrivel.email.ui.main.MainModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailFolderTest {
    private MailTestServer server;
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = MailTestServer.start();
        account = server.signIn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void foldersListedWithTheirTypes() throws Exception {
        // A user folder with no special use, expected to come back with type 8.
        server.greenMail.getManagers().getImapHostManager().createMailbox(server.greenMail.getManagers().getUserManager().getUser(MailTestServer.USER), "Projects");
        MailTestServer.Result<Account> result = new MailTestServer.Result<>();
        JavaMailClient.getInstance().loadFolders(result);
        Map<String, Integer> types = new HashMap<>();
        for (EmailFolder folder : result.await().listAnotherFolder) {
            types.put(folder.apiName, folder.folderType);
        }
        // outbox and snoozed are expected in the list although addUser creates no such mailboxes
        // on the server.
        Map<String, Integer> expected = new HashMap<>();
        expected.put("INBOX", 1);
        expected.put("Sent", 2);
        expected.put("Junk", 3);
        expected.put("Drafts", 4);
        expected.put("Trash", 5);
        expected.put("outbox", 6);
        expected.put("snoozed", 7);
        expected.put("Projects", 8);
        assertEquals(expected, types);
        assertEquals("Trash", result.value.getFolderNameTrash());
    }

    @Test
    public void pageFetchedParsedAndStoredThenNextPageAndBodies() throws Exception {
        // Minute i dates mail i, so Mail 20 is newest. Every mail except Mail 20 is seen, and only
        // Mail 20 is flagged and carries a 3-byte data.bin.
        for (int i = 1; i <= 20; i++) {
            server.deliver("INBOX", "Mail " + i, i, i != 20, i == 20, i == 20 ? new byte[]{1, 2, 3} : null);
        }
        MailTestServer.Result<List<Email>> page = new MailTestServer.Result<>();
        MainModel.loadEmails("INBOX", 0, account, page);
        List<Email> first = page.await();
        // The page at offset 0 holds 15 mails, newest first: Mail 20 down to Mail 6.
        assertEquals(15, first.size());
        Email newest = first.get(0);
        assertEquals("Mail 20", newest.subject);
        assertEquals("eve@zenmail.test", newest.fromAddress);
        assertEquals("Eve Sender", newest.fromName);
        assertEquals(MailTestServer.USER, newest.toAddress.get(0).email);
        assertEquals("carl@zenmail.test", newest.ccAddress.get(0).email);
        // deliver's date rule for minute 20: 1700000000000 + 20 × 60000 = 1700001200000.
        assertEquals(1700000000000L + 20 * 60000L, newest.dateLong);
        assertTrue(newest.isUnRead);
        assertTrue(newest.isFlagged);
        assertEquals("data.bin", newest.attachFiles.get(0).name);
        assertFalse(first.get(1).isUnRead);
        assertEquals("Mail 6", first.get(14).subject);

        // saveEmails completes later, so the test waits until all 15 rows are readable.
        MainModel.saveEmails("INBOX", first, false);
        MailTestServer.waitFor(() -> stored().size() == 15);

        MailTestServer.Result<List<Email>> next = new MailTestServer.Result<>();
        // Offset 15 leaves the 5 oldest mails: Mail 5 down to Mail 1.
        MainModel.loadEmails("INBOX", 15, account, next);
        List<Email> second = next.await();
        assertEquals(5, second.size());
        assertEquals("Mail 5", second.get(0).subject);
        assertEquals("Mail 1", second.get(4).subject);

        // Only the 15 first-page mails are stored, so stored() covers just those. Each one needs
        // the snippet "Body of <subject>" and the HTML paragraph that deliver wrote.
        EmailOperations.fetchMissingBodies(first, "INBOX");
        MailTestServer.waitFor(() -> {
            for (Email email : stored()) {
                if (!("Body of " + email.subject).equals(email.snippet) || !email.body.contains("<p>Body of " + email.subject + "</p>")) return false;
            }
            return true;
        });
    }

    @Test
    public void unreadFlaggedAndSearchResultsComeFromTheServer() throws Exception {
        // Each mail matches exactly one query: only the first is unseen, only the second is
        // flagged, and only the third has "Invoice" in its subject.
        server.deliver("INBOX", "Unread note", 1, false, false, null);
        server.deliver("INBOX", "Starred note", 2, true, true, null);
        server.deliver("INBOX", "Invoice 42", 3, true, false, null);

        MailTestServer.Result<List<Email>> unread = new MailTestServer.Result<>();
        JavaMailClient.getInstance().fetchUnreadEmails("INBOX", account, unread);
        assertEquals("Unread note", single(unread.await()));

        MailTestServer.Result<List<Email>> flagged = new MailTestServer.Result<>();
        JavaMailClient.getInstance().fetchFlaggedEmails("INBOX", account, flagged);
        assertEquals("Starred note", single(flagged.await()));

        MailTestServer.Result<List<Email>> found = new MailTestServer.Result<>();
        JavaMailClient.getInstance().searchEmails("INBOX", "Invoice", false, false, true, false, false, false, account, found);
        assertEquals("Invoice 42", single(found.await()));
    }

    /**
     * Fails unless exactly one mail came back, and returns that mail's subject.
     */
    private static String single(List<Email> emails) {
        assertEquals(1, emails.size());
        return emails.get(0).subject;
    }

    /**
     * USER's INBOX rows, queried through offMain because Room rejects main-thread queries.
     */
    private static List<Email> stored() throws Exception {
        return MailTestServer.offMain(() -> EmailRepository.getInstance().database.emailDao().getEmailsByAccount(MailTestServer.USER, "INBOX"));
    }
}
