/*
 * Robolectric tests of how the current account, its signature and the provider lookup come back
 * from the local store. Each test starts from StoreTestSupport.freshStore, which deletes the
 * database file and destroys the Paper book. Each test ends with restart, which closes the
 * database and clears the database and repository singletons, so the next test opens the file
 * again. The first test writes through AccountManager and waits for the rows to land in the
 * Account and Signature tables. It then restarts and reads the account and signature back.
 */
package com.zenrivel.email.data.local;

import static com.zenrivel.email.data.local.StoreTestSupport.ACCOUNT;
import static com.zenrivel.email.data.local.StoreTestSupport.count;
import static com.zenrivel.email.data.local.StoreTestSupport.db;
import static com.zenrivel.email.data.local.StoreTestSupport.io;
import static com.zenrivel.email.data.local.StoreTestSupport.valueOf;
import static com.zenrivel.email.data.local.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.EmailProvidersWrapper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Before
    public void setUp() throws Exception {
        StoreTestSupport.freshStore();
    }

    @After
    public void tearDown() throws Exception {
        StoreTestSupport.restart();
    }

    @Test
    public void currentAccountAndSignatureAreReadBackAfterRestart() throws Exception {
        Account account = new Account(ACCOUNT, 4);
        account.setFullName("Me");
        AccountManager.setCurrentAccount(account);
        AccountManager.changeSignature("Regards, Me");
        // The writes finish in the background, so the test polls both tables rather than asserting
        // at once; restarting before both rows exist would read back an empty store.
        waitUntil(() -> count("SELECT * FROM Account") == 1
                && count("SELECT * FROM Signature WHERE accountEmail = ? AND signature = ?", ACCOUNT, "Regards, Me") == 1);

        // With the singletons dropped, the reads below cannot be served by the objects built
        // before, only by what was written to the database file and Paper.
        StoreTestSupport.restart();

        assertEquals("Me", AccountManager.getCurrentAccount().getFullName());
        assertEquals(ACCOUNT, AccountManager.getCurrentAccountEmail());
        assertEquals("Regards, Me", AccountManager.getSignature());
        // findAllAccounts gives LiveData, so valueOf observes it until a value arrives.
        List<Account> accounts = valueOf(db().getAccountDao().findAllAccounts());
        assertEquals(1, accounts.size());
        assertEquals("Me", accounts.get(0).getFullName());
        // count has to run off the main thread, hence io; exactly one matching row shows the
        // signature is stored once and not duplicated.
        assertEquals(1, (int) io(() -> count("SELECT * FROM Signature WHERE signature = ?", "Regards, Me")));
    }

    @Test
    public void providersJsonResolvesDomainToItsHosts() {
        // Only the address is given; the assertions pin the IMAP and SMTP host names and SMTP port
        // 587 that a hotmail.com domain resolves to.
        EmailProvidersWrapper.Provider provider = new Account("someone@hotmail.com", 4).getProvider();
        assertEquals("outlook.office365.com", provider.getImapHostName());
        assertEquals("smtp.office365.com", provider.getSMTPHostName());
        assertEquals(587, provider.getSMTPPort());
    }
}
