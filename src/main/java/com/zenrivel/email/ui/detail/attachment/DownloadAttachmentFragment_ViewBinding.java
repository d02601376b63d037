/*
 * Binds the fragment's layout views and strings after inflation and releases them again. The
 * constructor finds each required view by id, assigns it to the fragment's package-private fields,
 * wires the action button to a debounced click listener and copies three message strings from
 * resources. unbind clears the views and the click listener and may run only once.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ortiz.touchview.TouchImageView;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class DownloadAttachmentFragment_ViewBinding implements Unbinder {
    private DownloadAttachmentFragment target;

    private View clickView;

    public DownloadAttachmentFragment_ViewBinding(final DownloadAttachmentFragment target,
                                                  View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing or the view has another type, so the layout must contain every one of these ids.
        target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFileName'",TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.prgDownload = Utils.findRequiredViewAsType(source, R.id.progress_download,"field 'prgDownload'", ProgressBar.class);
        View actionView = Utils.findRequiredView(source,R.id.btn_action, "field 'btnAction' and method 'onClick'");
        target.btnAction = Utils.castView(actionView , R.id.btn_action, "field 'btnAction'", Button.class);
        // Kept so that unbind can remove the click listener later.
        clickView = actionView;
        actionView.setOnClickListener(new ButterKnifeClickListener(this, target));
        target.imgFull = Utils.findRequiredViewAsType(source,R.id.img_full, "field 'imgFull'",TouchImageView.class);
        target.viewNotImg = Utils.findRequiredView(source, R.id.view_not_img,"field 'viewNotImg'");
        target.containerImgFull = Utils.findRequiredView(source, R.id.container_img_full,"field 'containerImgFull'");
        target.imgProgress = Utils.findRequiredView(source,R.id.img_progress, "field 'imgProgress'");

        Resources resources = source.getContext().getResources();
        target.moveFileErrorPrefix = resources.getString(R.string.msg_error_save_file_to_new_folder_1);
        target.moveFileSuccessPrefix = resources.getString(R.string.msg_save_file_to_new_folder_success_1);
        target.moveFileSuffix = resources.getString(R.string.msg_save_file_to_new_folder_success_2);
    }

    @Override
    public void unbind() {
        DownloadAttachmentFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvThumbnail = null;
        target.tvFileName = null;
        target.tvPercent = null;
        target.prgDownload = null;
        target.btnAction = null;
        target.imgFull = null;
        target.viewNotImg = null;
        target.containerImgFull = null;
        target.imgProgress = null;

        // Only the views and the listener are released; the three message strings stay set on the
        // fragment.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
