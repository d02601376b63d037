/*
 * Exposes one stored email as LiveData for a detail screen: the constructor asks EmailRepository
 * to observe the email for the given id and account, then forwards each value into a
 * MediatorLiveData that getEmailData returns. The nested factory carries the account email and id
 * so ViewModelProvider can build the model with those arguments.
 */
package com.zenrivel.email.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.EmailRepository;

public class MailDetailViewModel extends AndroidViewModel {
    private final MediatorLiveData<Email> emailResult = new MediatorLiveData<>();
    private LiveData<Email> emailData;

    public MailDetailViewModel(Application application, String accountEmail, String emailId) {
        super(application);
        // Must run before addSource, since emailData is null until loadEmail assigns it.
        loadEmail(accountEmail,emailId);
        emailResult.addSource(emailData, emailResult::setValue);
    }

    public void loadEmail(String accountEmail,String emailId) {
        emailData = EmailRepository.getInstance().observeEmail(emailId, accountEmail);
    }

    public MediatorLiveData<Email> getEmailData() {
        return emailResult;
    }

    public static class MailDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private Application application;
        private String emailId;
        private String accountEmail;
        public MailDetailViewModelFactory(Application application, String accountEmail,String emailId) {
            this.application = application;
            this.accountEmail = accountEmail;
            this.emailId = emailId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Unchecked cast; the object built is always a MailDetailViewModel whatever class is
            // requested.
            return (T) new MailDetailViewModel(application,accountEmail, emailId);
        }
    }

}
