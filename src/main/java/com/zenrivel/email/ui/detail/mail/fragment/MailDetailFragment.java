/*
 * Shows one received mail: the sender, subject and date, a horizontal attachment list with its
 * total size, and the body in a WebView whose cid: references point at downloaded local files.
 * onCreateView binds the views and creates the presenter, which is asked to show the mail named in
 * the arguments. loadMail then observes a MailDetailViewModel, and each emission goes to bindMail.
 * bindMail fills the header and list, starts downloads for inline files that have no stored path,
 * and renders the body. The mail, its attachFiles and inlineFiles lists, and downloadedIds are
 * shared with the package's download callbacks, which render the body again when a file arrives.
 */
package com.zenrivel.email.ui.detail.mail.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseFragment;
import com.zenrivel.email.ui.base.TouchyWebView;
import com.zenrivel.email.ui.customview.MoreInfoToCcBccDetailMailView;
import com.zenrivel.email.ui.customview.MyLetterTextView;
import com.zenrivel.email.ui.detail.MailDetailActivity;
import com.zenrivel.email.ui.detail.presenter.MailDetailPresenter;
import com.zenrivel.email.ui.detail.attachment.DownloadAttachmentActivity;
import com.zenrivel.email.ui.detail.mail.MailDetailView;
import com.zenrivel.email.ui.detail.view.adapter.AttachFilesReceiveAdapter;
import com.zenrivel.email.ui.main.EmailOperations;
import com.zenrivel.email.ui.main.viewmodel.MailDetailViewModel;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.EmailLog;
import com.zenrivel.email.util.FadeAnimationUtils;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.HtmlUtils;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MailDetailFragment extends BaseFragment
    implements MailDetailView, AttachFilesReceiveAdapter.OnAttachmentClickListener,
    MailDetailActivity.DetailVisibilityListener, View.OnClickListener {

  /**
   * Read from the arguments in onCreate. A null mailId means the presenter is never asked to show
   * a mail and the details toggle does nothing.
   */
  private String mailId;
  private String mailFolder;
  MyLetterTextView fromText;
  EditText subjectEdit;
  TextView timeText;
  ScrollView scrollView;
  TouchyWebView contentWebView;
  TextView detailsToggle;
  MoreInfoToCcBccDetailMailView ccBccView;
  View attachsLayout;
  RecyclerView attachsList;
  TextView totalSizeText;
  ProgressBar loadingView;
  View retryView;
  Button retryButton;

  private MailDetailViewModel viewModel;
  private MailDetailPresenter presenter;
  private AttachFilesReceiveAdapter attachAdapter;
  private ArrayList<EmailAttachmentFile> attachFiles;
  private LinearLayoutManager layoutManager;
  /**
   * The mail being shown. It is package-visible so the inline download callbacks can read its body
   * and render it again, and bindMail replaces it only with a non-null emission.
   */
  Email mail;
  private CountDownTimer countDownTimer;
  private OnMailActionListener listener;
  /**
   * Set once the body reaches the WebView and cleared in onStop. While it is set, first-load calls
   * skip a second render, but calls driven by downloads still go through.
   */
  private boolean bodyLoaded = false;

  // Ids of inline files whose local copy has already been put into the body
  List<String> downloadedIds = new ArrayList<>();

  public void onEmptyAction() {
  }

  /**
   * Shows the spinner and hides the retry view only when the mail has no body yet and the network
   * is up. It never requests the mail again.
   */
  private void showLoadingIfEmpty() {
    if(mail != null) {
      String body = mail.body;

      if((body == null || body.equals("")) && NetworkUtils.isNetworkAvailable()){
        UiUtils.setViewsVisibility(View.VISIBLE, loadingView);
        UiUtils.setViewsVisibility(View.GONE, retryView);
      }
    }
  }

  private void bindMail(Email email) {
    // A null emission before any mail has arrived has nothing to bind. A null emission after a
    // mail has arrived rebinds that existing mail.
    if (email == null && mail == null) { return; }

    // Stops when isAdded() is false, before any view is touched.
    if(!isAdded()) return;

    if(email != null) {
      mail = email;

      if (mail.inlineFiles == null) mail.inlineFiles = new ArrayList<>();
    }

    EmailLog.logDebug(tag, "detail mail: " + mail.folderName);

    // The attachment box appears only when the mail is flagged as having attachments and has a
    // list. The list is refilled in place because the adapter holds that same ArrayList.
    if (this.mail.isContainAttachment && this.mail.attachFiles != null) {
      attachsLayout.setVisibility(View.VISIBLE);

      attachFiles.clear();
      List<EmailAttachmentFile> mailAttach = this.mail.attachFiles;
      attachFiles.addAll(mailAttach);
      attachAdapter.notifyDataSetChanged();

      // Sizes are summed as longs. For example, two files of 1000 and 2500 bytes give 3500, with
      // the plural word and a count of 2.
      long totalSize = 0;
      for (EmailAttachmentFile attachFile : mailAttach) {
        totalSize += attachFile.getSize();
      }

      String fileWord = BaseApplication.getInstance().getResources().getString(mailAttach.size() > 1 ? R.string.files : R.string.file);
      totalSizeText.setText(StringUtils.join(mailAttach.size(), fileWord, FileUtils.formatSize(totalSize)));
    } else {
      attachsLayout.setVisibility(View.GONE);
    }

    Account account = new Account();
    account.setFullName(this.mail.fromName);
    account.setAccountEmail(this.mail.fromAddress);
    fromText.setText(account);

    String subject;
    if (!StringUtils.isEmpty(this.mail.subject)) {
      subject = this.mail.subject;
    } else {
      subject = BaseApplication.getInstance().getResources().getString(R.string.msg_no_subject_mail);
    }
    subjectEdit.setText(subject);
    timeText.setText(AppUtils.formatDate(this.mail.dateLong));

    // For each inline file without a path, a path kept in storage under the file id is reused. A
    // download is started only when no path exists, and it uses the retry callback, which signs in
    // again if the store was disconnected.
    if (mail.inlineFiles != null && mail.inlineFiles.size() > 0) {
      for (EmailAttachmentFile file : this.mail.inlineFiles) {
        if (TextUtils.isEmpty(file.getPathDownloaded())) {
          String localPath = AppComponent.getInstance().getAttachmentStorage().getString(file.id);

          if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(file.getPathDownloaded())) {
            EmailOperations.downloadAttachment(this.mail, file, new InlineDownloadRetryCallback(this, file));
          } else {
            file.setPathDownloaded(localPath);
          }
        }
      }
    }

    // A non-empty body is rendered as a first load. An empty body shows the retry view when
    // offline; when online, the spinner from loadMailViewModel is left showing.
    if (mail.body != null && !mail.body.equals("")) {
      loadBodyToWebView(mail.body.trim(), true);
    }else if(!NetworkUtils.isNetworkAvailable()) {
      UiUtils.setViewsVisibility(View.VISIBLE, retryView);
      UiUtils.setViewsVisibility(View.GONE, loadingView);
    }
  }

  private void cancelTimer() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  /**
   * Nulling the field makes loadBodyToWebView skip its WebView load if a download finishes after
   * the view is gone.
   */
  private void destroyWebView() {
    if (contentWebView != null) {
      contentWebView.removeAllViews();
      contentWebView.destroy();
      contentWebView = null;
    }
  }

  /**
   * Pages are fitted to the screen width and can be pinch-zoomed without on-screen buttons;
   * JavaScript stays off.
   */
  private void setupWebView() {
    contentWebView.getSettings().setLoadWithOverviewMode(true);
    contentWebView.getSettings().setUseWideViewPort(true);
    contentWebView.getSettings().setJavaScriptEnabled(false);
    contentWebView.getSettings().setBuiltInZoomControls(true);
    contentWebView.getSettings().setDisplayZoomControls(false);
  }

  /**
   * Without a mail id the toggle does nothing. Otherwise it switches the cc/bcc panel, binding the
   * current mail and fading the panel in only when opening it.
   */
  private void toggleDetails() {
    if (mailId == null) {
      return;
    }

    if (ccBccView.getVisibility() == View.VISIBLE) {
      ccBccView.setVisibility(View.GONE);
      detailsToggle.setText(BaseApplication.getInstance().getResources().getString(R.string.action_details));
    } else {
      ccBccView.bindEmail(mail);
      ccBccView.setVisibility(View.VISIBLE);
      FadeAnimationUtils.animateFade(ccBccView, true);
      detailsToggle.setText(BaseApplication.getInstance().getResources().getString(R.string.action_hide));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
      StrictMode.setVmPolicy(builder.build());

      builder.detectFileUriExposure();
    }

    EmailLog.logDebugObjects(tag, "onCreate 1");
    if (getArguments() != null) {
      mailId = getArguments().getString("curr_mail");
      mailFolder = getArguments().getString("curr_mail_folder");
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Runs once the view is gone: the timer is cancelled, the WebView is destroyed, and the
    // presenter is detached from this view.
    cancelTimer();
    destroyWebView();
    if (presenter != null) {
      presenter.detachView();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onResume() {
    super.onResume();

    if (attachAdapter != null) {
      attachAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Clearing the flag lets the next first-load render run again after a restart.
    bodyLoaded = false;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_details:
        toggleDetails();
        break;
      case R.id.btn_retry:
        showLoadingIfEmpty();
        break;
    }
  }

  public interface OnMailActionListener {
  }

  public void createDownloadDir() {
    new File(FileUtils.getDownloadDir()).mkdirs();
  }

  public void initPresenter() {
    presenter = new MailDetailPresenter();
    presenter.attachView(this);
  }

  /**
   * Stores the uid and folder under the same keys that onCreate reads.
   */
  public static MailDetailFragment newInstance(String uid, String folder) {
    MailDetailFragment fragment = new MailDetailFragment();

    Bundle args = new Bundle();
    args.putString("curr_mail", uid);
    args.putString("curr_mail_folder", folder);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView;
    try {
      rootView = inflater.inflate(R.layout.fragment_mail_detail, container, false);
    } catch (Exception exception) {
      getActivity().finish();
      return inflater.inflate(R.layout.letter_text_view, container, false);
    }

    bindViews(rootView);

    // The presenter must exist before showDetail is called, and showDetail is skipped when no mail
    // id was passed.
    initPresenter();
    if (mailId != null) {
      presenter.showDetail(mailId, mailFolder);
    }

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    MailDetailActivity detailActivity = (MailDetailActivity) getActivity();
    if (detailActivity != null) {
      detailActivity.setDetailVisibilityListener(this);
    }
  }

  private void bindViews(View view) {
    fromText = view.findViewById(R.id.tv_from_mail);
    subjectEdit = view.findViewById(R.id.tv_subject);
    timeText = view.findViewById(R.id.tv_time);
    scrollView = view.findViewById(R.id.scroll_view);
    contentWebView = view.findViewById(R.id.wv_content_mail);
    detailsToggle = view.findViewById(R.id.tv_details);
    detailsToggle.setOnClickListener(this);
    ccBccView = view.findViewById(R.id.more_info_cc_bcc_view);

    attachsLayout = view.findViewById(R.id.lnl_attachs_files);
    attachsList = view.findViewById(R.id.rv_attachments);
    totalSizeText = view.findViewById(R.id.tv_all_size);

    loadingView = view.findViewById(R.id.tv_loading);
    retryView = view.findViewById(R.id.retry_view);
    retryButton = view.findViewById(R.id.btn_retry);
    retryButton.setOnClickListener(this);

    // The adapter is given the attachFiles list itself, which bindMail later clears, refills and
    // then reports as changed.
    layoutManager = new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false);
    attachsList.setLayoutManager(layoutManager);
    attachFiles = new ArrayList<>();
    attachAdapter = new AttachFilesReceiveAdapter(hostContext, attachFiles);
    attachAdapter.setOnAttachmentClickListener(this);
    attachsList.setAdapter(attachAdapter);

    setupWebView();
  }

  private void loadMailViewModel(String folder, String uid) {
    // The spinner shows before any data arrives. loadBodyToWebView, or the offline branch of
    // bindMail, hides it.
    UiUtils.setViewsVisibility(View.VISIBLE, loadingView);

    MailDetailViewModel.MailDetailViewModelFactory factory = new MailDetailViewModel.MailDetailViewModelFactory(
        getActivity().getApplication(),
        folder,
        uid);

    // ViewModelProviders scopes the model to this fragment, so the factory holding the folder and
    // uid is used only when no model exists yet.
    viewModel = ViewModelProviders.of(this, factory).get(MailDetailViewModel.class);

    viewModel.getEmailData().observe(this, this::bindMail);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnMailActionListener) {
      listener = (OnMailActionListener) context;
    }
  }

  @Override
  public void loadMail(String folder, String uid) {
    loadMailViewModel(folder, uid);
  }

  /**
   * Renders the body, then moves any attachments referenced in it into the inline list and renders
   * again if any moved. firstLoad is true when called from bindMail and false when called from
   * download callbacks or the recursive call.
   */
  void loadBodyToWebView(String body, boolean firstLoad) {
    if(firstLoad && bodyLoaded) return;

    // Point "cid:" references to the local copy of each inline file, or to a placeholder while it is missing
    if (mail != null && mail.inlineFiles != null && mail.inlineFiles.size() > 0) {
      for (EmailAttachmentFile file : mail.inlineFiles) {
        // Angle brackets are stripped so an id such as <img1@x> matches cid:img1@x in the body.
        String fileId = file.id;
        fileId = fileId.replace("<", "");
        fileId = fileId.replace(">", "");

        // Storage is looked up by the raw id, brackets included, which is the same key the
        // download callbacks write.
        String localPath = AppComponent.getInstance().getAttachmentStorage().getString(file.id);

        Log.d("downloadInline", "loadBodyToWebView -----");
        Log.d("downloadInline", "loadBodyToWebView id : " + file.id);
        Log.d("downloadInline", "loadBodyToWebView path : " + file.getPathDownloaded());

        if (body.contains(fileId)) {
          if (TextUtils.isEmpty(localPath)) {
            // When no local copy exists, the placeholder image is used, and width and height
            // become w and h throughout the body, so size attributes stop applying.
            body = body.replace("cid:" + fileId, "file://" + FileUtils.getPlaceholderImagePath());
            body = body.replace("width", "w");
            body = body.replace("height", "h");
          } else {
            // Recording the id here makes InlineDownloadCallback ignore a later success for this
            // file.
            downloadedIds.add(file.id);

            file.setPathDownloaded(localPath);
            body = body.replace("cid:" + fileId, "file://" + localPath);
          }
        }
      }
    }

    UiUtils.setViewsVisibility(View.GONE, loadingView, retryView);
    // Plain text is linkified and turned into HTML, so detected links become anchors.
    if (!HtmlUtils.isHtml(body) && !TextUtils.isEmpty(body)) {
      SpannableString spannable = new SpannableString(body);
      Linkify.addLinks(spannable, Linkify.ALL);
      body = Html.toHtml(spannable);
    }

    EmailLog.logDebug(tag, "loadBodyToWebView 1: " + body);
    if (contentWebView != null) {
      bodyLoaded = true;
      contentWebView.loadDataWithBaseURL(null, AppUtils.wrapHtmlBody(body), "text/html", "UTF-8", null);
    }

    // Attachments referenced from the body are shown inline instead of in the attachment list
    if (mail != null && mail.attachFiles != null) {
      if (mail.inlineFiles == null) mail.inlineFiles = new ArrayList<>();

      int inlineBeforeCount = mail.inlineFiles.size();

      // The loop runs over a copy because matching files are removed from mail.attachFiles during
      // it.
      List<EmailAttachmentFile> files = new ArrayList<>();
      files.addAll(mail.attachFiles);

      for (EmailAttachmentFile attachFile : files) {
        String fileId = attachFile.id;
        fileId = fileId.replace("<", "");
        fileId = fileId.replace(">", "");

        if (body.contains(fileId)) {
          // A file whose stripped id is "0" stays in the attachment list even if the body contains
          // that text.
          if(!fileId.equals("0")) {
            mail.inlineFiles.add(attachFile);
            mail.attachFiles.remove(attachFile);
          }
        }
      }

      if(mail.inlineFiles.size() != inlineBeforeCount) {
        // When no regular attachments remain, the flag is cleared; the changed lists are then
        // passed on through updateAttachmentInfo.
        if (mail.attachFiles.size() == 0) {
          mail.isContainAttachment = false;
        }

        EmailOperations.updateAttachmentInfo(mail);


        // Files that were just moved and have no stored path are downloaded with
        // InlineDownloadCallback. It renders the body again on success but has no sign-in retry.
        if (mail.inlineFiles != null && mail.inlineFiles.size() > 0) {
          for (EmailAttachmentFile file : mail.inlineFiles) {
            if (TextUtils.isEmpty(file.getPathDownloaded())) {
              String localPath = AppComponent.getInstance().getAttachmentStorage().getString(file.id);

              if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(file.getPathDownloaded())) {
                EmailOperations.downloadAttachment(mail, file, new InlineDownloadCallback(this, file));
              } else {
                file.setPathDownloaded(localPath);
              }
            }
          }
        }

        // Renders again so the moved files get their cid references replaced. Each recursive call
        // needs at least one more file to move, so the depth is bounded by the attachment count.
        loadBodyToWebView(body, false);
      }
    }
  }

  @Override
  public void onAttachmentClick(EmailAttachmentFile file) {
    createDownloadDir();

    if (mail == null) {
      return;
    }

    // The download screen gets a slim copy of the mail (its id, folder, sender and the adapter's
    // attachment list) together with the tapped file.
    Email downMail = new Email(this.mail.emailId);
    downMail.folderName = this.mail.folderName;
    downMail.fromAddress = this.mail.fromAddress;
    downMail.attachFiles = attachFiles;
    Intent intent = new Intent(hostContext, DownloadAttachmentActivity.class);
    intent.putExtra("SELECTED_EMAIL", downMail);
    intent.putExtra("CURR_ATTACH_FILE", file);
    startActivity(intent);
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    if (mail == null) {
      return;
    }

    // If the detail is hidden while still loading, the spinner is swapped for the retry view. A
    // null mail skips this check.
    if(!visible && loadingView.getVisibility() == View.VISIBLE) {
      UiUtils.setViewsVisibility(View.GONE, loadingView);
      UiUtils.setViewsVisibility(View.VISIBLE, retryView);
    }
  }

  @Override
  public void hideLoading() {
  }
}
