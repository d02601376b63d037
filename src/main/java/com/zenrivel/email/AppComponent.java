package com.zenrivel.email;

import com.zenrivel.email.settings.AttachmentStorage;

/**
 * Holds the app-wide shared objects; one instance, reached through getInstance().
 */
public class AppComponent {
    /**
     * volatile so the double-checked lock in getInstance never publishes a half-built instance.
     */
    private static volatile AppComponent instance;

    /** One store for the saved download paths and the int preferences. */
    private final AttachmentStorage attachmentStorage;

    private AppComponent() {
        // Needs BaseApplication.onCreate to have run first; before that getInstance returns null
        // and null is passed here.
        attachmentStorage = new AttachmentStorage(BaseApplication.getInstance());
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

    public AttachmentStorage getAttachmentStorage() {
        return attachmentStorage;
    }
}
