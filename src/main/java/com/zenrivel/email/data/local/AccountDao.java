package com.zenrivel.email.data.local;

import android.arch.lifecycle.LiveData;

import com.zenrivel.email.data.entity.Account;

import java.util.List;

/**
 * Account persistence; findAllAccounts returns live data that observers keep receiving updates
 * from.
 */
public interface AccountDao {

    LiveData<List<Account>> findAllAccounts();

    long insertAccount(Account account);

    /** Inserts the account, replacing a stored row with the same accountEmail. */
    long insert(Account account);

    void updateAccount(Account account);

    void deleteAccount(Account account);
}
