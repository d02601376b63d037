/*
 * Runs an email search for the current account from six criteria held in public LiveData fields.
 * Each criterion is a source of the trigger mediator, so any change sets trigger, and a switchMap
 * on trigger rebuilds the repository query; its results are forwarded into results. initFields has
 * to run before createResults because the sources must exist when they are added.
 */
package com.zenrivel.email.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailRepository;

import java.util.List;

public class SearchViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> searchType;
    public MutableLiveData<Boolean> isUnread;
    public MutableLiveData<Boolean> isFlagged;
    public MutableLiveData<Boolean> hasAttachments;
    public MutableLiveData<String> query;
    public MutableLiveData<String> sender;

    public MediatorLiveData<List<Email>> results;
    private MediatorLiveData<Boolean> trigger;

    private LiveData<List<Email>> searchResults;

    public SearchViewModel(Application application) {
        super(application);
        initFields();

        searchResults = createResults();
        results.addSource(searchResults, results::setValue);
    }

    private LiveData<List<Email>> createResults() {

        trigger.addSource(searchType, integer -> trigger.setValue(true));
        trigger.addSource(isUnread, aBoolean -> trigger.setValue(true));
        trigger.addSource(isFlagged, aBoolean -> trigger.setValue(true));
        trigger.addSource(hasAttachments, aBoolean -> trigger.setValue(true));
        trigger.addSource(query, s -> trigger.setValue(true));
        trigger.addSource(sender, s -> trigger.setValue(true));

        return Transformations.switchMap(trigger, aBoolean -> {
            Account currentAccount = AccountManager.getCurrentAccount();
            // sender gets no initial value in initFields, so nothing is queried until sender is
            // set; returning null makes switchMap drop the last query and results keeps its old
            // list.
            if (!isReady()) {
                return null;
            }

            Integer type = searchType.getValue();

            // searchType selects which flag columns are applied: 0 enables all three, 1 only
            // unread, 2 only flagged, 3 only attachments; e.g. type 2 gives false, true, false.
            // Any other value enables none.
            boolean unRead = type == 0 || type == 1;
            boolean flagged = type == 0 || type == 2;
            boolean withAttachments = type == 0 || type == 3;
            return EmailRepository.getInstance().queryEmails(
                    currentAccount.getAccountEmail(),
                    query.getValue(),
                    sender.getValue(),
                    unRead,
                    flagged,
                    withAttachments,
                    isUnread.getValue(),
                    isFlagged.getValue(),
                    hasAttachments.getValue(),
                    -1,
                    -1
            );
        });
    }

    private void initFields() {
        searchType = new MutableLiveData<>();
        isUnread = new MutableLiveData<>();
        isFlagged = new MutableLiveData<>();
        hasAttachments = new MutableLiveData<>();
        query = new MutableLiveData<>();
        searchResults = new MutableLiveData<>();
        sender = new MutableLiveData<>();
        results = new MediatorLiveData<>();
        trigger = new MediatorLiveData<>();

        searchType.setValue(0);
        isUnread.setValue(false);
        isFlagged.setValue(false);
        hasAttachments.setValue(false);
        // query starts empty, not null, so isReady can pass once sender is given.
        query.setValue("");
    }

    /**
     * Checks both the LiveData holders and their current values, so it also guards the unboxing of
     * searchType below.
     */
    private boolean isReady() {
        return AppUtils.allNotNull(sender, searchType, isUnread, query, isFlagged, hasAttachments)
                && AppUtils.allNotNull(sender.getValue(), searchType.getValue(), isUnread.getValue(), query.getValue(), isFlagged.getValue(), hasAttachments.getValue());
    }

}
