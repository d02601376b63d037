/*
 * Signature editing dialog built on BaseDialog. It receives the current signature through fragment
 * arguments. It then titles itself with the account email, labels the buttons Cancel and Save, and
 * fills in the text field. Its DialogActionAdapter turns the base callbacks into a dismiss or into
 * a save sent to listener2. listener2 is set through setListener, or taken in onAttach when the
 * host context implements SaveListener, and onDestroyView clears it.
 */
package com.zenrivel.email.ui.setting.signature;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class SignatureDialog extends BaseDialog {

    private String signature;
    SaveListener listener2;

    public static SignatureDialog newInstance(String signature) {
        Bundle args = new Bundle();

        SignatureDialog fragment = new SignatureDialog();
        // Storing the value as arguments lets onCreate read it back, including when the system
        // recreates the fragment.
        args.putString("CUR_SIGNATURE", signature);
        fragment.setArguments(args);

        return fragment;
    }

    private void setupViews() {
        setTitle(AccountManager.getCurrentAccount().getAccountEmail());
        setLeftText(getString(R.string.action_cancel));
        setRightText(getString(R.string.action_save));

        // A null or empty signature leaves the field blank and skips setContent and its cursor
        // move.
        if (!TextUtils.isEmpty(signature)) {
            setContent(signature);
        }
        setListener(new DialogActionAdapter(this));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the soft keyboard to be shown when the dialog window appears, so typing can
        // start at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            signature = getArguments().getString("CUR_SIGNATURE");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener2 = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof SaveListener) {
            listener2 = (SaveListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews must run after the base class has inflated and bound the views, because its
        // setters write into them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupViews();
        return view;
    }

    public void setListener(SaveListener listener) {
        listener2 = listener;
    }

    public interface SaveListener {
        void onSave(String content);
    }
}
