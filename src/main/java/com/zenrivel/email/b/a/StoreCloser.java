/*
 * Runnable that closes the ImapClient's mail store if one is set, logging and swallowing any close
 * failure.
 */
package com.zenrivel.email.b.a;

class StoreCloser implements Runnable {
    final ImapClient repository;

    StoreCloser(ImapClient repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        // The store is read when run executes, not at construction.
        if (this.repository.store != null) {
            try {
                this.repository.store.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
