/*
 * Small dialog fragment that shows one contact's letter avatar, name and address at a given
 * vertical offset. When the remove button is tapped, it passes that contact to a
 * RemoveContactListener and dismisses itself. newInstance stores the contact and offset as
 * arguments, and onCreate reads them back. onCreateView then binds and fills the views through
 * ButterKnife, and onResume positions the window. The listener comes from the host context in
 * onAttach or from setRemoveListener, and is cleared in onDetach.
 */
package com.zenrivel.email.ui.compose.customview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.DelayedBaseFragment;
import com.zenrivel.email.util.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RemoveInputMailDialog extends DelayedBaseFragment {

    /**
     * Set by RemoveInputMailDialog_ViewBinding when bindViews runs and reset to null by unbind in
     * onDestroyView, so they can only be used while the view exists.
     */
    CircleImageView imgAvatar;
    ImageView imvLetter;
    TextView tvDisplayName;
    TextView tvEmailAdress;

    private Contact contact;
    private Unbinder unbinder;
    /**
     * Offset in pixels from the top of the screen, applied to the dialog window in onResume.
     */
    private int positionY;

    private RemoveContactListener removeListener;

    public interface RemoveContactListener{
        void onRemove(Contact account);
    }

    /**
     * The two argument keys must match those read in onCreate. bindViews reads the contact, so the
     * dialog should be created here and not with the bare constructor.
     */
    public static RemoveInputMailDialog newInstance(Contact email, int positionY) {
        RemoveInputMailDialog fragment = new RemoveInputMailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CURRENT_EMAIL_ACCOUNT", email);
        bundle.putInt("POSITION_Y", positionY);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before the layout
        // is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.remove_input_mail_dialog, container, false);
        bindViews(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host context that implements the interface replaces any listener passed earlier
        // through setRemoveListener.
        if (context instanceof RemoveContactListener) {
            removeListener = (RemoveContactListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contact = (Contact) getArguments().getSerializable("CURRENT_EMAIL_ACCOUNT");
            positionY = getArguments().getInt("POSITION_Y");

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException on a second call, so it must run exactly once for
        // each created view.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the detached dialog keeps no reference to it. A listener given
        // through setRemoveListener has to be set again after reattaching.
        removeListener = null;
    }

    @Override
    public void onResume() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog at the top centre and moves it down by positionY pixels.
        wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        wlp.y = positionY;
        window.setAttributes(wlp);
        super.onResume();
    }

    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        // Falls back to the address when the name is empty, so a contact with only an address
        // still shows a title and an avatar letter.
        String name = TextUtils.isEmpty(contact.name)? contact.email: contact.name;
        UiUtils.setLetterThumbnail(imvLetter, name);

        tvDisplayName.setText(name);
        UiUtils.applyHyphenTransform(new TextView[]{tvDisplayName, tvEmailAdress});
        tvEmailAdress.setText(contact.email);
    }

    void onClick(View view) {
        // Only the remove button is handled, and the dialog dismisses even when no listener is
        // set.
        switch (view.getId()) {
            case R.id.btn_remove:
                if (removeListener!= null)
                    removeListener.onRemove(contact);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * If the host context also implements the interface, call this after the dialog is attached,
     * because onAttach would otherwise overwrite it.
     */
    public void setRemoveListener(RemoveContactListener removeListener) {
        this.removeListener = removeListener;
    }
}
