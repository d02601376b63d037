/*
 * Shows a paged list of emails plus, while loading or after a load error, one trailing row with a
 * spinner or retry layout. Subclasses supply the layouts, holder creation and binding; this class
 * picks each position's view type and dispatches to them. setItems diffs through EmailDiffCallback
 * when both the old and the new list have emails, carrying selection over by id, and otherwise
 * refreshes everything. showLoading, hideLoading and showLoadError toggle the trailing row and
 * refresh the whole list.
 */
package com.zenrivel.email.ui.base;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.data.entity.Email;

import java.util.List;

public abstract class EmailListAdapter<T extends Email, BasicVH extends RecyclerView.ViewHolder, LoadingVH extends RecyclerView.ViewHolder, RetryVH extends RecyclerView.ViewHolder> extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private final int viewTypeItem = 0;
    private final int viewTypeLoading = 1;
    private final int viewTypeFooter = 2;
    private final int viewTypeRetry = 3;
    /**
     * Package-private so EmailDiffCallback can read it as the old list; setItems replaces the
     * reference.
     */
    List<T> items;
    /**
     * isLoading and hasLoadError are never both true: showLoading clears the error, and
     * showLoadError acts only while loading and clears loading.
     */
    private boolean isLoading = false;
    private boolean hasLoadError = false;

    public EmailListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        if(items!=null){
            // The last email takes the footer layout when the count is not a multiple of 15 and no
            // trailing row shows: 23 items give 23 % 15 = 8, so position 22 is the footer, while
            // 30 items get none.
            if(items.size() % 15!=0 && position == items.size() -1 && !isLoading && !hasLoadError){
                return viewTypeFooter;
            }
        }

        if (getItem(position) != null) {
            return viewTypeItem;
        }

        // Only the trailing row past the last email reaches here, since getItem returns null at or
        // beyond the size.
        if (hasLoadError) {
            return viewTypeRetry;
        } else {
            return viewTypeLoading;
        }

    }

    public List<T> getItems(){
        return items;
    }

    public T getItem(int position) {
        if (items == null) {
            throw new IllegalArgumentException("DataSet is null");
        }
        if (position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    public int getDataSize() {
        return items.size();
    }

    public void hideLoading() {
        isLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Ignored unless loading, so an error never replaces a row that is not showing.
     */
    public void showLoadError() {
        if (isLoading) {
            hasLoadError = true;
            isLoading = false;
            notifyDataSetChanged();
        }
    }

    public void showLoading() {
        isLoading = true;
        hasLoadError = false;
        notifyDataSetChanged();
    }

    public void setItems(List<T> newItems) {
        // Diffs only when both lists have emails; an empty side falls back to a full refresh.
        if (items != null && !items.isEmpty() && !newItems.isEmpty()) {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new EmailDiffCallback(this, newItems));
            // Copies true selection flags onto new emails with the same id, ignoring case; a flag
            // already set on a new email is never cleared.
            for(T originEamil: items){
                for(T newEmail: newItems){
                    if(originEamil.isSelected && originEamil.emailId.equalsIgnoreCase(newEmail.emailId)){
                        DebugLog.debug("ZenriVel", "Email isSelected "+originEamil.isSelected );
                        DebugLog.debug("ZenriVel", "Email isSelected snippet"+originEamil.snippet );
                        newEmail.isSelected = originEamil.isSelected;
                    }
                }
            }
            // The diff is computed before this swap because the callback reads the old list from
            // items, and dispatched after it so rebinding sees the new list.
            items = newItems;
            diffResult.dispatchUpdatesTo(this);
        } else {
            items = newItems;
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            return createBasicViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(), parent, false));
        } else if (viewType == viewTypeFooter) {
            return createBasicViewHolder(LayoutInflater.from(parent.getContext()).inflate(getFooterLayoutRes(), parent, false));
        } else if (viewType == viewTypeLoading) {
            return createLoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLoadingLayoutRes(), parent, false));
        } else if (viewType == viewTypeRetry) {
            return createRetryViewHolder(LayoutInflater.from(parent.getContext()).inflate(getRetryLayoutRes(), parent, false));
        } else {
            throw new IllegalStateException("Invalid type, this type ot items " + viewType + " can't be handled");
        }
    }

    /**
     * Adds one row for the spinner or retry while loading or failed, but an empty list counts 0
     * with no extra row; 15 items while loading give 16.
     */
    int computeItemCount(List<T> items) {
        if (items == null || items.isEmpty()) return 0;
        if (isLoading || hasLoadError) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemCount() {
        return computeItemCount(items);
    }

    public int indexOfEmail(T email) {
        return items.indexOf(email);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == viewTypeLoading) {
            bindLoadingViewHolder((LoadingVH) holder, position);
        } else if (getItemViewType(position) == viewTypeItem) {
            bindBasicViewHolder((BasicVH) holder, position);
        } else if (getItemViewType(position) == viewTypeFooter) {
            bindBasicViewHolder((BasicVH) holder, position);
        } else if (getItemViewType(position) == viewTypeRetry) {
            bindRetryViewHolder((RetryVH) holder, position);
        }
    }

    public abstract void bindBasicViewHolder(BasicVH holder, int position);

    protected abstract int getRetryLayoutRes();

    protected abstract int getFooterLayoutRes();

    public abstract void bindRetryViewHolder(RetryVH holder, int position);

    protected abstract int getLoadingLayoutRes();

    public abstract void bindLoadingViewHolder(LoadingVH holder, int position);

    protected abstract int getItemLayoutRes();

    public abstract LoadingVH createLoadingViewHolder(View view);

    public abstract BasicVH createBasicViewHolder(View view);

    public abstract RetryVH createRetryViewHolder(View view);
}
