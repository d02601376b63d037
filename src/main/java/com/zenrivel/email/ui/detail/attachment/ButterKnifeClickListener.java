/*
 * Routes debounced clicks on the bound action button to the fragment's onClick, which reads the
 * button label to decide what to do; this class only stores the binding reference.
 */
package com.zenrivel.email.ui.detail.attachment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ButterKnifeClickListener extends DebouncingOnClickListener {
    final DownloadAttachmentFragment_ViewBinding binding;
    final DownloadAttachmentFragment fragment;

    ButterKnifeClickListener(DownloadAttachmentFragment_ViewBinding binding, DownloadAttachmentFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
