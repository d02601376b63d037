/*
 * Base confirm dialog with a title, an optional checkbox and OK and cancel actions. onCreate reads
 * the title from the arguments, and onCreateView inflates and binds the layout and then fills it.
 * OK calls the optional listener and then dismisses, while cancel only dismisses. Subclasses
 * change the text through their arguments and override showConfirmCheckBox or onTvOkClicked.
 */
package com.zenrivel.email.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.DelayedBaseFragment;

public class ConfirmDialogFragment extends DelayedBaseFragment {
    /**
     * Stays empty when the fragment has no arguments.
     */
    private String title = "";

    TextView tvTitleConfirm;

    /**
     * Public so subclasses and callers can read whether it is ticked.
     */
    public CheckBox cbConfirm;

    Unbinder unbinder;
    private ConfirmDialogFragment.OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment is shown as a dialog, since getDialog() is dereferenced.
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding because it writes to the bound fields. It needs the title, which
        // onCreate has already read.
        bindViews(view);
        return view;
    }

    public void bindViews(View view) {
        tvTitleConfirm.setText(title);
        showConfirmCheckBox();
    }

    /**
     * Hook that subclasses override to hide the checkbox. By default it is shown.
     */
    public void showConfirmCheckBox() {
        cbConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The title comes from the arguments set by a subclass factory.
            title = getArguments().getString("BUNDLE_KEY_TITLE");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView. Calling it twice would throw.
        unbinder.unbind();
    }

    public void onTvCancelClicked() {
        dismiss();
    }

    public void onTvOkClicked() {
        // No listener means OK only closes the dialog.
        if (listener != null) {
            listener.onConfirm();
        }

        dismiss();
    }

    public void setOnConfirmListener(ConfirmDialogFragment.OnConfirmListener listener) {
        this.listener = listener;
    }


}
