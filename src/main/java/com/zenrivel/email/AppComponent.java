package com.zenrivel.email;

import com.zenrivel.email.settings.AttachmentStorage;

/**
 * Holds the app-wide shared objects; one instance, reached through getInstance().
 */
public class AppComponent {
    private static volatile AppComponent instance;

    /** One store for the saved download paths and the int preferences, under all its names. */
    private final AttachmentStorage attachmentStorage;

    private AppComponent() {
        attachmentStorage = new AttachmentStorage(BaseApplication.getContext());
    }

    public static AppComponent getInstance() {
        if (instance == null) {
            synchronized (AppComponent.class) {
                if (instance == null) {
                    instance = new AppComponent();
                }
            }
        }
        return instance;
    }

    public static AppComponent get() {
        return getInstance();
    }

    public AttachmentStorage getAttachmentStorage() {
        return attachmentStorage;
    }

    public AttachmentStorage attachmentStorage() {
        return getAttachmentStorage();
    }

    public AttachmentStorage getDataManager() {
        return getAttachmentStorage();
    }

    public AttachmentStorage getAttachmentRepository() {
        return getAttachmentStorage();
    }

    public AttachmentStorage getDataRepository() {
        return getAttachmentStorage();
    }

    public AttachmentStorage getInlineImageStore() {
        return getAttachmentStorage();
    }

    public AttachmentStorage getCancelRegistry() {
        return getAttachmentStorage();
    }

    public AttachmentStorage getPreferences() {
        return getAttachmentStorage();
    }
}
