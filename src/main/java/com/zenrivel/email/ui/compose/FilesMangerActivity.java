/*
 * Full-screen picker that lets the user choose files to attach to a mail. FilesManagerHelper loads
 * folders and calls back onFilesLoaded. The activity copies each listing into the adapter's list
 * and marks entries already chosen. Tapping a directory opens it, and tapping a file toggles it in
 * selectedFiles under the mail size limit. Back goes up one folder until the root and then closes.
 * The done action returns the selection as a Serializable extra named "files_select" with
 * RESULT_OK.
 */
package com.zenrivel.email.ui.compose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.compose.adapter.FilesManagerAdapter;
import com.zenrivel.email.ui.compose.customview.EmptyRecyclerView;
import com.zenrivel.email.util.FadeAnimationUtils;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilesMangerActivity extends BaseActivity implements FilesManagerAdapter.OnFileSelectListener, FilesManagerView {

    Toolbar mToolbar;
    View viewEmpty;
    FrameLayout viewLargeNativeAds;
    View lnlInfoFilesSelect;
    TextView tvQuantitySelect;
    TextView tvAllSizeSelect;

    EmptyRecyclerView rvFiles;

    FrameLayout viewBannerAds;
    private LinearLayoutManager layoutManager;
    private FilesManagerAdapter adapter;
    /**
     * The adapter is built around this exact list, so refreshFiles changes it in place and never
     * replaces it, keeping adapter and data in step.
     */
    private ArrayList<FileItem> fileItems;
    private FilesManagerHelper filesHelper;

    /**
     * The chosen files are kept as File objects and matched by path through File.equals. This lets
     * a selection survive leaving and re-entering a folder.
     */
    private ArrayList<File> selectedFiles = new ArrayList<>();

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        fileItems = new ArrayList<>();
        adapter = new FilesManagerAdapter(this, fileItems);
        adapter.setClickListener(this);
        rvFiles.setEmptyView(viewEmpty);
        rvFiles.setLayoutManager(layoutManager);
        rvFiles.setAdapter(adapter);
    }

    /**
     * Returns true, after showing a toast with the limit label, when the files already in
     * selectedFiles together exceed MailSizeLimit. Callers then stop what they were doing.
     */
    private boolean checkAttachSize() {
        List<File> files = selectedFiles;
        // Check file attach size
        long totalSize = FileUtils.getTotalFileSizeOfFiles(files);
        if (!MailSizeLimit.isWithinSizeLimit(totalSize)) {
            ToastUtils.showToast(StringUtils.concat(getString(R.string.msg_over_size_attach_files) + " " + MailSizeLimit.getSizeLimitLabel()));
            return true;
        }
        return false;
    }

    /**
     * The info bar fades in only when it changes from hidden to visible, so repeated selections do
     * not replay the animation. With two files selected the count text reads as the select string
     * followed by " 2, ".
     */
    private void updateSelectInfo() {
        if (!selectedFiles.isEmpty()) {
            if (lnlInfoFilesSelect.getVisibility() != View.VISIBLE) {
                lnlInfoFilesSelect.setVisibility(View.VISIBLE);
                FadeAnimationUtils.animateFade(lnlInfoFilesSelect, true);
            }
        } else {
            lnlInfoFilesSelect.setVisibility(View.GONE);
        }

        tvQuantitySelect.setText(getString(R.string.msg_select) + " " + selectedFiles.size() + ", ");
        tvAllSizeSelect.setText(FileUtils.formatFilesSize(selectedFiles));
    }

    public void goUpOneFolder() {
        filesHelper.goUp();
    }

    public boolean isAtRoot() {
        return filesHelper.isAtRoot();
    }

    public void loadRootFolders() {
        filesHelper.loadRoot();
    }

    @Override
    public void onFileSelected(FileItem item) {
        // Directories get the back arrow before opening. Files toggle between selected and
        // unselected, and the size check is applied only when adding.
        if (item.isDirectory()) {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            openFolder(item);
        } else {
            if (!item.isSelected()) {
                if (checkAttachSize()) {
                    return;
                }
                item.setSelected(true);
                selectedFiles.add(new File(item.getPath()));
            } else {
                item.setSelected(false);
                // Removal works because a new File with the same path is equal to the one stored
                // earlier.
                selectedFiles.remove(new File(item.getPath()));
            }
            adapter.notifyDataSetChanged();
            updateSelectInfo();
        }
    }

    public void openFolder(FileItem item) {
        filesHelper.openFolder(item);
    }

    public void showPath(String path) {
        getSupportActionBar().setTitle(path);
    }

    public void showRootPath() {
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        getSupportActionBar().setTitle("/");
    }

    @Override
    public void onBackPressed() {
        // At the root, back closes the picker without returning a result. Anywhere else it lists
        // the parent folder instead.
        if (isAtRoot()) {
            super.onBackPressed();
        } else {
            goUpOneFolder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files_manger_compose);
        // Views must be bound before mToolbar is used. The listener is set and the recycler view
        // prepared before loadRootFolders, because the root listing calls back onFilesLoaded at
        // once and needs the adapter and fileItems in place.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        mToolbar.setNavigationOnClickListener(new BackButtonClickListener(this));
        setupRecyclerView();

        filesHelper = new FilesManagerHelper();
        // Set listener on FilesManagerHelper
        filesHelper.setListener(this);
        loadRootFolders();
        loadBannerAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.files_media_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter's reference to this activity once it is destroyed.
        adapter.setClickListener(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // The size is checked again on done, and an oversized selection keeps the picker open
            // instead of returning.
            if (checkAttachSize()) {
                return true;
            }
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("files_select", selectedFiles);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void loadBannerAds() {
        // The banner is requested only when online, and it is posted to run after the current
        // main-thread work.
        if (isOnline()) {
            new Handler().post(new ShowBannerAdsTask(this));
        }
    }

    public void refreshFiles(ArrayList<FileItem> result) {
        fileItems.clear();
        for (FileItem item : result) {
            // Each new item gets its selected flag from selectedFiles, so a file chosen earlier
            // shows as checked when its folder is listed again.
            item.setSelected(selectedFiles.contains(new File(item.getPath())));
            fileItems.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFilesLoaded(ArrayList<FileItem> result, String path) {
        // At the root the close icon replaces the back arrow. The title is then set to the given
        // path, which the helper passes as "/" for the root.
        if (filesHelper.isAtRoot()) {
            showRootPath();
        }
        refreshFiles(result);
        showPath(path);
    }
}
