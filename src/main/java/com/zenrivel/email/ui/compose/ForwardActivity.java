/*
 * Forwarding screen built on the compose activity. handleIncomingIntent gets the original email,
 * either as a Parcelable or by an asynchronous repository lookup. It then prefills the subject
 * with a forward prefix, copies attachments and inline files, and builds a header naming sender,
 * first recipient, date and subject. buildBodyHtml joins the typed text, the linkified signature,
 * that header and the original body quoted in a bordered div. The optional preview renders the
 * same header and quote in a WebView, with inline "cid:" images pointed at downloaded files.
 * EventBus events refresh the preview as those downloads finish.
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
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.attachment.DownloadAttachmentActivity;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.FadeAnimationUtils;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import app.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForwardActivity extends ComposeMailActivity {

    private String forwardHeader;

    /**
     * titleFwd0 is the counter form and titleFwd the plain prefix.
     */
    private void setSubject(String subject) {
        setSubjectWithPrefix(subject, titleFwd0, titleFwd);
    }

    final void buildForwardHeader() {
        String firstSend;
        // Uses only the first To address. With no To addresses it shows a bracketed "no recipient"
        // text instead.
        if (this.originalEmail.toAddress != null && !this.originalEmail.toAddress.isEmpty()) {
            firstSend = this.originalEmail.toAddress.get(0).email;
        } else {
            firstSend = "<" + getString(R.string.title_no_to_account) + ">";
        }

        // The header starts with a newline. It is stored rather than returned, so it must be built
        // after originalEmail is set, and buildBodyHtml and the preview read it later.
        forwardHeader = "\n" + StringUtils.concat(titleForwardFirst, this.originalEmail.fromAddress, titleFwdTo, firstSend, titelDateFwd,
                AppUtils.formatTimestamp(BaseApplication.getInstance(), this.originalEmail.dateLong), titleSubjectFwd, this.originalEmail.subject);
    }

    /**
     * Returns the quote used by the WebView preview. Unlike getQuotedBody, it rewrites inline
     * image references to local file URLs.
     */
    private String buildQuotedBody() {
        String body = this.originalEmail.body;
        if (this.originalEmail.inlineFiles != null && this.originalEmail.inlineFiles.size() > 0) {
            for (EmailAttachmentFile item : this.originalEmail.inlineFiles) {
                // Inline files not yet known to be downloaded get their path from attachment
                // storage, looked up by the file's id.
                if (TextUtils.isEmpty(item.getPathDownloaded())) {
                    String inlinePath = AppComponent.getInstance().getAttachmentStorage().getString(item.id);
                    if (!TextUtils.isEmpty(inlinePath)) {
                        item.setPathDownloaded(inlinePath);
                    }
                }
            }
        }
        if (this.originalEmail != null && this.originalEmail.inlineFiles != null && this.originalEmail.inlineFiles.size() > 0) {
            for (EmailAttachmentFile item : this.originalEmail.inlineFiles) {
                String tempReplace = item.id.replace("<", "").replace(">", "");
                if (body.contains(tempReplace)) {
                    if (TextUtils.isEmpty(item.getPathDownloaded())) {
                        body = body.replace("cid:" + tempReplace, "file://" + FileUtils.getProgressSvgPath());
                    } else {
                        body = body.replace("cid:" + tempReplace, "file://" + item.getPathDownloaded()).replace("width", "w").replace("height",
                                "h");
                    }
                }
            }
        }
        return "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n" + body + "</div>";
    }

    /**
     * Quotes the stored body unchanged, keeping its "cid:" references. This is the version placed
     * in the outgoing mail body.
     */
    private String getQuotedBody() {
        return "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n" +
                this.originalEmail.body + "</div>";
    }

    /**
     * JavaScript stays off for the quoted mail. Pages fit the view width and can be pinch-zoomed
     * without on-screen zoom buttons.
     */
    private void configureWebView() {
        wvDetailReplyMail.getSettings().setLoadWithOverviewMode(true);
        wvDetailReplyMail.getSettings().setUseWideViewPort(true);
        wvDetailReplyMail.getSettings().setJavaScriptEnabled(false);
        wvDetailReplyMail.getSettings().setBuiltInZoomControls(true);
        wvDetailReplyMail.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void buildBodyHtml() {
        // The typed text is linkified and then turned to HTML, so addresses, links and phone
        // numbers become anchors in the sent mail.
        originalBody = edtComposeMail.getEditableText().toString();
        SpannableString spannable = new SpannableString(originalBody);
        Linkify.addLinks(spannable, Linkify.ALL);
        originalBody = Html.toHtml(spannable);

        String signatureHtml = edtMySignature.getText().toString();
        // The default signature is swapped for the "sent from" signature before conversion.
        if (signatureHtml.contains(Account.getSignatureDefault(this))) {
            signatureHtml = signatureHtml.replace(Account.getSignatureDefault(this), getSentFromSignature());
        }
        // The "sent from" signature is replaced by a marker before Linkify and Html.toHtml run,
        // and the marker is swapped back afterwards. This way the signature's own text is kept as
        // it is, while the rest of the signature is still converted.
        String sFromBy = "";
        if (signatureHtml.contains(getSentFromSignature())) {
            sFromBy = ":AcmeMyKeyYo:";
            signatureHtml = signatureHtml.replace(getSentFromSignature(), sFromBy);
        }

        SpannableString spannableSignature = new SpannableString(signatureHtml);
        Linkify.addLinks(spannableSignature, Linkify.ALL);
        String spannableHtml = Html.toHtml(spannableSignature);
        if (spannableHtml.contains(":AcmeMyKeyYo:")) {
            spannableHtml = spannableHtml.replace(":AcmeMyKeyYo:", getSentFromSignature());
        }
        // The result is typed text, signature, a line break, the forward header when set, another
        // break and the quoted original. A header that was never built is left out.
        bodyWithSignature = originalBody + spannableHtml + "<br/>" + (TextUtils.isEmpty(forwardHeader) ? "" : forwardHeader) + "<br/>" + getQuotedBody();
    }

    /**
     * Drafts of a forward use the original email's folder and server id.
     */
    @Override
    protected String getDraftFolderName() {
        return this.originalEmail.folderName;
    }

    @Override
    protected String getDraftServerId() {
        return this.originalEmail.emailId;
    }

    @Override
    public void onAttachmentOpened(EmailAttachmentFile file) {
        // Sets the unlocked flag before leaving for the attachment viewer, then passes it both the
        // whole email and the chosen file.
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(this, DownloadAttachmentActivity.class);
        intent.putExtra("SELECTED_EMAIL", this.originalEmail);
        intent.putExtra("CURR_ATTACH_FILE", file);
        startActivity(intent);
    }

    @Override
    public void handleIncomingIntent(Intent intent) {
        // A Parcelable email is used directly and the form is prefilled at once. Otherwise the
        // email is loaded by id and folder name, and ForwardEmailConsumer runs the same two steps
        // once it arrives. In both paths prefilling comes before the header.
        this.originalEmail = intent.getParcelableExtra("PASS_EMAIL_ID_IN_REALM");
        if (this.originalEmail == null) {
            String emailId = intent.getStringExtra("pass_email_id");
            String folderName = intent.getStringExtra("pass_email_folder_name");
            EmailRepository.getInstance().getEmailById(emailId, folderName, new
                    ForwardEmailConsumer(this));
        } else {
            prefillFromOriginal();
            buildForwardHeader();
        }
    }

    public void showHtml(String html) {
        // The HTML is wrapped by AppUtils and loaded as UTF-8 text without a base URL.
        wvDetailReplyMail.loadDataWithBaseURL(null, AppUtils.wrapHtml(html), "text/html", "UTF-8", null);
    }

    @Override
    void onClick(View v) {
        v.startAnimation(FadeAnimationUtils.halfFadeAnimation);
        switch (v.getId()) {
            // The clip icon asks for the permission needed before attaching files.
            case R.id.img_clip:
                requestPermission();
                break;
            case R.id.btn_show_detail_mail:
                UiUtils.setViewsVisibility(View.VISIBLE, lnlDetailMail);
                btnShowDetailMail.setVisibility(View.GONE);
                // Reveals the original mail and hides its toggle button, then renders header and
                // resolved quote. Other ids fall through to the compose activity.
                showHtml(this.forwardHeader + buildQuotedBody());
                configureWebView();
                wvDetailReplyMail.setWebViewClient(webViewClient);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Runs on the main thread when an inline file download is reported. The first inline file with
     * the same id takes the new path, and the preview is redrawn only if it is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInlineEvent(EmailAttachmentFile evt) {
        if (this.originalEmail == null || this.originalEmail.inlineFiles == null) {
            return;
        }
        for (EmailAttachmentFile item : this.originalEmail.inlineFiles) {
            if (item.id.equals(evt.id)) {
                item.setPathDownloaded(evt.getPathDownloaded());
                if (lnlDetailMail != null && lnlDetailMail.getVisibility() == View.VISIBLE) {
                    showHtml(this.forwardHeader + buildQuotedBody());
                }
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, which matches the register and
        // unregister pair.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void prefillFromOriginal() {
        // The form is marked as changed, so the prefilled forward counts as a draft even before
        // the user edits it. A null subject is treated as empty.
        hasDraftChanges = true;
        UiUtils.setViewsVisibility(View.VISIBLE, btnShowDetailMail);
        if (this.originalEmail.subject == null) {
            this.originalEmail.subject = "";
        }
        setSubject(this.originalEmail.subject);
        inputToMailsView.requestFocus();
        // Each original attachment is added unless already present. The list view is refreshed
        // once after the loop rather than once per file.
        if (this.originalEmail.attachFiles != null && this.originalEmail.attachFiles.size() > 0) {
            for (int i = 0; i < this.originalEmail.attachFiles.size(); i++) {
                EmailAttachmentFile item = this.originalEmail.attachFiles.get(i);
                addAttachmentIfNew(item);
            }
            refreshAttachList();
        }
        if (this.originalEmail.inlineFiles != null && this.originalEmail.inlineFiles.size() > 0) {
            for (int i = 0; i < this.originalEmail.inlineFiles.size(); i++) {
                final EmailAttachmentFile item = this.originalEmail.inlineFiles.get(i);
                addInlineFile(item);
            }
        }
        // Called after subject, attachments and inline files are in place, so the captured state
        // includes the prefilled content.
        captureInputState();
    }

    /**
     * Forward prefixes are collapsed into a counter: "Fwd: Fwd: Hi" with count 2 becomes
     * counterPrefix + "[3]: Hi". An existing "[n]:" has its digit raised by one.
     */
    private void setSubjectWithPrefix(String subjectInput, String counterPrefix, String plainPrefix) {
        String subject = subjectInput;
        int count = 0;
        // Strips each leading plainPrefix and trims after it. With plainPrefix "Fwd:", the subject
        // "Fwd: Fwd: Hi" loops twice and leaves "Hi".
        while (subject.startsWith(plainPrefix)) {
            subject = subject.substring(plainPrefix.length()).trim();
            ++count;
        }
        if (count > 0) {
            edtSubject.setText(StringUtils.join(counterPrefix + "[" + (count + 1) + "]:", subject));
        } else if (subject.startsWith(counterPrefix + "[") && subject.contains("]:")) {
            try {
                // Reads the single character right after the counter prefix and the bracket, then
                // writes back that number plus one in its place. "[2]: Hi" becomes "[3]: Hi", and
                // "[9]: Hi" becomes "[10]: Hi".
                int number = Integer.parseInt(subject.charAt((counterPrefix + "[").length()) + "") + 1;
                edtSubject.setText(subject.substring(0, (counterPrefix + "[").length()) + number
                        + subject.substring((counterPrefix + "[").length() + 1));
            } catch (Exception e) {
                // If that character is not a digit, the subject is kept unchanged.
                edtSubject.setText(subject);
            }
        } else {
            edtSubject.setText(StringUtils.join(plainPrefix, subject));
        }
    }
}
