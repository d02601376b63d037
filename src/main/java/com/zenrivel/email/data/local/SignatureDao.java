/*
 * Declares one write for signatures: store a Signature and return its row id.
 */
package com.zenrivel.email.data.local;

import com.zenrivel.email.data.entity.Signature;

public interface SignatureDao {

    long insertSignature(Signature signature);
}
