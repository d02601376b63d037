/*
 * Shows a list of accounts as rows with name, address and avatar, and reports taps to one
 * AccountActionListener. The adapter keeps the list object it was given rather than a copy, so
 * changes to that list appear after a notify call. Each holder stores the position it was last
 * bound to. Its onClick uses that position either to hand the Account to onAccountClick or to pass
 * the index to onDeleteClick.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.util.FadeAnimationUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AccountMailAdapter extends RecyclerView.Adapter<AccountMailAdapter.MyViewHolder> {

    private Context context;
    List<Account> accounts = new ArrayList<>();
    private AccountActionListener listener;

    public AccountMailAdapter(Context context, ArrayList<Account> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }

    @Override
    public AccountMailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int layoutId) {
        // Every row uses the same layout. attachToRoot is false because RecyclerView adds the item
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_email, parent, false);
        return new AccountMailAdapter.MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View rltContainer;
        TextView tvFullName;
        TextView tvEmailAddress;
        CircleImageView imgAvatar;
        ImageView imvAvatarLetter;

        private int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the position so onClick can find the row later. It also alternates the card
         * background: positions 0, 2 and 4 pass true, while 1, 3 and 5 pass false.
         */
        private void bind(int position) {
            this.position = position;
            Account account = accounts.get(position);

            UiUtils.setCardBackground(context, position % 2 == 0, rltContainer);
            tvFullName.setText(account.getDisplayInfo());
            tvEmailAddress.setText(account.getAccountEmail());

            // The letter drawable is built in both branches. With a thumbnail URL, it goes to
            // UiUtils.loadImage along with the URL and the letter view is hidden. Without one, it
            // is shown directly in the letter view.
            Drawable drawableLetter = UiUtils.createLetterDrawable(account.getDisplayInfo());
            if (!StringUtils.isEmpty(account.getThumbnailUrl())) {
                imvAvatarLetter.setVisibility(View.GONE);
                UiUtils.loadImage(context, account.getThumbnailUrl(), imgAvatar, drawableLetter);
            } else {
                imvAvatarLetter.setVisibility(View.VISIBLE);
                imvAvatarLetter.setImageDrawable(drawableLetter);
            }
        }

        void onClick(View view) {
            // A click that UiUtils.isFastClick rejects is dropped before the id is checked. With
            // no listener set, both cases do nothing.
            if (UiUtils.isFastClick())
                return;
            switch (view.getId()) {
                case R.id.btn_remove:
                    view.startAnimation(FadeAnimationUtils.halfFadeAnimation);
                    if (listener != null)
                        listener.onDeleteClick(position);
                    break;

                case R.id.cv_container:
                    if (listener != null)
                        listener.onAccountClick(accounts.get(position));
                    break;
            }
        }
    }

    public interface AccountActionListener {
        void onAccountClick(Account account);

        void onDeleteClick(int position);
    }
}
