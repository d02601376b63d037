/*
 * Holds screen-wide state for the main screen: the title and subtitle of the shown folder, the
 * selected index and folder, and the current account. The account comes from the account table
 * LiveData, mapped to the row whose email matches AccountManager's current account, then forwarded
 * into accountData for getAccountData.
 */
package com.zenrivel.email.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.ThemeObj;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailDatabase;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import java.util.HashMap;
import java.util.List;

public class MainViewModel extends AndroidViewModel {
    public final LiveData<List<Account>> accounts;
    private final LiveData<Account> account;

    public MutableLiveData<String> title;
    public MutableLiveData<String> subtitle;
    public String currentFolder;
    public int selectedIndex;
    private final MediatorLiveData<Account> accountData = new MediatorLiveData<>();
    private final MediatorLiveData<List<Email>> emailsData = new MediatorLiveData<>();
    public MutableLiveData<HashMap<String, Email>> emailsById = new MutableLiveData<>();
    public MutableLiveData<ThemeObj> theme = new MutableLiveData<>();

    /**
     * The title (the folder's server name) starts as the current account's inbox and the subtitle
     * as the inbox label, and selectedIndex starts at 1, so the first screen is the inbox.
     */
    public MainViewModel(Application application) {
        super(application);
        title = new MutableLiveData<>();
        subtitle = new MutableLiveData<>();
        // The value getCurrentAccount returns is dereferenced here, so a current account must
        // exist when this model is built.
        title.setValue(AccountManager.getCurrentAccount().getFolderNameInbox());
        subtitle.setValue(application.getString(R.string.inbox));
        selectedIndex = 1;

        EmailDatabase database = EmailRepository.getInstance().database;
        accounts = database.getAccountDao().findAllAccounts();

        // Picks the first account whose email equals the current one ignoring case, so a stored
        // address in other letter case still matches; yields null if none does.
        account = Transformations.map(accounts, accounts -> {
            for (int i = 0; i < accounts.size(); i++) {
                if (AccountManager.getCurrentAccountEmail().equalsIgnoreCase(accounts.get(i).getAccountEmail())) {
                    return accounts.get(i);
                }
            }
            return null;
        });
        // accountData only re-emits the mapped value; it is what the screen observes, exposed
        // read-only through getAccountData.
        accountData.addSource(account, accountData::setValue);
    }

    public LiveData<Account> getAccountData() {
        return accountData;
    }
}
