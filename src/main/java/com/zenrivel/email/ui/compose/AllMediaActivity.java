/*
 * Shows a three-column grid of media found by a background MediaQueryTask, lets the user toggle
 * items into a selection, and returns that selection as the activity result. Each onResume clears
 * both lists and starts a new task; onMediaFound appends its items one at a time, and
 * onQueryFinished sorts them and shows either the grid or the empty view. The selection's total
 * size is checked against MailSizeLimit when an item is added and again on Done.
 */
package com.zenrivel.email.ui.compose;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivel.email.data.entity.MediaObj;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.compose.adapter.MediaAdapter;
import com.zenrivel.email.util.AdManager;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

public class AllMediaActivity extends BaseActivity implements MediaAdapter.OnMediaSelectListener, MediaQueryTask.MediaQueryListener {
	FrameLayout emptyAds;
	private MediaAdapter mediaAdapter;
	/**
	 * Items reported by the current query, kept in arrival order until onQueryFinished sorts them.
	 */
	private ArrayList<MediaObj> mediaList;
	Toolbar mToolbar;
	private MediaQueryTask mediaTask;
	View lnlInfoSelectFile;
	View viewEmpty;
	RecyclerView rvMedia;
	/**
	 * Items the user has toggled on; its total file size is what the limit checks and what the
	 * info bar shows.
	 */
	private ArrayList<MediaObj> selectedMediaList;
	TextView tvQuantitySelect;
	TextView tvAllSize;
	FrameLayout viewBannerAds;

	/**
	 * Must run before onResume, which clears and reuses both lists and the adapter created here.
	 */
	private void initRecyclerView() {
		this.rvMedia.setNestedScrollingEnabled(true);
		this.mediaList = new ArrayList();
		this.selectedMediaList = new ArrayList();
		this.mediaAdapter = new MediaAdapter(this, this.mediaList);
		this.mediaAdapter.setClickListener(this);
		this.rvMedia.setAdapter(this.mediaAdapter);
		GridLayoutManager manager = new GridLayoutManager(this, 3);
		this.rvMedia.setLayoutManager(manager);
	}

	// Shows a toast and returns true when the selected files exceed the attachment size limit.
	private boolean checkSelectionSize() {
		boolean withinLimit = MailSizeLimit.isWithinSizeLimit(FileUtils.getTotalFileSizeOfFiles(this.selectedMediaList));
		boolean overLimit = true;
		if (!withinLimit) {
			ToastUtils.showToast(StringUtils.joinStrings(new String[]{this.getString(R.string.msg_over_size_attach_files) + " " + MailSizeLimit.getSizeLimitLabel()}));
		} else {
			overLimit = false;
		}

		return overLimit;
	}

	private void postStartupTask() {
		if (this.isOnline()) {
			// The banner runnable goes onto this thread's message queue, so it runs after onCreate
			// returns; when offline no banner is requested.
			new Handler().post(new AllMediaBannerRunnable(this));
		}
	}

	private void notifyMediaInserted(int position) {
		// Positions outside the list are skipped and adapter exceptions are swallowed, so a failed
		// notify leaves the list as it is.
		if (position >= 0 && position < this.mediaList.size()) {
			try {
				this.mediaAdapter.notifyItemInserted(position);
			} catch (Exception e) {
			}
		}
	}

	public void cancelMediaTask() {
		if (this.mediaTask != null) {
			// The listener is detached before cancelling, and the field is cleared so a repeat
			// call does nothing.
			this.mediaTask.setListener(null);
			this.mediaTask.cancel(true);
			this.mediaTask = null;
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_all_media_compose);
		ButterKnife.bind(this);
		this.setSupportActionBar(this.mToolbar);
		this.mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		this.mToolbar.setNavigationOnClickListener(new AllMediaBackClickListener(this));
		this.getSupportActionBar().setTitle(this.getString(R.string.title_all_media));

		this.initRecyclerView();
		this.postStartupTask();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.media_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches this activity from any running task when the screen goes away.
		this.cancelMediaTask();
		this.mediaAdapter.setClickListener(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_done) {
			// Over the limit, the toast is shown and the screen stays open with the selection
			// unchanged.
			if (this.checkSelectionSize()) {
				return true;
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("media_select", this.selectedMediaList);
				intent.putExtras(bundle);
				// The caller reads the chosen items from the "media_select" extra.
				this.setResult(RESULT_OK, intent);
				this.finish();
				return true;
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onQueryFinished() {
		// Sorting needs MediaObj to be Comparable; since positions move, the whole data set is
		// refreshed rather than single items.
		Collections.sort(this.mediaList);
		this.mediaAdapter.notifyDataSetChanged();
		if (this.mediaList != null && this.mediaList.size() > 0) {
			this.viewEmpty.setVisibility(View.GONE);
			this.rvMedia.setVisibility(View.VISIBLE);
		} else {
			this.rvMedia.setVisibility(View.GONE);
			this.viewEmpty.setVisibility(View.VISIBLE);
			// With no results, a banner ad is loaded into the empty view's own container.
			AdManager.loadBannerAd(this.emptyAds);
		}

	}

	@Override
	public void onMediaFound(MediaObj media) {
		this.mediaList.add(media);

		try {
			// The new item is always last, e.g. the fifth item found is inserted at position 4.
			this.notifyMediaInserted(this.mediaList.size() - 1);
		} catch (Exception e) {
		}

	}

	@Override
	public void onMediaSelected(MediaObj media) {
		// The info bar shows only while something is selected.
		int visibility = View.VISIBLE;
		boolean selected = media.isSelect();
		boolean hasSelection = true;
		if (selected) {
			this.selectedMediaList.remove(media);
			media.setSelect(false);
		} else {
			// The limit is checked on the selection as it stands before this item; if it is
			// already over, the tap is ignored and nothing changes.
			if (this.checkSelectionSize()) {
				return;
			}

			this.selectedMediaList.add(media);
			media.setSelect(true);
		}

		if (this.selectedMediaList.isEmpty()) {
			hasSelection = false;
		}

		if (!hasSelection) {
			visibility = View.GONE;
		}

		this.lnlInfoSelectFile.setVisibility(visibility);
		// For example, two selected items show the msg_select text, then " 2, ", followed by their
		// formatted total size.
		this.tvQuantitySelect.setText(this.getString(R.string.msg_select) + " " + this.selectedMediaList.size() + ", ");
		this.tvAllSize.setText(FileUtils.formatFilesSize(this.selectedMediaList));
		// Full refresh so every cell redraws its selected state.
		this.mediaAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen drops the earlier results and selection and rescans from
		// scratch.
		this.mediaList.clear();
		this.selectedMediaList.clear();
		this.lnlInfoSelectFile.setVisibility(View.GONE);
		this.mediaAdapter.notifyDataSetChanged();
		this.startLoadMediaTask();
	}

	public void startLoadMediaTask() {
		this.cancelMediaTask();
		this.mediaTask = new MediaQueryTask(this);
		this.mediaTask.setListener(this);
		// Runs on the thread pool rather than AsyncTask's default serial executor, so it does not
		// queue behind other tasks.
		this.mediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
}
