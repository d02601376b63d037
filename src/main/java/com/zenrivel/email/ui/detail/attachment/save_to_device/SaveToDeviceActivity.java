package com.zenrivel.email.ui.detail.attachment.save_to_device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.detail.attachment.file_manager.view.adapter.FilesManagerAdapter;
import com.zenrivel.email.ui.detail.attachment.files.FileItem;
import com.zenrivel.email.ui.detail.attachment.files.FileListCallback;
import com.zenrivel.email.ui.detail.attachment.save_to_device.view.SaveToDeviceView;
import com.zenrivel.email.util.SdCardUtils;
import com.zenrivel.email.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Folder picker for saving an attachment (request 319 of DownloadAttachmentActivity): the phone
 * storage and the SD card first, then the folders inside; "Done" answers the chosen folder as
 * "path_folder_save", with "SDCARD" true when it lies on the SD card.
 */
public class SaveToDeviceActivity extends BaseActivity implements SaveToDeviceView, FileListCallback, FilesManagerAdapter.OnItemClickListener {

    Toolbar mToolbar;
    RecyclerView rvFiles;

    private FilesManagerAdapter adapter;
    private ArrayList<FileItem> fileItems = new ArrayList<>();
    /**
     * The folder listed now; null while the storages are listed.
     */
    private String currentPath;
    private String storagePath;
    private boolean sdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_to_device);

        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        rvFiles = (RecyclerView) findViewById(R.id.rv_files);
        setSupportActionBar(mToolbar);

        adapter = new FilesManagerAdapter(this, fileItems);
        adapter.setOnItemClickListener(this);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setAdapter(adapter);

        listStorages();
    }

    private void listStorages() {
        ArrayList<FileItem> items = new ArrayList<>();
        FileItem phone = new FileItem(Environment.getExternalStorageDirectory());
        phone.phone = true;
        items.add(phone);
        String sdCardPath = SdCardUtils.getExternalSdCardPath(this);
        if (!TextUtils.isEmpty(sdCardPath)) {
            FileItem card = new FileItem(new File(sdCardPath));
            card.sdCard = true;
            items.add(card);
        }
        onFilesListed(items, null);
    }

    /**
     * Lists the readable, visible folders inside dir, by name.
     */
    private void listFolder(File dir) {
        ArrayList<FileItem> items = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && file.canRead() && !file.isHidden()) {
                    items.add(new FileItem(file));
                }
            }
        }
        Collections.sort(items);
        onFilesListed(items, dir.getAbsolutePath());
    }

    @Override
    public void onFilesListed(ArrayList<FileItem> fileList, String path) {
        currentPath = path;
        showAttachments(fileList);
    }

    @Override
    public void showAttachments(ArrayList<FileItem> files) {
        fileItems.clear();
        fileItems.addAll(files);
        adapter.notifyDataSetChanged();
        getSupportActionBar().setTitle(currentPath == null ? getString(R.string.search_folder) : new File(currentPath).getName());
    }

    @Override
    public void onItemClick(FileItem fileItem) {
        if (fileItem.phone || fileItem.sdCard) {
            storagePath = fileItem.getPath();
            sdCard = fileItem.sdCard;
        }
        if (fileItem.isDirectory()) {
            listFolder(new File(fileItem.getPath()));
        }
    }

    @Override
    public void showSaveDone() {
        Intent data = new Intent();
        data.putExtra("path_folder_save", currentPath);
        data.putExtra("SDCARD", sdCard);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.files_media_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            if (currentPath == null) {
                showError(getString(R.string.msg_choose_folder_to_save));
            } else {
                showSaveDone();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back goes up one folder, from a storage's top folder to the storages, and from there closes
     * the picker.
     */
    @Override
    public void onBackPressed() {
        if (currentPath == null) {
            super.onBackPressed();
        } else if (currentPath.equals(storagePath)) {
            listStorages();
        } else {
            listFolder(new File(currentPath).getParentFile());
        }
    }
}
