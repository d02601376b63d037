/*
 * Shows one email attachment as a pager page. It asks the presenter to check or download the file,
 * animates a simulated progress bar while waiting, then previews the result as a zoomable image, a
 * video thumbnail or a type icon, and lets the user open it in another app. The presenter calls
 * back through the DownloadView methods: showDownloading starts the timer-driven progress, and
 * showFilePath stops it, records the path and switches the action button to Open. The click
 * handler reads only the button's label to learn the download state, so every state change must
 * keep that label in step. Loading waits until the page is visible, and the host activity's
 * toolbar is shown or hidden to match the preview.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ortiz.touchview.TouchImageView;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseFragment;
import com.zenrivel.email.ui.detail.attachment.callback.DownloadAttachmentHelper;
import com.zenrivel.email.ui.detail.attachment.presenter.DownloadAttachmentPresenter;
import com.zenrivel.email.ui.detail.attachment.view.DownloadView;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DateUtils;
import com.zenrivel.email.util.EmailLog;
import com.zenrivel.email.util.FadeAnimationUtils;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import app.util.PreferenceUtils;

import java.io.File;

public class DownloadAttachmentFragment extends BaseFragment implements DownloadView {

    /**
     * Passed to UiUtils.loadImageWithCallback with an ImageLoadCallback, which hides the toolbar
     * and the loading spinner once the full image is shown.
     */
    public interface ImageLoadListener {
        void onImageLoaded();
    }

    /**
     * onActivityResult matches this code to recognise a result that carries a chosen save folder.
     */
    private final int SAVE_FOLDER_REQUEST_CODE = 319;

    ImageView imvThumbnail;
    TextView tvFileName;
    TextView tvPercent;
    ProgressBar prgDownload;
    Button btnAction;
    TouchImageView imgFull;
    View viewNotImg;
    View containerImgFull;
    View imgProgress;

    protected AlertDialog dialog;

    /**
     * Simulated byte count shown during a download; showDownloading resets it to 0 and
     * ProgressTimer advances it, so it follows elapsed time, not the real transfer.
     */
    long downloadedBytes;
    private CountDownTimer timer;
    /**
     * True once showFilePath has delivered a local file; updateActionButton uses it to choose Open
     * over Cancel.
     */
    private boolean downloaded;
    private DownloadAttachmentHelper model;
    /**
     * Created by initPresenter inside onCreateView, so it is null before the view exists;
     * setUserVisibleHint checks for that before loading.
     */
    DownloadAttachmentPresenter presenter;
    /**
     * Set by showAttachment; read by renderPreview, ProgressTimer, showDownloading and the move
     * requests.
     */
    EmailAttachmentFile attachmentFile;
    private Email email;
    /**
     * Local path that openAttachFile launches; showFilePath sets it and a successful move in
     * showResult replaces it.
     */
    private String downloadedPath;

    /**
     * Tracks the last value passed to setUserVisibleHint, so a load can be deferred until the page
     * is shown.
     */
    private boolean visible = false;
    /**
     * Stays true until the visibility-driven load has run once, so swiping back to the page does
     * not send the request again.
     */
    private boolean pendingLoad = true;

    @Override
    public void showProgress(Integer value) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Taps on the full image toggle the activity toolbar through ImageTouchListener.
     */
    private void setupImageTouch() {
        imgFull.setOnTouchListener(new ImageTouchListener(this, getContext()));
    }

    /**
     * Returns to the idle Download state: clears the downloaded flag, stops the timer and hides
     * the progress views. The Download label makes the next button press call
     * checkForDownloadAttachFiles again. It is package-private so that ConfirmCancelListener can
     * call it.
     */
    final void resetState() {
        downloaded = false;
        cancelTimer();
        resetProgressViews();
        btnAction.setText(R.string.action_download);
    }

    /**
     * Cancels any earlier timer first so that only one ProgressTimer updates the views; the new
     * one runs for one minute and ticks once a second.
     */
    private void startTimer() {
        cancelTimer();
        timer = new ProgressTimer(this, DateUtils.minutesToMillis(1), DateUtils.secondsToMillis(1));
        timer.start();
    }

    /**
     * Shows the toolbar only when the full-image container is not visible and the host is a
     * DownloadAttachmentActivity; containerImgFull is null once the views are unbound.
     */
    private void showActivityControls() {
        if (getActivity() != null && getActivity() instanceof DownloadAttachmentActivity && containerImgFull != null && containerImgFull.getVisibility() != View.VISIBLE) {
            ((DownloadAttachmentActivity) getActivity()).showToolbar();
        }
    }

    private void updateActionButton() {
        btnAction.setText(getString(downloaded ? R.string.action_open : R.string.action_cancel));
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Clears and hides the percent text; the bar is made INVISIBLE rather than GONE, so the layout
     * keeps its space.
     */
    private void resetProgressViews() {
        tvPercent.setText("");
        tvPercent.setVisibility(View.GONE);
        FadeAnimationUtils.animateFade(tvPercent, false);
        prgDownload.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the toolbar only while this page is the visible one and the full-image container is
     * showing, so an image that finishes loading on an off-screen page leaves the toolbar alone.
     */
    final void hideActivityControls() {
        if (visible && getActivity() != null && getActivity() instanceof DownloadAttachmentActivity && containerImgFull != null && containerImgFull.getVisibility() != View.GONE) {
            ((DownloadAttachmentActivity) getActivity()).hideToolbar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter and then stops the timer, so no further ticks
        // write to the fragment's views.
        presenter.detachView();
        cancelTimer();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        this.visible = visible;
        // Starts the deferred load the first time the page becomes visible once the presenter,
        // email and attachment all exist and the fragment is added; pendingLoad then stays false.
        if (this.visible && presenter != null && pendingLoad && email != null && attachmentFile != null && isAdded()) {
            pendingLoad = false;
            presenter.checkForDownloadAttachFiles(email, attachmentFile);
        }
        if (visible) {
            showActivityControls();
        }
    }

    /**
     * The button label doubles as the state. Cancel asks for confirmation, Open launches a viewer
     * and Download starts a fresh check; any other label is ignored. Example: after
     * showDownloading the label reads Cancel, so a press opens the dialog.
     */
    void onClick(View view) {
        if (view.getId() == R.id.btn_action) {
            if (getString(R.string.action_cancel).equals(btnAction.getText().toString())) {
                showCancelDialog();
            } else if (getString(R.string.action_open).equals(btnAction.getText().toString())) {
                openAttachFile();
            } else if (getString(R.string.action_download).equals(btnAction.getText().toString())) {
                presenter.checkForDownloadAttachFiles(email, attachmentFile);
            }
        }
    }

    public void showCancelDialog() {
        // The dialog uses the danger style and cannot be cancelled, so it closes only through OK
        // (cancels the download, via ConfirmCancelListener) or Cancel (keeps the download running,
        // via CancelDialogListener).
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogDanger));
        builder.setTitle(getString(R.string.title_warning));
        builder.setMessage(getString(R.string.msg_cancel_downloading_attach_files));
        builder.setPositiveButton(R.string.action_ok, new ConfirmCancelListener(this));
        builder.setNegativeButton(R.string.action_cancel, new CancelDialogListener(this));
        builder.setCancelable(false);
        dialog = builder.show();
    }

    /**
     * Builds a new helper and presenter each time the view is created and attaches this fragment
     * as the presenter's view.
     */
    public void initPresenter() {
        model = new DownloadAttachmentHelper();
        presenter = new DownloadAttachmentPresenter(model);
        presenter.attachView(this);
    }

    /**
     * A downloaded image fills the zoomable container and a downloaded video gets a thumbnail
     * frame; any other file shows a type icon chosen from its file name.
     */
    public void renderPreview() {
        showActivityControls();
        if (!TextUtils.isEmpty(attachmentFile.getPathDownloaded())) {
            if (FileUtils.isImageFile(attachmentFile.getPathDownloaded())) {
                viewNotImg.setVisibility(View.GONE);
                containerImgFull.setVisibility(View.VISIBLE);
                // The imgProgress spinner stays visible until ImageLoadCallback hides it, together
                // with the toolbar.
                UiUtils.loadImageWithCallback(getContext(), attachmentFile.getPathDownloaded(), imgFull, new ImageLoadCallback(this));
                return;
            } else if (FileUtils.isVideoFile(attachmentFile.getPathDownloaded())) {
                viewNotImg.setVisibility(View.VISIBLE);
                containerImgFull.setVisibility(View.GONE);
                // createVideoThumbnail returns null when no frame can be read, which leaves the
                // thumbnail view blank.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(attachmentFile.getPathDownloaded(), MediaStore.Images.Thumbnails.MINI_KIND);
                imvThumbnail.setImageBitmap(thumb);
                return;
            }
        }

        viewNotImg.setVisibility(View.VISIBLE);
        containerImgFull.setVisibility(View.GONE);

        // The icon checks run in order and the first match wins; an empty name gets the generic
        // icon. Example: "notes.docx" misses the image, apk, html and Excel checks and gets the
        // Word icon.
        if (StringUtils.isEmpty(attachmentFile.getName())) {
            imvThumbnail.setImageResource(R.drawable.ic_attach_file);
            return;
        }

        if (FileUtils.isImageFile(attachmentFile.getName())) {
            imvThumbnail.setImageResource(R.drawable.ic_attach_image);
            return;
        }

        // endsWith is case-sensitive and needs no dot, so "FILE.APK" fails this check while any
        // name ending in "apk" passes it.
        if (attachmentFile.getName().endsWith("apk")) {
            imvThumbnail.setImageResource(R.drawable.ic_attach_apk);
            return;
        }

        if (attachmentFile.getName().endsWith("html")) {
            imvThumbnail.setImageResource(R.drawable.ic_attach_html);
            return;
        }

        if (attachmentFile.getName().endsWith("xls") || attachmentFile.getName().endsWith("xlsx")) {
            imvThumbnail.setImageResource(R.drawable.ic_excel);
            return;
        }

        if (attachmentFile.getName().endsWith("doc") || attachmentFile.getName().endsWith("docx")) {
            imvThumbnail.setImageResource(R.drawable.ic_word);
            return;
        }

        if (FileUtils.isVideoFile(attachmentFile.getName())) {
            imvThumbnail.setImageResource(R.drawable.ic_attach_video);
            return;
        }

        if (FileUtils.isAudioFile(attachmentFile.getName())) {
            imvThumbnail.setImageResource(R.drawable.ic_attach_music);
            return;
        }

        if (FileUtils.isPdfFile(attachmentFile.getName())) {
            imvThumbnail.setImageResource(R.drawable.ic_attach_pdf);
            return;
        }

        if (FileUtils.isArchiveFile(attachmentFile.getName())) {
            imvThumbnail.setImageResource(R.drawable.ic_attach_rar);
            return;
        }


        imvThumbnail.setImageResource(R.drawable.ic_attach_file);
    }

    /**
     * Does nothing until a path is known. Before Android N the file is shared as a file URI; from
     * N on it goes through the app's FileProvider authority, and the read-permission flag lets the
     * chosen viewer open that content URI.
     */
    public void openAttachFile() {
        try {
            if (TextUtils.isEmpty(downloadedPath)) {
                return;
            }

            PreferenceUtils.putBoolean(getContext(), "KEY_APP_IS_UNLOCKED", Boolean.valueOf(true));

            File fileTemp = new File(downloadedPath);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.fromFile(fileTemp), FileUtils.getMimeType(fileTemp.getAbsolutePath()));
            } else {
                intent.setDataAndType(FileProvider.getUriForFile(getContext(), "com.zenrivel.email.mailbox.mail.emailchecker.easyemail.provider", fileTemp), FileUtils.getMimeType(fileTemp.getAbsolutePath()));
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this type: the error is logged and the user is told.
            EmailLog.logInfo(tag, "openAttachFile ERROR: " + e.getMessage());
            showToast(getString(R.string.msg_not_found_suitable_app_open_attach_files));
        } catch (IllegalArgumentException e) {
            // FileProvider.getUriForFile throws this when the file lies outside its configured
            // paths; the error is only logged, and the user gets no message.
            EmailLog.logInfo(tag, "openAttachFile ERROR: " + e.getMessage());
        }
    }

    /**
     * An error and a plain message both end the download attempt the same way: a toast, then back
     * to the Download state.
     */
    @Override
    public void showError(String error) {
        AppUtils.showShortToast(getContext(), error);
        resetState();
        resetProgressViews();
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showShortToast(getContext(), message);
        resetState();
        resetProgressViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_download_attachment, container, false);
        ButterKnife.bind(this, rootView);

        setupImageTouch();
        initPresenter();


        if (getArguments() != null) {
            // The email is taken from the arguments through the presenter.
            email = presenter.getEmailFromBundle(getArguments());
        }

        // Covers a page made visible before its view existed; otherwise setUserVisibleHint starts
        // the load later.
        if (visible) {
            pendingLoad = false;
            presenter.checkForDownloadAttachFiles(email, attachmentFile);
        }

        return rootView;
    }

    /**
     * Stores the attachment and the email as parcelables under CURR_ATTACH_FILE and
     * SELECTED_EMAIL, so they survive when the framework re-creates the fragment.
     */
    public static DownloadAttachmentFragment newInstance(EmailAttachmentFile attachmentFile, Email email) {
        DownloadAttachmentFragment fragment = new DownloadAttachmentFragment();

        Bundle args = new Bundle();
        args.putParcelable("CURR_ATTACH_FILE", attachmentFile);
        args.putParcelable("SELECTED_EMAIL", email);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Enters the Cancel state and starts the simulated progress from zero; progress then comes
     * from the timer until showFilePath, showError, showMessage or a confirmed cancel ends it.
     */
    @Override
    public void showDownloading() {
        btnAction.setText(getString(R.string.action_cancel));
        UiUtils.setViewsVisibility(View.VISIBLE, tvPercent, prgDownload);
        downloadedBytes = 0;
        prgDownload.setProgress(0);
        tvPercent.setText(FileUtils.formatSizeRatio(downloadedBytes, attachmentFile.getSize()));
        startTimer();
    }

    @Override
    public void showAttachment(EmailAttachmentFile attachmentFile) {
        this.attachmentFile = attachmentFile;

        tvFileName.setText(attachmentFile.getName());
        renderPreview();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful result for the save-folder request. The SDCARD extra selects
        // moveFileToFolder, otherwise moveFileToPath is used; both move the file at the current
        // downloadedPath.
        if (requestCode == SAVE_FOLDER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String pathFolder = data.getStringExtra("path_folder_save");
            boolean isSDCard = data.getBooleanExtra("SDCARD", false);

            if (isSDCard) {
                presenter.moveFileToFolder(downloadedPath, pathFolder, attachmentFile);
                return;
            }

            presenter.moveFileToPath(downloadedPath, pathFolder, attachmentFile);
        }
    }

    /**
     * On success the new location replaces downloadedPath, so Open uses the moved file. In both
     * cases the toast reads prefix, quoted path, suffix, for example the success prefix, then
     * "\"Docs/a.pdf\"", then the suffix.
     */
    @Override
    public void showResult(boolean status, String contentPath) {
        String message;
        if (status) {
            this.downloadedPath = contentPath;
            message = StringUtils.concat(new String[]{moveFileSuccessPrefix, "\"" + contentPath + "\"", moveFileSuffix});
            AppUtils.showShortToast(getContext(), message);
        } else {
            message = StringUtils.concat(new String[]{moveFileErrorPrefix, "\"" + contentPath + "\"", moveFileSuffix});
            AppUtils.showShortToast(getContext(), message);
        }
    }

    /**
     * Marks the download finished: stops the fake progress, stores the real path and turns the
     * button into Open. It then redraws the preview from the attachment's own downloaded path and
     * passes the new path to the host activity.
     */
    @Override
    public void showFilePath(String pathFile) {
        cancelTimer();
        resetProgressViews();
        downloaded = true;
        downloadedPath = pathFile;

        resetProgressViews();
        updateActionButton();
        renderPreview();

        if (getActivity() != null && getActivity() instanceof DownloadAttachmentActivity) {
            ((DownloadAttachmentActivity) getActivity()).onPathUpdated(attachmentFile, pathFile);
        }

        EmailLog.logDebug(tag, "downloadAttachFileSuccess: " + pathFile);
    }

    /**
     * Filled from string resources by DownloadAttachmentFragment_ViewBinding; showResult places
     * the quoted path between a prefix and this suffix.
     */
    String moveFileErrorPrefix;
    String moveFileSuccessPrefix;
    String moveFileSuffix;
}
