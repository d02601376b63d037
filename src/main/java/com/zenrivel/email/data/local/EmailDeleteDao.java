/*
 * Declares the storage operations for EmailDelete records: single and batch inserts, removal by id
 * or by entity, and lookup by account.
 */
package com.zenrivel.email.data.local;

import com.zenrivel.email.data.entity.EmailDelete;

import java.util.List;

public interface EmailDeleteDao {
	long insert(EmailDelete emailDelete);

	List<Long> insertAll(List<EmailDelete> listEmailDelete);

	int deleteById(long emailId);

	int delete(EmailDelete emailDelete);

	int deleteByIds(List<Long> emailDeleteIDList);

	List<EmailDelete> getDeletes(String accountEmail);
}
