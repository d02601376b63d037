/*
 * Callbacks for a save-to-device screen: show a list of attachments, report a finished save, or
 * show an error message.
 */
package com.zenrivel.email.ui.detail.attachment.save_to_device.view;

import com.zenrivel.email.ui.base.BaseView;
import com.zenrivel.email.ui.detail.attachment.files.FileItem;

import java.util.ArrayList;

public interface SaveToDeviceView extends BaseView {
    void showAttachments(ArrayList<FileItem> files);
    void showSaveDone();
    void showError(String message);
}
