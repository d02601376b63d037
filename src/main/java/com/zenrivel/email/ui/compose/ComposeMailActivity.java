package com.zenrivel.email.ui.compose;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.PreferenceUtils;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.entity.MediaObj;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.base.COMPOSE_FROM;
import com.zenrivel.email.ui.compose.adapter.AttachFilesAdapter;
import com.zenrivel.email.ui.compose.customview.AttachFileDialogBottom;
import com.zenrivel.email.ui.compose.customview.InputMoreMailsView;
import com.zenrivel.email.ui.main.EmailOperations;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.FadeAnimationUtils;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.ToastUtils;
import com.zenrivel.email.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Compose screen for a new mail, and the base of ReplyActivity and ForwardActivity: recipients,
 * subject, body, signature and attachments. Sending checks the recipients, offers smaller copies of
 * attached images when resizing is on, and keeps the mail in the outbox while offline; leaving the
 * screen with changes saves a draft.
 */
public class ComposeMailActivity extends BaseActivity implements InputMoreMailsView.Listener,
        AttachFileDialogBottom.Listener, AttachFilesAdapter.OnAttachmentActionListener {

    /**
     * Each request code must be distinct, because onActivityResult and onRequestPermissionsResult
     * tell the answers apart by them.
     */
    private static final int REQUEST_PICK_MEDIA = 201;
    private static final int REQUEST_PICK_FILES = 202;
    private static final int REQUEST_TAKE_PHOTO = 203;
    private static final int REQUEST_PICK_CLOUD = 204;
    private static final int REQUEST_PICK_OTHER_APP = 205;
    private static final int REQUEST_CONTACT_TO = 206;
    private static final int REQUEST_CONTACT_CC = 207;
    private static final int REQUEST_CONTACT_BCC = 208;
    private static final int REQUEST_PERMISSION_ATTACH = 301;

    /**
     * Resize choices, as percent of the original width and height. CompressSuccessConsumer counts
     * finished copies by these values.
     */
    static final int SMALL_SCALE = 40;
    static final int MEDIUM_SCALE = 70;
    static final int LARGE_SCALE = 90;

    Toolbar mToolbar;
    FrameLayout viewBannerAds;
    InputMoreMailsView inputToMailsView;
    InputMoreMailsView inputCcMailsView;
    InputMoreMailsView inputBccMailsView;
    EditText edtSubject;
    EditText edtComposeMail;
    EditText edtMySignature;
    RecyclerView rvAttachFiles;
    View lnlAttachFiles;
    TextView tvAllSize;
    ImageButton btnShowDetailMail;
    View lnlDetailMail;
    WebView wvDetailReplyMail;
    /**
     * The content view; the keyboard listener compares its visible frame with the window height.
     */
    View rootView;

    String titleFwd0;
    String titleFwd;
    String titleReply0;
    String titleReply;
    String titleForwardFirst;
    String titleFwdTo;
    String titelDateFwd;
    String titleSubjectFwd;
    String titleFromReply;

    AlertDialog alertDialog;
    /**
     * Shown while the attachments of a draft are fetched before it is saved; its button leaves
     * the screen and drops the fetch.
     */
    ProgressDialog progressDialog;

    ArrayList<EmailAttachmentFile> attachFiles = new ArrayList<>();
    ArrayList<EmailAttachmentFile> inlineFiles = new ArrayList<>();
    /**
     * The attachments with every image replaced by its resized copy, one list per size; other
     * files appear in all three unchanged.
     */
    List<EmailAttachmentFile> smallSizeFiles = new ArrayList<>();
    List<EmailAttachmentFile> mediumSizeFiles = new ArrayList<>();
    List<EmailAttachmentFile> largeSizeFiles = new ArrayList<>();
    /**
     * Number of images resized successfully at each size in the current round.
     */
    int smallScaleState;
    int mediumScaleState;
    int largeScaleState;

    /**
     * The mail being replied to or forwarded; null for a new mail.
     */
    Email originalEmail;
    /**
     * The typed text as HTML, and that text followed by the signature (and, in a reply or
     * forward, the quoted original); buildBodyHtml fills both before a send or save.
     */
    String originalBody;
    String bodyWithSignature;
    WebViewClient webViewClient = new ComposeWebViewClient(this);
    /**
     * True while a send is under way, so a second tap on send does nothing. A prefill sets it and
     * captureInputState clears it once the filled form is recorded.
     */
    boolean isSending;
    /**
     * Makes leaving the screen save a draft even when nothing was typed, e.g. for a forward whose
     * attachments would otherwise be lost.
     */
    boolean hasDraftChanges;
    /**
     * True while the bottom banner is loaded and shown; the keyboard listener clears it when it
     * hides the banner.
     */
    boolean initialized;

    /**
     * The draft this screen was opened with; replaced on save and deleted once the mail is sent.
     */
    private Email draftEmail;
    private int composeFrom;
    private AttachFilesAdapter attachAdapter;
    /**
     * The form as it was after the last prefill, to tell whether the user changed anything.
     */
    private String capturedState;
    /**
     * The size set the user picked, sent in place of attachFiles; null until picked.
     */
    private List<EmailAttachmentFile> chosenFiles;
    /**
     * There are three copies per image, so two images give compressTotal 6. compressDone counts
     * finished copies, written or failed, up to that total.
     */
    private int compressTotal;
    private int compressDone;
    /**
     * The camera's target file. onActivityResult attaches it only when the camera wrote something
     * into it.
     */
    private File photoFile;
    /**
     * Cleared in onDestroy, which disposes running resize and copy work so its results don't reach
     * a closed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Opens a new mail addressed to the given contact.
     */
    public static void startWithContact(Context context, Contact contact) {
        Intent intent = new Intent(context, ComposeMailActivity.class);
        // Contact is Serializable, so it can travel as an Intent extra.
        intent.putExtra("EXTRA_CONTACT", contact);
        intent.putExtra("TYPE_FROM", COMPOSE_FROM.MAIL_DETAIL.getType());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_mail);
        // Binding fills the view fields, so it must come before anything below reads them.
        ButterKnife.bind(this);
        rootView = findViewById(android.R.id.content);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new BackPressClickListener(this));

        initViews();
        // Without this extra, the mail is treated as started from the mail list.
        composeFrom = getIntent().getIntExtra("TYPE_FROM", COMPOSE_FROM.LIST_MAIL.getType());
        handleIncomingIntent(getIntent());
        // Recorded after auto-BCC and the incoming contact are filled in, so leaving straight away
        // saves no draft. A draft opened from the intent arrives later, and loadDraft records the
        // form again.
        captureInputState();
        showBannerAds();
    }

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_preparing_attachments));
        // Back and outside taps do not close it; only its button does.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.action_cancel),
                new ExitDialogClickListener(this));

        inputToMailsView.setTitle(getString(R.string.title_to));
        inputCcMailsView.setTitle(getString(R.string.title_cc));
        inputBccMailsView.setTitle(getString(R.string.title_bcc));
        inputToMailsView.setItfInputMoreMailsViewListener(this);
        inputCcMailsView.setItfInputMoreMailsViewListener(this);
        inputBccMailsView.setItfInputMoreMailsViewListener(this);
        addAutoBccContacts();

        attachAdapter = new AttachFilesAdapter(this, attachFiles);
        attachAdapter.setOnAttachmentActionListener(this);
        rvAttachFiles.setLayoutManager(new LinearLayoutManager(this));
        rvAttachFiles.setNestedScrollingEnabled(false);
        rvAttachFiles.setAdapter(attachAdapter);

        String signature = AccountManager.getSignature();
        edtMySignature.setText(signature);
        edtMySignature.setVisibility(TextUtils.isEmpty(signature) ? View.GONE : View.VISIBLE);
        edtMySignature.addTextChangedListener(new SignatureVisibilityWatcher(this));

        // Only replies and forwards have a quoted original to show.
        UiUtils.setViewsVisibility(View.GONE, btnShowDetailMail, lnlDetailMail);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        // Also clears chosenFiles and hides the attachment area while there are no attachments.
        refreshAttachList();
    }

    /**
     * With auto-BCC on, the account's own address and the saved BCC contacts are put in Bcc.
     */
    private void addAutoBccContacts() {
        AppPreferences preferences = AppPreferences.getDefaultInstance();
        // With auto-BCC off, neither the own address nor the saved contacts are added, whatever
        // the other two settings say.
        if (!preferences.isAutoBccEnabled()) {
            return;
        }
        if (preferences.isAutoBccMe()) {
            Account account = AccountManager.getCurrentAccount();
            inputBccMailsView.addContactByEmail(account.getAccountEmail(), account.getFullName());
        }
        if (preferences.isAutoBccOthers()) {
            List<Contact> contacts = preferences.getBccOthersContacts();
            // A missing saved list adds nothing.
            if (contacts != null) {
                inputBccMailsView.addContacts(contacts);
            }
        }
    }

    /**
     * A new mail may come with a contact to write to (startWithContact) or as a draft to open
     * (DRAFT_MAIL_PARAMS with the draft's id and folder). Reply and forward read their original
     * mail instead.
     */
    public void handleIncomingIntent(Intent intent) {
        Contact contact = (Contact) intent.getSerializableExtra("EXTRA_CONTACT");
        if (contact != null) {
            inputToMailsView.addContact(contact);
        }
        // The draft's id and folder come as extras; the draft itself is loaded later.
        if (intent.getBooleanExtra("DRAFT_MAIL_PARAMS", false)) {
            String emailId = intent.getStringExtra("pass_email_id");
            String folderName = intent.getStringExtra("pass_email_folder_name");
            EmailRepository.getInstance().getEmailById(emailId, folderName, new EmailConsumer(this));
        } else if (contact == null) {
            // The delayed runnable is posted only when the intent brought neither a contact nor a
            // draft.
            new Handler().postDelayed(new RequestFocusRunnable(this), 300);
        }
    }

    /**
     * Fills the form from a saved draft. The draft body already holds the signature, so the
     * signature field is emptied (which hides it).
     */
    void loadDraft(Email email) {
        // A null result leaves the form as it is.
        if (email == null) {
            return;
        }
        // Set first, so getDraftServerId and getDraftFolderName already point at this draft.
        draftEmail = email;
        if (email.toAddress != null) {
            inputToMailsView.addContacts(email.toAddress);
        }
        if (email.ccAddress != null) {
            inputCcMailsView.addContacts(email.ccAddress);
        }
        if (email.bccAddress != null) {
            inputBccMailsView.addContacts(email.bccAddress);
        }
        edtSubject.setText(email.subject);
        edtMySignature.setText("");
        // fromHtml drops the markup, so the draft's formatting comes back as plain text. trim
        // removes the blank lines that HTML paragraphs leave at the ends.
        String body = TextUtils.isEmpty(email.body) ? "" : Html.fromHtml(email.body).toString().trim();
        edtComposeMail.setText(body);
        edtComposeMail.setSelection(body.length());
        if (email.attachFiles != null) {
            for (EmailAttachmentFile file : email.attachFiles) {
                // Attachments whose id is already listed are skipped.
                addAttachmentIfNew(file);
            }
        }
        if (email.inlineFiles != null) {
            for (EmailAttachmentFile file : email.inlineFiles) {
                addInlineFile(file);
            }
        }
        // Refreshing also drops any earlier size choice, since the attachments changed.
        refreshAttachList();
        // Recording the filled form means reopening a draft and leaving again saves nothing new.
        captureInputState();
    }

    void onClick(View view) {
        view.startAnimation(FadeAnimationUtils.halfFadeAnimation);
        switch (view.getId()) {
            case R.id.img_clip:
                requestPermission();
                break;
            case R.id.sentMail:
                sendMail();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the recipients, then asks before sending a mail without subject or text.
     */
    private void sendMail() {
        // This is also true after a prefill until captureInputState runs, so a tap in that window
        // is ignored.
        if (isSending) {
            return;
        }
        UiUtils.hideKeyboard(this);
        String invalidMessage = getString(R.string.msg_address_mail_invalid);
        // The || stops at the first field that fails, so later fields are not checked on that tap.
        if (!inputToMailsView.validateInput(invalidMessage) || !inputCcMailsView.validateInput(invalidMessage)
                || !inputBccMailsView.validateInput(invalidMessage)) {
            return;
        }
        if (inputToMailsView.isContactListEmpty() && inputCcMailsView.isContactListEmpty()
                && inputBccMailsView.isContactListEmpty()) {
            AppUtils.showShortToast(this, getString(R.string.msg_no_recipient));
            return;
        }
        // A missing subject is asked about first. The empty-text question comes only when there is
        // a subject.
        if (TextUtils.isEmpty(edtSubject.getText().toString().trim())) {
            showAlertDialog(getString(R.string.msg_send_without_subject), R.string.action_send,
                    new SendWithoutSubjectListener(this), new ComposeCancelDialogListener(this));
        } else if (TextUtils.isEmpty(edtComposeMail.getText().toString().trim()) && attachFiles.isEmpty()) {
            showAlertDialog(getString(R.string.msg_send_without_body), R.string.action_send,
                    new SendWithoutBodyListener(this), new SendWithoutBodyCancelListener(this));
        } else {
            sendWithCurrentAttachments();
        }
    }

    private void showAlertDialog(String message, int positiveText, DialogInterface.OnClickListener positive,
                                 DialogInterface.OnClickListener negative) {
        // Back closes the dialog without calling either listener.
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(R.string.action_cancel, negative)
                .setCancelable(true)
                .create();
        // Only the latest dialog is kept in alertDialog, and onDestroy dismisses it if it is
        // showing.
        alertDialog.setOnShowListener(new ButtonColorOnShowListener(this));
        alertDialog.show();
    }

    /**
     * Sends with the attachments as they are now; when resizing is on, smaller copies of the
     * images are offered first.
     */
    void sendWithCurrentAttachments() {
        // true means the resize round took over, and its size dialog carries the send on.
        if (!checkForSendQueue(false)) {
            trySend();
        }
    }

    /**
     * Sends at once when online; offline, asks to keep the mail in the outbox until the
     * connection is back.
     */
    void trySend() {
        if (isOnline()) {
            start_send_mail();
        } else {
            showAlertDialog(getString(R.string.msg_send_later_offline), R.string.action_send_later,
                    new CancelAndSaveListener(this, false), new DialogCancelListener(this));
        }
    }

    /**
     * With resizing on and images attached, starts making the small, medium and large copies and
     * returns true; the size dialog then carries on with exitAfterChoice (see
     * SendOptionsDialogListener). Returns false when there is nothing to resize or a size was
     * already picked for these attachments.
     */
    boolean checkForSendQueue(boolean exitAfterChoice) {
        // refreshAttachList sets chosenFiles to null, so any change of attachments offers the
        // sizes again.
        if (chosenFiles != null || !AppPreferences.getDefaultInstance().isResizeEnabled()) {
            return false;
        }
        // Positions are collected first so the total is known before any work starts, and so the
        // loop below keeps the original order in all three lists.
        List<Integer> imagePositions = new ArrayList<>();
        for (int i = 0; i < attachFiles.size(); i++) {
            if (isLocalImage(attachFiles.get(i))) {
                imagePositions.add(i);
            }
        }
        if (imagePositions.isEmpty()) {
            return false;
        }
        // All state of a previous round is reset before new copies start.
        smallSizeFiles.clear();
        mediumSizeFiles.clear();
        largeSizeFiles.clear();
        smallScaleState = 0;
        mediumScaleState = 0;
        largeScaleState = 0;
        compressDone = 0;
        compressTotal = imagePositions.size() * 3;
        AppUtils.showLoading(this);
        for (int i = 0; i < attachFiles.size(); i++) {
            EmailAttachmentFile file = attachFiles.get(i);
            // Files that are not resized go into all three lists as the same object.
            if (!imagePositions.contains(i)) {
                smallSizeFiles.add(file);
                mediumSizeFiles.add(file);
                largeSizeFiles.add(file);
                continue;
            }
            // Each size gets its own copy, since compression changes the copy's path and size.
            EmailAttachmentFile small = copyAttachment(file);
            EmailAttachmentFile medium = copyAttachment(file);
            EmailAttachmentFile large = copyAttachment(file);
            smallSizeFiles.add(small);
            mediumSizeFiles.add(medium);
            largeSizeFiles.add(large);
            // These calls only start the work. Copies are written on io threads, and their results
            // come back on the main thread in any order.
            compressImage(small, SMALL_SCALE, i, exitAfterChoice);
            compressImage(medium, MEDIUM_SCALE, i, exitAfterChoice);
            compressImage(large, LARGE_SCALE, i, exitAfterChoice);
        }
        return true;
    }

    private boolean isLocalImage(EmailAttachmentFile file) {
        String path = file.getPathDownloaded();
        // Only an image file present on this device is resized. An attachment still on the server,
        // or missing, is sent as it is.
        return !TextUtils.isEmpty(path) && new File(path).exists()
                && (FileUtils.isImageFile(file.getName()) || FileUtils.isImageFile(path));
    }

    private EmailAttachmentFile copyAttachment(EmailAttachmentFile file) {
        // A new object built field by field, so writing to the copy leaves the listed attachment
        // alone.
        EmailAttachmentFile copy = new EmailAttachmentFile();
        copy.id = file.id;
        copy.name = file.name;
        copy.path = file.path;
        copy.size = file.size;
        copy.setPathDownloaded(file.getPathDownloaded());
        return copy;
    }

    /**
     * Writes a copy scaled to scale percent into its own folder of the compress cache (the cache's
     * "compress" folder, which is emptied on every launch); the copy's path and size are updated
     * when it is written.
     */
    private void compressImage(EmailAttachmentFile copy, int scale, int position, boolean exitAfterChoice) {
        // The folder is named after the scale, e.g. compress/40, compress/70 and compress/90 under
        // the cache.
        File directory = new File(new File(getCacheDir(), "compress"), String.valueOf(scale));
        directory.mkdirs();
        disposables.add(Single.create(new ImageCompressSubscriber(this, copy, scale, directory.getPath()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompressSuccessConsumer(this, scale, copy, position, exitAfterChoice),
                        new CompressErrorConsumer(this, position, exitAfterChoice)));
    }

    /**
     * Called once per copy, written or failed. After the last one the sizes are offered; when no
     * copy could be made, the mail goes on with the original files.
     */
    void finishCompression(int position, boolean exitAfterChoice) {
        // Failures count too, so the round always ends once every copy has reported.
        compressDone++;
        if (compressDone < compressTotal) {
            return;
        }
        // The loading indicator is dismissed even when the screen is closing.
        AppUtils.dismissProgress();
        if (isFinishing()) {
            return;
        }
        // The state counters count only copies written. All three at 0 means no copy worked, so
        // choice 3, the original files, is taken without asking.
        if (smallScaleState + mediumScaleState + largeScaleState == 0) {
            new SendOptionsDialogListener(this, exitAfterChoice).onSelection(null, null, 3, null);
            return;
        }
        // The items are small, medium, large and actual, in that order. The chosen index goes to
        // SendOptionsDialogListener, with 3 meaning the original files as in the no-copy case
        // above.
        new MaterialDialog.Builder(this)
                .title(R.string.title_resize_images)
                .items(getString(R.string.size_small, FileUtils.formatFilesSize(smallSizeFiles)),
                        getString(R.string.size_medium, FileUtils.formatFilesSize(mediumSizeFiles)),
                        getString(R.string.size_large, FileUtils.formatFilesSize(largeSizeFiles)),
                        getString(R.string.size_actual, FileUtils.formatFilesSize(attachFiles)))
                .itemsCallback(new SendOptionsDialogListener(this, exitAfterChoice))
                .show();
    }

    /**
     * Decodes the image at scale percent of its width and height: a power-of-two subsample keeps
     * the decode small, then the bitmap is scaled to the exact size. Null when it can't be read.
     */
    Bitmap decodeScaledBitmap(File file, int scale) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // A file that cannot be read as an image leaves a width or height of 0 or less.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // For example, 4000x3000 at 40 percent gives 1600x1200. Math.max keeps a very small image
        // at least 1 pixel wide and high.
        int width = Math.max(1, bounds.outWidth * scale / 100);
        int height = Math.max(1, bounds.outHeight * scale / 100);
        int sampleSize = 1;
        // Doubles while the image divided by twice the sample still covers the target. For
        // 4000x3000 to 1600x1200 it stops at sampleSize 2 and decodes 2000x1500, so the final step
        // only shrinks.
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(file.getPath(), options);
        if (decoded == null) {
            return null;
        }
        // createScaledBitmap may hand back the same bitmap when the size already matches, so the
        // decoded one is recycled only when a new one was made.
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /**
     * Remembers the size set the user picked: the mail goes out with these files, and the sizes
     * are not offered again until the attachments change.
     */
    void setChosenFiles(List<EmailAttachmentFile> files) {
        // A copy, so the next resize round clearing the size lists does not change what is sent.
        chosenFiles = new ArrayList<>(files);
    }

    /**
     * Hands the mail to the mail client and closes the screen. A failed send is kept in the
     * outbox by the client, and an opened draft is deleted once the mail is sent.
     */
    void start_send_mail() {
        // Set first so a further send tap while closing does nothing.
        isSending = true;
        // buildEmail reads bodyWithSignature, so the HTML must be built first.
        buildBodyHtml();
        Email email = buildEmail();
        // draftEmail is null for a new mail.
        JavaMailClient.getInstance().sendEmail(email, draftEmail, composeFrom,
                new SendEmailLoggingCallback(this), new SendEmailSilentCallback(this));
        ToastUtils.showToastRes(R.string.msg_sending_mail);
        // The screen closes at once; how the send ends is seen only in the callbacks.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Offline send: keeps the mail in the outbox (type 1), which the mail client sends once the
     * connection is back, and closes the screen.
     */
    void saveAndExit() {
        isSending = true;
        buildBodyHtml();
        Email email = buildEmail();
        // Replaces the drafts folder that buildEmail set.
        email.folderName = AccountManager.getCurrentAccount().getFolderNameOutbox();
        email.type = 1;
        if (TextUtils.isEmpty(email.emailId)) {
            // A new mail takes the current time in milliseconds as its id.
            email.emailId = String.valueOf(System.currentTimeMillis());
        }
        EmailRepository.getInstance().saveEmails(Collections.singletonList(email));
        ToastUtils.showToastRes(R.string.msg_mail_in_outbox);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The mail as the form holds it now; buildBodyHtml must have run. Its id and folder are those
     * of the draft or original mail (getDraftServerId / getDraftFolderName), where the mail client
     * finds attachments that are not on this device yet.
     */
    private Email buildEmail() {
        Account account = AccountManager.getCurrentAccount();
        // getDraftServerId is null for a new mail, so the id starts null; saveAndExit and
        // persistDraft set one.
        Email email = new Email(getDraftServerId());
        email.accountEmail = account.getAccountEmail();
        email.fromAddress = account.getAccountEmail();
        email.fromName = account.getFullName();
        // Copies, so later edits of the fields do not change this mail.
        email.toAddress = new ArrayList<>(inputToMailsView.getListContact());
        email.ccAddress = new ArrayList<>(inputCcMailsView.getListContact());
        email.bccAddress = new ArrayList<>(inputBccMailsView.getListContact());
        email.subject = edtSubject.getText().toString();
        email.body = bodyWithSignature;
        // The snippet is the whole body as plain text, not cut short here.
        email.snippet = Html.fromHtml(bodyWithSignature).toString();
        // A picked size set wins over the original files.
        email.attachFiles = new ArrayList<>(chosenFiles != null ? chosenFiles : attachFiles);
        email.inlineFiles = new ArrayList<>(inlineFiles);
        // Decided by attachFiles only; inline files do not count.
        email.isContainAttachment = !email.attachFiles.isEmpty();
        email.folderName = getDraftFolderName();
        email.dateLong = System.currentTimeMillis();
        email.date = AppUtils.formatDate(this, email.dateLong);
        return email;
    }

    /**
     * Folder of the mail whose attachments the client fetches from the server: the opened draft's
     * folder, else the account's drafts folder.
     */
    protected String getDraftFolderName() {
        return draftEmail != null ? draftEmail.folderName : AccountManager.getCurrentAccount().getFolderNameDraft();
    }

    /**
     * Message-ID of the opened draft's server copy; null for a new mail.
     */
    protected String getDraftServerId() {
        return draftEmail != null ? draftEmail.emailServerId : null;
    }

    /**
     * Puts the typed text, linkified, as HTML in originalBody and adds the signature for
     * bodyWithSignature. The plain default signature goes out as the linked "sent from" text.
     */
    public void buildBodyHtml() {
        SpannableString spannable = new SpannableString(edtComposeMail.getEditableText().toString());
        // Linkify.ALL turns web and mail addresses and phone numbers into links, which toHtml then
        // writes as anchors.
        Linkify.addLinks(spannable, Linkify.ALL);
        originalBody = Html.toHtml(spannable);

        String signature = edtMySignature.getText().toString();
        // The plain default text is swapped for its HTML form, which the placeholder below then
        // protects.
        if (signature.contains(Account.getSignatureDefault(this))) {
            signature = signature.replace(Account.getSignatureDefault(this), getSentFromSignature());
        }
        // The sent-from HTML is held by a placeholder so Linkify and toHtml leave it as it is.
        if (signature.contains(getSentFromSignature())) {
            // Without the placeholder, toHtml would escape the tags of the sent-from HTML, turning
            // < into &lt;.
            signature = signature.replace(getSentFromSignature(), ":ZenrivelMyKeyYo:");
        }
        SpannableString spannableSignature = new SpannableString(signature);
        Linkify.addLinks(spannableSignature, Linkify.ALL);
        String html = Html.toHtml(spannableSignature);
        if (html.contains(":ZenrivelMyKeyYo:")) {
            html = html.replace(":ZenrivelMyKeyYo:", getSentFromSignature());
        }
        bodyWithSignature = originalBody + html;
    }

    /**
     * The default signature as HTML, with the app name linking to its store page.
     */
    public String getSentFromSignature() {
        // getPackageName keeps the store link pointing at the installed package.
        return StringUtils.join(getString(R.string.msg_sent_from_email_client_app_0),
                "<a href=\"https://play.google.com/store/apps/details?id=" + getPackageName() + "\">Acme.Client</a>",
                getString(R.string.msg_sent_from_email_client_app_2));
    }

    /**
     * Runs after the save delay: saves the draft and closes the screen. With fetchMissing (online),
     * attachments of the original or draft that are not on this device are fetched first and
     * SaveDraftCallback finishes the save.
     */
    void saveDraftThenProceed(boolean fetchMissing) {
        ArrayList<EmailAttachmentFile> ready = new ArrayList<>();
        ArrayList<EmailAttachmentFile> missing = new ArrayList<>();
        for (EmailAttachmentFile file : attachFiles) {
            // No local path and no download path means the file exists only on the server.
            if (TextUtils.isEmpty(file.path) && TextUtils.isEmpty(file.getPathDownloaded())) {
                missing.add(file);
            } else {
                ready.add(file);
            }
        }
        // Fetching needs the draft's server id. Without it, or offline, the draft is saved at once
        // with the list as it is.
        if (fetchMissing && !missing.isEmpty() && !TextUtils.isEmpty(getDraftServerId())) {
            EmailOperations.uploadAttachments(getDraftServerId(), getDraftFolderName(), missing,
                    new SaveDraftCallback(this, ready));
            // The save is left to SaveDraftCallback, so this path neither saves nor closes.
            return;
        }
        persistDraft();
        ToastUtils.showToastRes(R.string.msg_save_draft);
        finish();
    }

    /**
     * Saves the form as a draft: an opened draft is replaced, on the server and locally, and a new
     * one is added to the account's drafts folder. Offline, the client keeps it locally to sync
     * later.
     */
    void persistDraft() {
        buildBodyHtml();
        Email email = buildEmail();
        if (draftEmail != null) {
            // The opened draft's ids replace the ones buildEmail set, so its server copy is
            // replaced rather than a second draft being added.
            email.emailId = draftEmail.emailId;
            email.folderName = draftEmail.folderName;
            email.emailServerId = draftEmail.emailServerId;
            JavaMailClient.getInstance().saveDraft(email, new SendEmailSilentCallback(this), new SendEmailSilentCallback(this));
        } else {
            // A new draft takes the current time in milliseconds as its id.
            email.emailId = String.valueOf(System.currentTimeMillis());
            email.folderName = AccountManager.getCurrentAccount().getFolderNameDraft();
            JavaMailClient.getInstance().appendDraft(email, new SendEmailSilentCallback(this), new SendEmailSilentCallback(this));
        }
        // The saved mail becomes the draft, so a later save replaces it instead of adding another.
        draftEmail = email;
        hasDraftChanges = false;
        // This also clears isSending, and leaving again saves nothing until the next change.
        captureInputState();
    }

    /**
     * Records the form as it is now, so leaving saves a draft only after a later change, and ends
     * the hold that a prefill puts on sending.
     */
    void captureInputState() {
        capturedState = readInputState();
        isSending = false;
    }

    private String readInputState() {
        return TextUtils.join(",", inputToMailsView.getAddressMails()) + "\n"
                + TextUtils.join(",", inputCcMailsView.getAddressMails()) + "\n"
                + TextUtils.join(",", inputBccMailsView.getAddressMails()) + "\n"
                + edtSubject.getText() + "\n" + edtComposeMail.getText() + "\n" + edtMySignature.getText() + "\n"
                + attachFiles.size();
    }

    private boolean hasUnsavedChanges() {
        // hasDraftChanges forces a save even when the form reads the same.
        return hasDraftChanges || !TextUtils.equals(capturedState, readInputState());
    }

    @Override
    public void onBackPressed() {
        // isSending is also true after a prefill until captureInputState runs, so back then leaves
        // without a draft.
        if (isSending || !hasUnsavedChanges()) {
            super.onBackPressed();
            return;
        }
        UiUtils.hideKeyboard(this);
        // A short delay lets a pending recipient turn into a token before the form is read.
        AppUtils.showLoading(this);
        // Whether the device is online is read now, not when the runnable runs.
        new Handler().postDelayed(new SaveDraftRunnable(this, isOnline()), 300);
    }

    @Override
    public void finish() {
        // Going back to the previous screen of the app must not ask for the lock again.
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        super.finish();
    }

    void addAttachmentIfNew(EmailAttachmentFile file) {
        for (EmailAttachmentFile item : attachFiles) {
            // TextUtils.equals treats two null ids as equal, so a second attachment without an id
            // is skipped.
            if (TextUtils.equals(item.id, file.id)) {
                return;
            }
        }
        attachFiles.add(file);
    }

    void addInlineFile(EmailAttachmentFile file) {
        for (EmailAttachmentFile item : inlineFiles) {
            if (TextUtils.equals(item.id, file.id)) {
                return;
            }
        }
        inlineFiles.add(file);
    }

    /**
     * Shows the attachment list with its count and total size; a change of attachments drops an
     * earlier size choice.
     */
    void refreshAttachList() {
        chosenFiles = null;
        attachAdapter.notifyDataSetChanged();
        lnlAttachFiles.setVisibility(attachFiles.isEmpty() ? View.GONE : View.VISIBLE);
        tvAllSize.setText(attachAdapter.getSummaryText());
    }

    /**
     * Adds a file of this device as an attachment unless the mail would go over the account's
     * size limit.
     */
    private void addLocalFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // The limit is checked on the files already attached plus this one. A file that would go
        // over is not added, and a toast names the limit.
        if (!MailSizeLimit.isWithinSizeLimit(FileUtils.getTotalFileSizeOfFiles(attachFiles) + file.length())) {
            ToastUtils.showToast(getString(R.string.msg_over_size_attach_files) + " " + MailSizeLimit.getSizeLimitLabel());
            return;
        }
        EmailAttachmentFile attachment = new EmailAttachmentFile();
        // The absolute path is the id, so the same file picked twice is attached once.
        attachment.id = file.getAbsolutePath();
        attachment.name = file.getName();
        attachment.path = file.getAbsolutePath();
        attachment.size = file.length();
        // path and the download path both point at the file, so resizing and opening can find it.
        attachment.setPathDownloaded(file.getAbsolutePath());
        addAttachmentIfNew(attachment);
    }

    /**
     * Copies a picked document into the cache, off the main thread, and attaches the copy.
     */
    private void addAttachmentFromUri(Uri uri) {
        disposables.add(Single.fromCallable(() -> copyToCache(uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    addLocalFile(file);
                    // Each picked document refreshes the list on its own when its copy is done.
                    refreshAttachList();
                }, throwable -> ToastUtils.showToastRes(R.string.msg_attach_file_error)));
    }

    private File copyToCache(Uri uri) throws Exception {
        String name = null;
        // The provider's display name is preferred; without one, the last segment of the uri is
        // used.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        File directory = new File(getCacheDir(), "picked");
        directory.mkdirs();
        // Only the last part of the name is used. A second document with the same name overwrites
        // the first copy and gets the same id, so it is not attached again.
        File file = new File(directory, new File(name).getName());
        InputStream input = getContentResolver().openInputStream(uri);
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } finally {
            // Closed even when the copy throws, with the input closed first.
            input.close();
            output.close();
        }
        return file;
    }

    /**
     * The attach menu needs to read the device storage; it opens once that is allowed.
     */
    void requestPermission() {
        UiUtils.hideKeyboard(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showAttachDialog();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_ATTACH);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_ATTACH) {
            // grantResults[0] is the answer for READ_EXTERNAL_STORAGE, the first permission asked
            // for; the write answer is not looked at.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showAttachDialog();
            } else {
                ToastUtils.showToastRes(R.string.msg_permission_storage);
            }
        }
    }

    private void showAttachDialog() {
        AttachFileDialogBottom dialog = AttachFileDialogBottom.newInstance();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "AttachFileDialogBottom");
    }

    private void startForResult(Intent intent, int requestCode) {
        // Marked unlocked before leaving for the picker, so coming back does not ask for the lock.
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(R.string.msg_no_app_to_open);
        }
    }

    @Override
    public void onImageVideoClick() {
        startForResult(new Intent(this, AllMediaActivity.class), REQUEST_PICK_MEDIA);
    }

    @Override
    public void onTakePhotoClick() {
        File directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir is null when shared storage is not available, and the app's internal
        // files folder is used then.
        if (directory == null) {
            directory = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        directory.mkdirs();
        // The time in milliseconds keeps the file names of separate photos apart.
        photoFile = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a FileProvider uri. The authority "<package>.provider" must be
        // the one the app's provider is declared with.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Cloud storage apps answer the system document picker.
     */
    @Override
    public void onCloudClick() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startForResult(intent, REQUEST_PICK_CLOUD);
    }

    @Override
    public void onFileClick() {
        startForResult(new Intent(this, FilesMangerActivity.class), REQUEST_PICK_FILES);
    }

    @Override
    public void onOtherAppClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startForResult(Intent.createChooser(intent, getString(R.string.title_attach_from)), REQUEST_PICK_OTHER_APP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        // A cancelled pick changes nothing, and refreshAttachList is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_MEDIA:
                if (data != null && data.getSerializableExtra("media_select") != null) {
                    for (MediaObj media : (ArrayList<MediaObj>) data.getSerializableExtra("media_select")) {
                        addLocalFile(new File(media.getPath()));
                    }
                }
                break;
            case REQUEST_PICK_FILES:
                if (data != null && data.getSerializableExtra("files_select") != null) {
                    for (File file : (ArrayList<File>) data.getSerializableExtra("files_select")) {
                        addLocalFile(file);
                    }
                }
                break;
            case REQUEST_TAKE_PHOTO:
                // The camera may report success without writing, so an empty or missing file is
                // not attached.
                if (photoFile != null && photoFile.length() > 0) {
                    addLocalFile(photoFile);
                }
                break;
            case REQUEST_PICK_CLOUD:
            case REQUEST_PICK_OTHER_APP:
                if (data != null) {
                    ClipData clipData = data.getClipData();
                    // Several documents come as ClipData; a single pick may come only through
                    // getData.
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            addAttachmentFromUri(clipData.getItemAt(i).getUri());
                        }
                    } else if (data.getData() != null) {
                        addAttachmentFromUri(data.getData());
                    }
                }
                break;
            case REQUEST_CONTACT_TO:
            case REQUEST_CONTACT_CC:
            case REQUEST_CONTACT_BCC:
                if (data != null && data.getExtras() != null) {
                    Contact contact = new Contact(data.getExtras().getString("to_address"));
                    contact.name = data.getExtras().getString("to_address_full_name");
                    // The request code tells which field the picked contact goes to.
                    InputMoreMailsView view = requestCode == REQUEST_CONTACT_TO ? inputToMailsView
                            : requestCode == REQUEST_CONTACT_CC ? inputCcMailsView : inputBccMailsView;
                    view.addContact(contact);
                }
                break;
            default:
                break;
        }
        // Runs after every successful result, contacts too, so an earlier size choice is dropped
        // even if no file changed.
        refreshAttachList();
    }

    @Override
    public void onAddClick(InputMoreMailsView view) {
        int requestCode = view == inputToMailsView ? REQUEST_CONTACT_TO
                : view == inputCcMailsView ? REQUEST_CONTACT_CC : REQUEST_CONTACT_BCC;
        startForResult(new Intent(this, AllSuggessAccountMailActivity.class), requestCode);
    }

    /**
     * Called when a recipient field gains or loses focus; on leaving it, a typed address becomes
     * a recipient.
     */
    @Override
    public void onInputChanged(InputMoreMailsView view, boolean hasFocus) {
        if (!hasFocus) {
            view.validateInput(getString(R.string.msg_address_mail_invalid));
        }
    }

    @Override
    public void onAttachmentDeleted(EmailAttachmentFile file) {
        // EmailAttachmentFile has no equals of its own, so the exact listed object is removed.
        attachFiles.remove(file);
        refreshAttachList();
    }

    /**
     * Opens an attachment of this device in an app that can show it.
     */
    @Override
    public void onAttachmentOpened(EmailAttachmentFile file) {
        // The download path is preferred over path.
        String path = TextUtils.isEmpty(file.getPathDownloaded()) ? file.path : file.getPathDownloaded();
        // A file that is not on this device is not opened, and no message is shown.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)),
                FileUtils.getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            launchIntent(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(R.string.msg_no_app_to_open);
        }
    }

    public void showBannerAds() {
        if (isOnline()) {
            new Handler().post(new ViewBannerAdsRunnable(this));
            // Set only when online; otherwise onConnected tries again.
            initialized = true;
        }
    }

    @Override
    protected void onConnected() {
        super.onConnected();
        // A banner that could not load offline is loaded when the connection comes back.
        if (!initialized && viewBannerAds.getVisibility() == View.VISIBLE) {
            showBannerAds();
        }
    }

    @Override
    protected void onDestroy() {
        // clear, unlike dispose, keeps the container usable; it stops the resize and copy work
        // still running.
        disposables.clear();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Drops the adapter's link back to this screen's listener methods.
        attachAdapter.setOnAttachmentActionListener(null);
        super.onDestroy();
    }
}
