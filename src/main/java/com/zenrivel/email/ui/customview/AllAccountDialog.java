/*
 * Shows the saved accounts in a dialog where the user can switch to one, delete one or ask to add
 * another. newInstance stores the current email in the arguments, and onCreate reads it back. The
 * list must come through setAccounts before onCreateView, because initViews hands that list object
 * to the adapter. Picking a different account starts a countdown, shows progress and calls
 * AccountManager.signIn, while deleting goes through a confirmation dialog. The host listener
 * comes from setListener or from an attaching context that implements AllAccountDialogListener,
 * and it gets onDismiss when the fragment detaches.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.DelayedBaseFragment;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AllAccountDialog extends DelayedBaseFragment implements AccountMailAdapter.AccountActionListener {

    RecyclerView rvAllAccounts;

    ArrayList<Account> accounts;
    AccountMailAdapter accountAdapter;
    private LinearLayoutManager layoutManager;
    CountDownTimer countDownTimer;
    private String currentEmail = "";
    private Unbinder unbinder;

    AllAccountDialogListener listener;

    public interface AllAccountDialogListener {
        void onAccountClick(Account account);

        void onAccountSelected(Account account);

        void onAddAccount();

        void onNoAccountsLeft();

        void onDismiss();
    }

    public static AllAccountDialog newInstance(String account) {
        AllAccountDialog AllAccountDialog = new AllAccountDialog();
        Bundle args = new Bundle();
        args.putString("CURRENT_EMAIL_ACCOUNT", account);
        AllAccountDialog.setArguments(args);
        return AllAccountDialog;
    }

    private void updateListHeight() {
        ViewGroup.LayoutParams params = rvAllAccounts.getLayoutParams();
        // With more than three rows, the list is capped at the max_height_rv_account_dialog
        // dimension and scrolls. For example, 5 accounts get the cap, while 3 or fewer, or no
        // adapter yet, wrap the content.
        if (accountAdapter != null && accountAdapter.getItemCount() > 3) {
            params.height = (int) getResources().getDimension(R.dimen.max_height_rv_account_dialog);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rvAllAccounts.setLayoutParams(params);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null)
            listener.onDismiss();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            refreshAccounts();
        } catch (NullPointerException ex) {
            Log.d("AllAccountDialog", "onResume NullPointerException");
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_add_account:
                if (listener != null) {
                    listener.onAddAccount();
                    dismiss();
                }
                break;
        }
    }

    public void refreshAccounts() {
        updateAdapter();
    }

    /**
     * Needs initViews to have run, since accountAdapter is created there. The height is then
     * recomputed from the current row count.
     */
    public void updateAdapter() {
        accountAdapter.notifyDataSetChanged();
        updateListHeight();
    }

    private void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(getContext());
        rvAllAccounts.setLayoutManager(layoutManager);
        accountAdapter = new AccountMailAdapter(getContext(), accounts);
        accountAdapter.setListener(this);
        rvAllAccounts.setAdapter(accountAdapter);
    }

    @Override
    public void onAccountClick(final Account account) {
        // Tapping the account that is already current just closes the dialog, without signing in
        // again.
        if (currentEmail.equals(account.getAccountEmail())) {
            dismiss();
            return;
        }
        // Every outcome below makes the target current, and the dialog stays open after it.
        currentEmail = account.getAccountEmail();
        // set timeout 10s
        countDownTimer = new SwitchAccountTimer(this, DateUtils.secondsToMillis(10), DateUtils.secondsToMillis(1), account);
        // The countdown starts before the sign-in call, so it is already counting while
        // AccountManager.signIn works with an AccountCallback that holds this dialog and the
        // account.
        countDownTimer.start();
        AppUtils.showProgress(getContext(), getString(R.string.status_authenticating));
        AccountManager.signIn(account, new AccountCallback(this, account));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentEmail = getArguments().getString("CURRENT_EMAIL_ACCOUNT");
        }
    }

    @Override
    public void onDeleteClick(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogDanger));
        builder.setTitle(getString(R.string.title_warning));
        builder.setMessage(getString(R.string.msg_delete_this_account));
        builder.setPositiveButton(R.string.ok, new RemoveAccountClickListener(this, position));
        builder.setNegativeButton(R.string.action_cancel, new CancelClickListener(this));
        // Not cancelable, so back presses and outside taps leave it open. Only OK, handled by
        // RemoveAccountClickListener with the row position, or Cancel closes it.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, before the returned view becomes the dialog's
        // content, because a window feature must be requested before content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.all_account_dialog, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AllAccountDialogListener) {
            listener = (AllAccountDialogListener) context;
        }
    }

    public void setListener(AllAccountDialogListener listener) {
        this.listener = listener;
    }

    public void setAccounts(List<Account> accounts) {
        // Copies the given list, so later changes to the caller's list are not seen here. The
        // argument must not be null, since addAll would throw.
        this.accounts = new ArrayList<>();
        this.accounts.addAll(accounts);
    }
}
