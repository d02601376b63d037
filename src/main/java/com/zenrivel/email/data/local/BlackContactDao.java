/*
 * Declares batch insert, per-account lookup and batch delete of BlackContact rows; insertAll
 * returns row ids and deleteAll returns a count.
 */
package com.zenrivel.email.data.local;

import com.zenrivel.email.data.entity.BlackContact;

import java.util.List;

public interface BlackContactDao {

    List<Long> insertAll(List<BlackContact> contacts);

    List<BlackContact> getBlackContacts(String accountEmail);

    int deleteAll(List<BlackContact> contacts);
}
