/*
 * Recycler adapter for a mail list with swipe-to-reveal actions and multi-selection. Row holders
 * are wired by the binding class, which routes taps to MailViewHolder.onClick. That method reports
 * actions to an OnMailActionListener or toggles the isSelected flag on the Email items. The
 * adapter keeps only one swiped row open by recording the last opened SwipeLayout in
 * currentSwipeLayout, a field shared with MailSwipeListener. Selection state lives on the Email
 * objects in getItems(), so rebinding a recycled holder restores it, and updateEmail replaces a
 * list entry by emailId.
 */
package com.zenrivel.email.ui.main.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.EmailListAdapter;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.EmailHelper;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Type arguments give the item type, then the holders for mail rows, loading rows and retry rows.
 */
@SuppressWarnings("WeakerAccess")
public class MailAdapter extends EmailListAdapter<Email,
        MailAdapter.MailViewHolder,
        BasicViewHolder,
        MailAdapter.RetryViewHolder> {
    /**
     * Read on each bind, so a change through setSwipeEnabled reaches only rows bound afterwards.
     */
    private boolean swipeEnabled = true;

    private OnMailActionListener listener;
    private View.OnClickListener onItemClickListener;

    public MailAdapter(List<Email> emails, OnMailActionListener listener) {
        super(emails);
        this.listener = listener;
    }

    public interface OnMailActionListener {
        void onMailAction(int actionId, Email email);
        void onMailClicked(Email email);
        void onMailLongClicked(Email email);
        void onAvatarClicked(Email email);
    }

    /**
     * View fields are filled by the binding during construction; email is set on each bind and
     * used by the click handlers.
     */
    public class MailViewHolder extends RecyclerView.ViewHolder {
        protected Email email;

        View rltMainContainer, lnlMoreActionView;
        CircleImageView imvAvatar;
        View avatarView;
        ImageView imvAvatarLetter, imvStatus, imvFlag, imvClip, iconCheck;
        TextView tvTime, tvMailSender, tvSubject, tvShortMailContent;
        public ImageButton btnMarkRead, btnMove, btnMarkFlag, btnMarkSpam;
        ImageButton imgDelete;
        View viewSelected;
        SwipeLayout swipeLayout;

        public MailViewHolder(View view) {
            super(view);
            // Must run before any view field is used, because the fields stay null until the
            // binding fills them.
            ButterKnife.bind(this, view);
            UiUtils.applyHyphenTransform(tvMailSender, tvTime, tvSubject, tvShortMailContent);
            // In right-to-left layouts right swipe is turned off and the drag edge moves to the
            // left, so the action panel opens from the other side.
            if (AppUtils.isRtl()) {
                swipeLayout.setRightSwipeEnabled(false);
                swipeLayout.setDragEdge(SwipeLayout.DragEdge.Left);
            }
            // The listener closes any other open row when this one starts opening, keeping at most
            // one open.
            swipeLayout.addSwipeListener(new MailSwipeListener(this, MailAdapter.this));
        }

        public void bind(int position) {
            // position indexes getItems() directly, so it must fall inside the item list.
            email = getItems().get(position);
            swipeLayout.setSwipeEnabled(swipeEnabled);
            AppUtils.applyRowBackground(position, rltMainContainer, lnlMoreActionView);

            // Folder type 3 gets the yellow unlike icon, matching mode 3 in the action mode
            // callback.
            btnMarkSpam.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getInstance(), email.getFolderType() == 3 ? R.drawable.ic_unlike_yellow : R.drawable.ic_unlike));
            // An unread mail shows the mark-read icon and a read mail shows mark-unread.
            btnMarkRead.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getInstance(), email.isUnRead ? R.drawable.ic_mark_read : R.drawable.ic_mark_unread));

            tvMailSender.setText(EmailHelper.toAccount(email).getDisplayInfo());
            tvTime.setText(AppUtils.formatTimestamp(BaseApplication.getInstance(), email.dateLong));

            // A null or empty subject falls back to a string resource.
            String subject = StringUtils.isEmpty(email.subject) ? BaseApplication.getInstance().getString(R.string.msg_no_subject_mail) : email.subject;
            tvSubject.setText(subject);
            applyReadStyle(email, tvTime, tvSubject, tvMailSender);
            String snippet = StringUtils.isEmpty(email.snippet) ? "" : email.snippet;
            tvShortMailContent.setText(snippet);
            imvStatus.setVisibility(email.isUnRead ? View.VISIBLE : View.GONE);
            // The clip uses INVISIBLE, which keeps its space in the layout, while status and flag
            // use GONE.
            imvClip.setVisibility(email.isContainAttachment ? View.VISIBLE : View.INVISIBLE);
            imvFlag.setVisibility(email.isFlagged ? View.VISIBLE : View.GONE);

            UiUtils.setLetterThumbnail(imvAvatarLetter, EmailHelper.toAccount(email).getDisplayInfo());

            // Selection comes from the model because holders are recycled; the views must be reset
            // on every bind.
            updateSelectionState(email.isSelected);
        }

        private void updateSelectionState(boolean isSelected) {
            // When selected, a check icon and a 25% alpha overlay replace both avatars; when not
            // selected, the avatar container follows the avatar preference.
            if (isSelected) {
                viewSelected.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                iconCheck.setVisibility(View.VISIBLE);
                imvAvatar.setVisibility(View.INVISIBLE);
                imvAvatarLetter.setVisibility(View.INVISIBLE);
                viewSelected.setAlpha(0.25f);
            } else {
                if (AppPreferences.getDefaultInstance().isAvatarEnabled()) {
                    avatarView.setVisibility(View.VISIBLE);
                } else {
                    avatarView.setVisibility(View.GONE);
                }
                viewSelected.setAlpha(1f);
                viewSelected.setVisibility(View.GONE);
                iconCheck.setVisibility(View.INVISIBLE);
                imvAvatar.setVisibility(View.VISIBLE);
                imvAvatarLetter.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Swipe action ids 1 read, 2 move, 3 flag, 5 delete, 4 spam match the action mode
         * callback. The row closes smoothly after move, delete and spam, which take the mail out of
         * view, and at once for read and flag.
         */
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_read: {
                    listener.onMailAction(1, email);
                    swipeLayout.close(false);
                    break;
                }
                case R.id.btn_move: {
                    listener.onMailAction(2, email);
                    swipeLayout.close(true);
                    break;
                }
                case R.id.btn_flag: {
                    listener.onMailAction(3, email);
                    swipeLayout.close(false);
                    break;
                }
                case R.id.btn_delete: {
                    listener.onMailAction(5, email);
                    swipeLayout.close(true);
                    break;
                }
                case R.id.btn_spam: {
                    listener.onMailAction(4, email);
                    swipeLayout.close(true);
                    break;
                }
                case R.id.container_profile: {
                    onProfileClick();
                    break;
                }
                case R.id.view_main_container: {
                    // While any mail is selected, a tap toggles this row's selection instead of
                    // opening the mail.
                    final boolean anySelected = hasSelection();
                    if (anySelected) onProfileClick();
                    else listener.onMailClicked(email);
                    break;
                }
            }
        }

        /**
         * Toggles selection before notifying the listener, so the listener sees the new isSelected
         * value.
         */
        protected boolean onItemLongClick(View view) {
            toggleSelection();
            listener.onMailLongClicked(email);
            return true;
        }

        protected void onProfileClick() {
            toggleSelection();
            listener.onAvatarClicked(email);
        }

        /**
         * Writes the flipped flag to the bound email and its list entry, then redraws this row
         * only.
         */
        private void toggleSelection() {
            final boolean isSelected = !email.isSelected;
            setSelected(email, isSelected);
            updateSelectionState(isSelected);
        }
    }

    public class RetryViewHolder extends RecyclerView.ViewHolder {
        public RetryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * With no listener set, a retry tap does nothing.
         */
        void onClick(View view) {
            if (onItemClickListener != null) onItemClickListener.onClick(view);
        }
    }

    /**
     * close() without an argument animates the swipe shut, while dismissSwipe closes it at once.
     */
    public void closeSwipe() {
        if (currentSwipeLayout != null) {
            currentSwipeLayout.close();
        }
    }

    public void dismissSwipe() {
        if (currentSwipeLayout != null) {
            currentSwipeLayout.close(false);
        }
    }

    @SuppressWarnings("WeakerAccess")
    SwipeLayout currentSwipeLayout;

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_inbox_mail;
    }

    @Override
    protected int getLoadingLayoutRes() {
        return R.layout.item_loading_more_email;
    }

    @Override
    protected int getFooterLayoutRes() {
        return R.layout.item_inbox_mail_end;
    }

    @Override
    protected int getRetryLayoutRes() {
        return R.layout.item_retry;
    }

    @Override
    public MailViewHolder createBasicViewHolder(View view) {
        return new MailViewHolder(view);
    }

    @Override
    public BasicViewHolder createLoadingViewHolder(View view) {
        return new BasicViewHolder(view);
    }

    @Override
    public RetryViewHolder createRetryViewHolder(View view) {
        return new RetryViewHolder(view);
    }

    /**
     * Loading and retry rows show no per-position data, so their bind methods are empty.
     */
    @Override
    public void bindLoadingViewHolder(BasicViewHolder holder, int position) {

    }

    @Override
    public void bindRetryViewHolder(RetryViewHolder holder, int position) {

    }

    @Override
    public void bindBasicViewHolder(final MailViewHolder holder, int position) {
        holder.bind(position);
        // The swipe item manager runs after the holder has bound its data.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Works on a copy from AppUtils.copyEmails and replaces only the first entry whose emailId
     * matches; for example, if ids are a, b, c and the email's id is b, index 1 is swapped. With
     * no match, the copy is still passed to setItems.
     */
    public void updateEmail(Email email) {
        List<Email> emails = AppUtils.copyEmails(getItems());
        for (int i = 0; i < emails.size(); i++) {
            Email emailIn = emails.get(i);
            if (emailIn.emailId.equals(email.emailId)) {
                emails.set(i, email);
                break;
            }
        }
        setItems(emails);
    }

    public void clearEmails() {
        // Passes a new empty list rather than clearing the current one.
        setItems(new ArrayList<>());
    }

    public boolean hasSelection() {
        // A null item list counts as no selection.
        if (getItems() == null) {
            return false;
        }
        for (Email email : getItems()) {
            if (email.isSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keyed by emailId, so if two selected items share an id, only the later one is kept.
     */
    public HashMap<String, Email> getSelectedEmails() {
        HashMap<String, Email> emails = new HashMap<>();
        for (Email item : getItems()) {
            if (item.isSelected) {
                emails.put(item.emailId, new Email(item));
            }
        }
        return emails;
    }

    /**
     * Only the flags change; nothing here refreshes the rows, so the caller must rebind them.
     */
    public void clearSelection() {
        for (Email item : getItems()) {
            if (item.isSelected) {
                item.isSelected = false;
            }
        }
    }

    /**
     * The passed email and the matching list entry may be the same object; only the first entry
     * with that id is updated.
     */
    private void setSelected(Email email, boolean isSelected) {
        email.isSelected = isSelected;
        for (Email item : getItems()) {
            if (item.emailId.equals(email.emailId)) {
                item.isSelected = isSelected;
                return;
            }
        }
    }

    /**
     * A null email leaves every typeface as it is; otherwise unread mail is bold.
     */
    protected void applyReadStyle(Email email, TextView... textView) {
        if (email != null) {
            for (TextView view : textView) {
                view.setTypeface(null, email.isUnRead ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
