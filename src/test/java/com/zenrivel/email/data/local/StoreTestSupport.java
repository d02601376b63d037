package com.zenrivel.email.data.local;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.database.Cursor;
import android.os.Looper;

import com.zenrivel.email.data.entity.Email;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/** Shared setup of the local store tests: a fresh store per test and waits for its background work. */
final class StoreTestSupport {
    static final String ACCOUNT = "me@example.com";
    static final String INBOX = "INBOX";
    /**
     * A single thread runs every store call, so the calls keep their order and none runs on the
     * main thread.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private StoreTestSupport() {
    }

    /** Forgets the open database and the repository, as a restart of the app does. */
    static void restart() throws Exception {
        // The open database is closed before the static is cleared. freshStore relies on this,
        // because it deletes the file next.
        Field field = EmailDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        EmailDatabase database = (EmailDatabase) field.get(null);
        if (database != null) {
            database.close();
        }
        field.set(null, null);
        // The repository is dropped too, because db() reaches the database through it.
        field = EmailRepository.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** No database file and nothing kept in Paper. */
    static void freshStore() throws Exception {
        restart();
        RuntimeEnvironment.getApplication().deleteDatabase("email.db");
        Paper.book().destroy();
    }

    static EmailDatabase db() {
        return EmailRepository.getInstance().database;
    }

    /** Runs a store call off the main thread, where Room allows it. */
    static <T> T io(Callable<T> call) throws Exception {
        // After 5 seconds the call fails with a TimeoutException, so a hung query cannot block the
        // test.
        return IO.submit(call).get(5, TimeUnit.SECONDS);
    }

    /** Lets background work and main-thread callbacks run until the condition (run off the main thread) holds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition runs on the IO thread, and the main looper is idled between tries so that
        // LiveData and Room callbacks can deliver. Each try can also take up to 5 seconds, so the
        // total wait can exceed 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!io(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A null value counts as "not yet". LiveData that only ever emits null therefore times out.
     */
    static <T> T valueOf(LiveData<T> data) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = value::set;
        data.observeForever(observer);
        try {
            waitUntil(() -> value.get() != null);
        } finally {
            // The observer is removed even after a timeout, so it never outlives this call.
            data.removeObserver(observer);
        }
        return value.get();
    }

    /** Rows a query gives; call it off the main thread. */
    static int count(String sql, Object... args) {
        // The cursor is closed on every path, including when getCount throws.
        try (Cursor cursor = db().query(sql, args)) {
            return cursor.getCount();
        }
    }

    static Email mail(String id, String folder, String account, long dateLong) {
        Email email = new Email(id);
        email.folderName = folder;
        email.accountEmail = account;
        email.dateLong = dateLong;
        email.type = 1;
        email.fromAddress = "alice@example.com";
        email.fromName = "Alice";
        email.subject = "Hello";
        return email;
    }

    static List<String> ids(List<Email> emails) {
        List<String> ids = new ArrayList<>();
        for (Email email : emails) {
            ids.add(email.emailId);
        }
        return ids;
    }
}
