/*
 * Connects the bottom sheet's six buttons to click listeners and keeps the found views so they can
 * be released. The constructor looks up each required view in the inflated layout and attaches a
 * per-button listener object built from this binding and the target. unbind clears the target and
 * every listener, and it may run only once.
 */
package com.zenrivel.email.ui.compose.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class AttachFileDialogBottom_ViewBinding implements Unbinder {
	/**
	 * Non-null while bound; unbind uses null here to detect a second call.
	 */
	private AttachFileDialogBottom target;

	private View viewImageVideo;

	private View viewFromOtherApp;

	private View viewTakePhoto;

	private View viewFromCloud;

	private View viewFile;

	private View viewClose;

	public AttachFileDialogBottom_ViewBinding(final AttachFileDialogBottom target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent from the layout. The description string
		// names the method that needed the view.
		view = Utils.findRequiredView(source, R.id.btn_image_video, "method 'onClick'");
		viewImageVideo = view;
		view.setOnClickListener(
				new ImageVideoClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onClick'");
		viewTakePhoto = view;
		view.setOnClickListener(
				new TakePhotoClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.btn_from_cloud, "method 'onClick'");
		viewFromCloud = view;
		view.setOnClickListener(
				new CloudClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.btn_file, "method 'onClick'");
		viewFile = view;
		view.setOnClickListener(
				new FileClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.btn_from_other_app, "method 'onClick'");
		viewFromOtherApp = view;
		view.setOnClickListener(
				new OtherAppClickListener(this, target));
		// The close icon is bound too. AttachFileDialogBottom.onClick has no case for it, so it
		// only dismisses.
		view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
		viewClose = view;
		view.setOnClickListener(
				new CloseClickListener(this, target));
	}

	@Override
	public void unbind() {
		// A second unbind fails fast here rather than touching views that were already released.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		target = null;


		// Each listener is removed so the views stop referring back to this binding and its
		// target.
		viewImageVideo.setOnClickListener(null);
		viewImageVideo = null;
		viewTakePhoto.setOnClickListener(null);
		viewTakePhoto = null;
		viewFromCloud.setOnClickListener(null);
		viewFromCloud = null;
		viewFile.setOnClickListener(null);
		viewFile = null;
		viewFromOtherApp.setOnClickListener(null);
		viewFromOtherApp = null;
		viewClose.setOnClickListener(null);
		viewClose = null;
	}
}
