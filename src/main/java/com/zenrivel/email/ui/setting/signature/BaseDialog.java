/*
 * Reusable dialog with a title, an editable text field and two optional buttons, shown as a
 * support DialogFragment. onCreateView inflates the layout and binds the views through
 * ButterKnife, so setters such as setTitle, setContent and setLeftText only work after that point.
 * Button clicks come in through the view binding, and onClick routes them to the ActionListener,
 * which receives either a cancel or the field's current text on save. onStart stretches the window
 * to the full screen width.
 */
package com.zenrivel.email.ui.setting.signature;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class BaseDialog extends DialogFragment {

    TextView tvTile;

    EditText edtContent;

    Button btnLeft;

    Button btnRight;

    public Context context;

    /**
     * Set by setListener and cleared in onDestroyView; onClick and onClickLeft both check it for
     * null, so clicks arriving without a listener do nothing.
     */
    private ActionListener listener;

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustDialogWidth();
    }

    public void setContent(String content) {
        edtContent.setText(content);
        // Posting runs the cursor move on a later pass of the UI thread, after the new text is in
        // place; for "Hi" the cursor ends at index 2.
        edtContent.post(new MoveCursorToEnd(this));
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setLeftText(String text) {
        // Giving a button text also makes it visible, so callers need no separate setLeftVisible
        // call.
        setLeftVisible(true);
        btnLeft.setText(text);
    }

    public void setRightText(String text) {
        setRightVisible(true);
        btnRight.setText(text);
    }

    public void setTitle(String title) {
        tvTile.setText(title);
    }

    /**
     * Dispatches by view id: the left button maps to onCancel, the right to onSave with the
     * field's current text.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:

                if (listener != null) {
                    listener.onCancel();
                }

                break;

            case R.id.btn_right:

                if (listener != null) {
                    listener.onSave(edtContent.getText().toString());
                }
                break;
        }
    }

    public void onClickLeft() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setLeftVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        btnLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightVisible(boolean visible) {
        btnRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void adjustDialogWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the screen size from the host activity, so the fragment must be attached when this
        // runs.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int deviceWidth = metrics.widthPixels;

        Window window = getDialog().getWindow();
        // Full device width with height sized to the content; on a 1080x1920 screen the window
        // becomes 1080 px wide.
        window.setLayout(deviceWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title request has to come before the dialog's content is set, so it is made here
        // while the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_base, container, false);
        bindViews(view);

        return view;
    }

    /**
     * Callbacks for the two buttons: onCancel for the left one, onSave with the entered text for
     * the right one.
     */
    public interface ActionListener {
        void onCancel();

        void onSave(String content);
    }
}
