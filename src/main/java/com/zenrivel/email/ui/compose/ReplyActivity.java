/*
 * Prefills the compose screen from an existing email and shows that email quoted below the reply.
 * The source email arrives in the intent or is loaded by id and folder, after which
 * prefillFromOriginal fills recipients, inline files and subject and updateQuoteHeader builds the
 * header line; both read originalEmail, so it must be set first. buildBodyHtml joins the typed
 * text, signature, header and quote into bodyWithSignature. A web view preview shows the quote
 * with inline images, and inline-file events received between onStart and onStop refresh it as
 * downloads finish.
 */
package com.zenrivel.email.ui.compose;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.entity.EmailFolder;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.FadeAnimationUtils;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplyActivity extends ComposeMailActivity {

    /**
     * Read from the intent with a default of 1; 1 fills only the To field, 2 also fills Cc, and
     * any other value leaves recipients untouched.
     */
    private int replyType;

    /**
     * Null until updateQuoteHeader runs, which is why buildBodyHtml substitutes an empty string.
     */
    private String quoteHeader;

    private void applyReplySubject(String subject) {
        // titleReply0 serves as the counted prefix and titleReply as the plain one.
        applySubjectPrefix(subject, titleReply0, titleReply);
    }

    final void updateQuoteHeader() {
        // Assumes originalEmail is set; the header is a newline, then the formatted date, reply
        // label and sender address joined, ending with a colon.
        String gmtTime = AppUtils.formatTimestamp(BaseApplication.getInstance(), originalEmail.dateLong);

        quoteHeader = "\n" + StringUtils.join(gmtTime, titleFromReply, originalEmail.fromAddress) + ":";
    }

    private String buildQuotedBody() {
        String bodyMail = originalEmail.body;

        // Fills in missing download paths from attachment storage keyed by attachment id, so files
        // downloaded earlier are shown instead of the placeholder.
        if (originalEmail.inlineFiles != null && originalEmail.inlineFiles.size() > 0) {
            for (EmailAttachmentFile emailAttachmentFile : originalEmail.inlineFiles) {
                if (TextUtils.isEmpty(emailAttachmentFile.getPathDownloaded())) {
                    String filePath = AppComponent.getInstance().getAttachmentStorage()
                            .getString(emailAttachmentFile.id);
                    if (!TextUtils.isEmpty(filePath)) {
                        emailAttachmentFile.setPathDownloaded(filePath);
                    }
                }
            }
        }

        if (originalEmail != null && originalEmail.inlineFiles != null
                && originalEmail.inlineFiles.size() > 0) {
            for (EmailAttachmentFile attachmentInlineFile : originalEmail.inlineFiles) {
                // Ids are stored in angle brackets while the body refers to them bare; for example
                // "<img1@x>" becomes "img1@x", and "cid:img1@x" is the text replaced.
                String id = attachmentInlineFile.id.replace("<", "");
                id = id.replace(">", "");

                if (bodyMail.contains(id)) {

                    // Files not yet downloaded point at the progress SVG; onInlineEvent later
                    // rebuilds the preview with the real path.
                    if (TextUtils.isEmpty(attachmentInlineFile.getPathDownloaded())) {
                        bodyMail = bodyMail.replace("cid:" + id, "file://" + FileUtils.getProgressSvgPath());
                    } else {
                        // The width and height renames apply to the whole body, not just this
                        // image, and run once per downloaded inline file that the body references.
                        bodyMail = bodyMail.replace("cid:" + id, "file://" + attachmentInlineFile.getPathDownloaded())
                                .replace("width", "w")
                                .replace("height", "h");
                    }
                }
            }
        }

        String StyleQuote = "style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\"";
        // The div's left border and margins set the quoted text apart from the reply.
        return "<div " + StyleQuote + ">\n" + bodyMail + "</div>";
    }

    private String buildSimpleQuote() {
        // Unlike buildQuotedBody, this uses the raw body without cid substitution, so the sent
        // HTML keeps its original image references; it returns empty when no email is loaded.
        if (originalEmail == null) {
            return "";
        }

        String StyleQuote = "style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\"";
        return "<div " + StyleQuote + ">\n" + originalEmail.body + "</div>";
    }

    private void configureWebView() {
        wvDetailReplyMail.getSettings().setLoadWithOverviewMode(true);
        wvDetailReplyMail.getSettings().setUseWideViewPort(true);
        // Script is off for the quoted content; pinch zoom works without on-screen zoom buttons,
        // and the page opens zoomed out to fit its width.
        wvDetailReplyMail.getSettings().setJavaScriptEnabled(false);
        wvDetailReplyMail.getSettings().setBuiltInZoomControls(true);
        wvDetailReplyMail.getSettings().setDisplayZoomControls(false);
    }

    private boolean isInSentFolder() {
        // Only the first folder of type 2 is compared, and a null folder list gives false.
        List<EmailFolder> emailFolders = AccountManager.getCurrentAccount().listAnotherFolder;
        if (emailFolders == null) {
            return false;
        }
        for (EmailFolder emailFolder : emailFolders) {
            if (emailFolder.folderType == 2) {
                return originalEmail.folderName.equals(emailFolder.apiName);
            }
        }
        return false;
    }

    @Override
    public void buildBodyHtml() {
        // Start from the user's typed reply text
        originalBody = edtComposeMail.getEditableText().toString();

        // Linkify and then Html.toHtml turn the typed text into HTML with clickable links and
        // escaped markup characters.
        SpannableString spannable = new SpannableString(originalBody);
        Linkify.addLinks(spannable, Linkify.ALL);
        originalBody = Html.toHtml(spannable);

        String signature = edtMySignature.getText().toString();
        if (signature.contains(Account.getSignatureDefault(ReplyActivity.this))) {
            signature = signature.replace(Account.getSignatureDefault(ReplyActivity.this), getSentFromSignature());
        }

        // The sent-from text is replaced by a placeholder token so Linkify and Html.toHtml leave
        // it alone; the check below puts it back verbatim into the converted HTML.
        if (signature.contains(getSentFromSignature())) {
            signature = signature.replace(getSentFromSignature(), ":ZenrivelMyKeyYo:");
        }

        SpannableString spannableSignature = new SpannableString(signature);
        Linkify.addLinks(spannableSignature, Linkify.ALL);
        String html = Html.toHtml(spannableSignature);

        if (html.contains(":ZenrivelMyKeyYo:")) {
            html = html.replace(":ZenrivelMyKeyYo:", getSentFromSignature());
        }

        // Result: typed HTML, signature HTML, a line break, the quote header if built, another
        // break, then the unsubstituted quote.
        bodyWithSignature = originalBody
                + html
                + "<br/>" + (quoteHeader != null ? quoteHeader : "") + "<br/>"
                + buildSimpleQuote();
    }

    @Override
    public void handleIncomingIntent(Intent intent) {
        originalEmail = intent.getParcelableExtra("PASS_EMAIL_ID_IN_REALM");
        replyType = intent.getIntExtra("type_repty_mail", 1);

        // Without a parcelled email, the email is loaded by id and folder and EmailLoadedHandler
        // does the prefill once it arrives; otherwise both steps run immediately in the same
        // order.
        if (originalEmail == null) {
            String originalEmailId = intent.getStringExtra("pass_email_id");
            String originalEmailFolder = intent.getStringExtra("pass_email_folder_name");
            EmailRepository.getInstance().getEmailById(originalEmailId, originalEmailFolder,
                    new EmailLoadedHandler(this));
        } else {
            prefillFromOriginal();
            updateQuoteHeader();
        }
    }

    public void loadHtml(String body) {
        String html = AppUtils.wrapHtml(body);

        // The wrapped HTML is loaded as UTF-8 text with a null base URL.
        wvDetailReplyMail.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    void onClick(View v) {
        // Every click first plays the half-fade animation, including clicks passed on to the
        // superclass.
        v.startAnimation(FadeAnimationUtils.halfFadeAnimation);
        switch (v.getId()) {
            case R.id.img_clip:
                requestPermission();
                break;
            case R.id.btn_show_detail_mail:
                UiUtils.setViewsVisibility(View.VISIBLE, lnlDetailMail);
                // The header is rebuilt before loading so the preview uses the current
                // originalEmail; the web view client is set only after loading starts.
                updateQuoteHeader();
                btnShowDetailMail.setVisibility(View.GONE);
                configureWebView();
                loadHtml(quoteHeader + buildQuotedBody());
                wvDetailReplyMail.setWebViewClient(webViewClient);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Runs on the main thread for each EmailAttachmentFile posted on the default EventBus while
     * the activity is started; only the first inline file with the same id is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInlineEvent(EmailAttachmentFile inlineFile) {
        if (originalEmail == null || originalEmail.inlineFiles == null) {
            return;
        }
        for (EmailAttachmentFile currentInlineFile : originalEmail.inlineFiles) {
            if (currentInlineFile.id.equals(inlineFile.id)) {
                currentInlineFile.setPathDownloaded(inlineFile.getPathDownloaded());
                // Reload the quoted mail only while its preview is shown
                if (lnlDetailMail != null && lnlDetailMail.getVisibility() == View.VISIBLE) {
                    loadHtml(quoteHeader + buildQuotedBody());
                }
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so inline download events posted while the
        // screen is stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public List<Contact> getCcWithoutSelf() {
        // Copies each Cc contact whose email differs exactly from the current account's address
        // into a new Contact with the same email and name, leaving the original list unchanged.
        List<Contact> ccAddressTemp = new ArrayList<>();
        String mailAddress = AccountManager.getCurrentAccount().getAccountEmail();

        List<Contact> ccAddress = originalEmail.ccAddress;
        for (int index = 0; index < ccAddress.size(); index++) {
            if (!ccAddress.get(index).email.equals(mailAddress)) {
                Contact contact = new Contact(ccAddress.get(index).email);
                contact.name = ccAddress.get(index).name;
                ccAddressTemp.add(contact);
            }
        }

        return ccAddressTemp;
    }

    public List<Contact> getToWithoutSelf() {
        // Same filtering as getCcWithoutSelf, applied to the original To list.
        List<Contact> toAddressTemp = new ArrayList<>();
        String mailAddress = AccountManager.getCurrentAccount().getAccountEmail();

        List<Contact> toAddress = originalEmail.toAddress;
        for (int index = 0; index < toAddress.size(); index++) {
            if (!toAddress.get(index).email.equals(mailAddress)) {
                Contact contact = new Contact(toAddress.get(index).email);
                contact.name = toAddress.get(index).name;
                toAddressTemp.add(contact);
            }
        }

        return toAddressTemp;
    }

    public void prefillFromOriginal() {
        isSending = true;
        UiUtils.setViewsVisibility(View.VISIBLE, btnShowDetailMail);
        switch (replyType) {
            // Case 1: from the sent folder, the original recipients go into To; otherwise the
            // sender does.
            case 1:
                if (isInSentFolder()) {
                    inputToMailsView.addContacts(originalEmail.toAddress);
                } else {
                    inputToMailsView.addContactByEmail(originalEmail.fromAddress,
                            originalEmail.fromName);
                }
                break;
            case 2:
                // Case 2 from the sent folder: To gets the original recipients minus the account,
                // or the account itself when none remain, and Cc gets the other Cc entries through
                // addContactsIfAbsent, checked against the original To list.
                if (isInSentFolder()) {
                    if (!getToWithoutSelf().isEmpty()) {
                        inputToMailsView.addContacts(getToWithoutSelf());
                    } else {
                        inputToMailsView.addContactByEmail(AccountManager.getCurrentAccount().getAccountEmail(),
                                AccountManager.getCurrentAccount().getFullName());
                    }
                    inputCcMailsView.addContactsIfAbsent(getCcWithoutSelf(), originalEmail.toAddress);
                } else {
                    // Case 2 elsewhere: To gets the sender, and Cc gets every other To and Cc
                    // address except the account and the sender.
                    inputToMailsView.addContactByEmail(originalEmail.fromAddress,
                            originalEmail.fromName);
                    Contact exceptContact = new Contact(originalEmail.fromAddress);
                    exceptContact.name = originalEmail.fromName;
                    inputCcMailsView.addContactsExcept(getToWithoutSelf(), exceptContact);
                    inputCcMailsView.addContactsExcept(getCcWithoutSelf(), exceptContact);
                }
                inputCcMailsView.requestFocus();
                break;
            default:
                break;
        }

        if (originalEmail.inlineFiles != null && originalEmail.inlineFiles.size() > 0) {
            for (int i = 0; i < originalEmail.inlineFiles.size(); i++) {
                addInlineFile(originalEmail.inlineFiles.get(i));
            }
        }

        if (originalEmail.subject == null) {
            // A null subject becomes empty so the prefix logic can call startsWith on it.
            originalEmail.subject = "";
        }

        applyReplySubject(originalEmail.subject);

        edtComposeMail.requestFocus();
        edtComposeMail.setSelection(0);
        // Runs after all prefilling, so the captured state includes the generated recipients,
        // files and subject.
        captureInputState();
    }

    /**
     * With plain prefix P ("Re:") and counter prefix C ("Re"): "P P Hi" gives C[3]: joined with
     * "Hi"; "C[2]: Hi" gives "C[3]: Hi"; anything else gets P prepended.
     */
    private void applySubjectPrefix(String subject, String counterPrefix,
                                    String plainPrefix) {
        // Each stripped prefix is followed by trim, so with "Re:" as the prefix, "Re:Re:Hi" and
        // "Re:  Re: Hi" both count two and leave "Hi".
        int countPrefix = 0;
        while (subject.startsWith(plainPrefix)) {
            subject = subject.substring(plainPrefix.length()).trim();
            countPrefix++;
        }
        if (countPrefix > 0) {
            String newPrefix = counterPrefix + "[" + (countPrefix + 1) + "]:";
            edtSubject.setText(com.zenrivel.email.util.StringUtils.join(newPrefix, subject));
        } else {
            String newPrefix = counterPrefix + "[";
            // The digit after the bracket is incremented only when the subject starts with the
            // counted prefix and bracket and also contains "]:" somewhere.
            if (subject.startsWith(newPrefix) && subject.contains("]:")) {
                try {
                    // Only one character is parsed, so "C[9]: Hi" becomes "C[10]: Hi"; a non-digit
                    // there throws, and the subject is kept without any prefix added.
                    int number = Integer.parseInt(subject.charAt(newPrefix.length()) + "") + 1;
                    // Replace only the counter digit, not the same digit elsewhere in the subject
                    edtSubject.setText(subject.substring(0, newPrefix.length()) + number
                            + subject.substring(newPrefix.length() + 1));
                } catch (Exception e) {
                    edtSubject.setText(subject);
                }
            } else {
                edtSubject.setText(com.zenrivel.email.util.StringUtils.join(plainPrefix, subject));
            }
        }
    }
}
