/*
 * Supplies a folder's email list and the current account to a list screen. setup builds two
 * chains: one maps the account table LiveData to the account whose email matches the current
 * account, the other switches the email query whenever filterType changes. The constructor then
 * feeds both into mediators, so setup has to run first. The factory passes the folder name and
 * folder type through ViewModelProvider.
 */
package com.zenrivel.email.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.zenrivel.email.FilterType;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailDatabase;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.util.DebugLog;

import java.util.List;

public class MailListViewModel extends AndroidViewModel {
    public LiveData<Account> account;
    private LiveData<List<Account>> accounts;
    private final MediatorLiveData<Account> accountData = new MediatorLiveData<>();

    private LiveData<List<Email>> emails;
    private final MediatorLiveData<List<Email>> emailsData = new MediatorLiveData<>();

    public MutableLiveData<FilterType> filterType = new MutableLiveData<>();
    public MailListViewModel(Application application, String folder, int folderType) {
        super(application);
        setup(folder,folderType);
        accountData.addSource(account, accountData::setValue);
        emailsData.addSource(emails, emailsData::setValue);
    }

    public void setup(String folder, int folderType) {
        // Set before switchMap is built, so the first observation of emailsData runs the ALL
        // query.
        filterType.setValue(FilterType.ALL);
        EmailDatabase database = EmailRepository.getInstance().database;
        accounts= database.getAccountDao().findAllAccounts();

        // Matches case-insensitively against the current account email; returns null when no
        // stored account matches, e.g. with an empty table.
        account = Transformations.map(accounts, accounts -> {
            for (int i = 0; i < accounts.size(); i++) {
                if (AccountManager.getCurrentAccountEmail().equalsIgnoreCase(accounts.get(i).getAccountEmail())) {
                    return accounts.get(i);
                }
            }
            return null;
        });

        // Reads the current account from AccountManager each time the filter changes, not from the
        // account LiveData above, and resolves the folder's server name from folderType and
        // folder.
        emails = Transformations.switchMap(filterType, value -> {
            Account currentAccount = AccountManager.getCurrentAccount();
            if (!AccountManager.isAccountEmpty(currentAccount)) {
                String accountEmail = currentAccount.getAccountEmail();
                String folderName = AccountManager.getFolderName(currentAccount, folderType, folder);
                DebugLog.debug("MailApp","MailListViewModel folderName : "+folderName);
                // A null filter is treated like ALL, so the full folder list is shown.
                if (value == null || value == FilterType.ALL) {
                    return database.emailDao().findEmailsInFolder(accountEmail,folderName);
                } else if (value == FilterType.UN_READ) {
                    return database.emailDao().findUnreadInFolder(accountEmail,folderName);
                } else if (value == FilterType.FLAGGED) {
                    return database.emailDao().findFlaggedInFolder(accountEmail,folderName);
                } else if (value ==  FilterType.WITH_ATTACHMENTS) {
                    return database.emailDao().findWithAttachmentsInFolder(accountEmail,folderName);
                }
            }
            // Reached for an empty account or an unlisted filter; switchMap then drops the
            // previous query source and emailsData keeps its last list.
            return null;
        });
    }

    public MediatorLiveData<List<Email>> getEmailsData() {
        return emailsData;
    }

    /**
     * Holds the constructor arguments because ViewModelProvider calls create with only the class.
     */
    public static class MailListViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private Application application;
        private String folder;
        private int folderType;

        public MailListViewModelFactory(Application application, String folder, int folderType) {
            this.application = application;
            this.folder = folder;
            this.folderType = folderType;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MailListViewModel(application, folder,folderType);
        }
    }

}
