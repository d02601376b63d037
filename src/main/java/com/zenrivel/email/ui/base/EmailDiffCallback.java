/*
 * Feeds DiffUtil the adapter's current items as the old list and a given new list. Both sizes come
 * from computeItemCount, so while the adapter is loading or failed each nonempty list gains one
 * trailing row, addressed by the position equal to its size. Two trailing rows always match, and a
 * trailing row never matches an email. Emails are the same item when their ids match ignoring
 * case, and have the same contents when id, folder, snippet, flagged, unread, date and subject all
 * match.
 */
package com.zenrivel.email.ui.base;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.zenrivel.email.data.entity.Email;

import java.util.List;

class EmailDiffCallback extends DiffUtil.Callback {
    final EmailListAdapter owner;
    final List newItems;

    EmailDiffCallback(EmailListAdapter owner, List newItems) {
        this.owner = owner;
        this.newItems = newItems;
    }

    @Override
    public int getNewListSize() {
        return owner.computeItemCount(newItems);
    }

    @Override
    public int getOldListSize() {
        return owner.computeItemCount(owner.items);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Example: 15 old and 20 new emails while loading give sizes 16 and 21, and positions 15
        // and 20 are the trailing rows compared here.
        if (oldItemPosition == owner.items.size() && newItemPosition == newItems.size()) {
            return true;
        } else {
            if (oldItemPosition == owner.items.size() || newItemPosition == newItems.size()) {
                return false;
            }
            // Id, folder and snippet compare ignoring case and must be non-null on the new email;
            // subject uses TextUtils.equals, which accepts nulls and is case-sensitive.
            Email newEmail = (Email) newItems.get(newItemPosition);
            Email oldEmail = (Email) owner.items.get(oldItemPosition);
            return (newEmail.emailId.equalsIgnoreCase(oldEmail.emailId)
                    && newEmail.folderName.equalsIgnoreCase(oldEmail.folderName)
                    && newEmail.snippet.equalsIgnoreCase(oldEmail.snippet)
                    && newEmail.isFlagged == oldEmail.isFlagged
                    && newEmail.isUnRead == oldEmail.isUnRead
                    && newEmail.dateLong == oldEmail.dateLong
                    && TextUtils.equals(newEmail.subject, oldEmail.subject));
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (oldItemPosition == owner.items.size() && newItemPosition == newItems.size()) {
            return true;
        } else {
            if (oldItemPosition == owner.items.size() || newItemPosition == newItems.size())
                return false;
            Email newEmail = (Email) newItems.get(newItemPosition);
            Email oldEmail = (Email) owner.items.get(oldItemPosition);
            return (oldEmail.emailId.equalsIgnoreCase(newEmail.emailId));
        }
    }

}
