/*
 * A bottom sheet that offers five attachment sources and reports the user's pick to a listener.
 * Its views are bound through ButterKnife in onCreateView and unbound in onDestroyView. Clicks
 * reach onClick, which calls the matching listener method and then dismisses the sheet. The caller
 * sets the listener with setListener, and it is dropped on detach, so it must be set again once
 * the fragment is attached anew.
 */
package com.zenrivel.email.ui.compose.customview;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class AttachFileDialogBottom extends BottomSheetDialogFragment {

    // VARIABLES
    private AttachFileDialogBottom.Listener listener;
    private Unbinder unbinder;

    // Bind views
    private void bindViews(View view) {
        // The Unbinder is kept so onDestroyView can release what was bound here.
        unbinder = ButterKnife.bind(this, view);
    }

    public static AttachFileDialogBottom newInstance() {
        AttachFileDialogBottom f = new AttachFileDialogBottom();
        // The arguments bundle is empty; no parameters are passed in.
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attach_file_bottom_dialog, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only assigned in onCreateView, so this relies on the view having been
        // created first.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener means a detached fragment keeps no reference to its host.
        listener = null;
    }

    /**
     * This method is package-private so the binding class in this package can call it. Every path
     * ends in dismiss. An id with no case, such as the close button, only dismisses the sheet.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_image_video:
                if (listener != null)
                    listener.onImageVideoClick();
                break;
            case R.id.btn_take_photo:
                if (listener != null)
                    listener.onTakePhotoClick();
                break;
            case R.id.btn_from_cloud:
                if (listener != null)
                    listener.onCloudClick();
                break;
            case R.id.btn_file:
                if (listener != null)
                    listener.onFileClick();
                break;
            case R.id.btn_from_other_app:
                if (listener != null)
                    listener.onOtherAppClick();
                break;
            default:
                break;
        }
        dismiss();
    }

    public void setListener(AttachFileDialogBottom.Listener listener) {
        this.listener = listener;
    }

    /**
     * One callback per source button. Each tap calls at most one of them, and a null listener
     * means the tap only dismisses.
     */
    public interface Listener {
        void onImageVideoClick();
        void onTakePhotoClick();
        void onCloudClick();
        void onFileClick();
        void onOtherAppClick();
    }
}
