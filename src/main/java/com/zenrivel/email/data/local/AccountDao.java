package com.zenrivel.email.data.local;

import android.arch.lifecycle.LiveData;

import com.zenrivel.email.data.entity.Account;

import java.util.List;

/**
 * Account persistence; getAllAccounts returns live data that observers keep receiving updates
 * from.
 */
public interface AccountDao {

    LiveData<List<Account>> getAllAccounts();

    long insertAccount(Account account);

    void updateAccount(Account account);
}
