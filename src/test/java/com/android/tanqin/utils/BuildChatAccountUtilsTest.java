/*
 * Rebuilds the chat account and password from an MD5 digest and checks them against
 * BuildChatAccountUtils. The account is type plus uid, an underscore and 8 two-character pairs of
 * the digest. The password is the MD5 of the account with "_yiqilai" appended, and getTeacherID
 * must recover the uid from the account.
 */
package com.android.tanqin.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat account and password LoginActivity derives from the teacher's uid. */
@RunWith(RobolectricTestRunner.class)
public class BuildChatAccountUtilsTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with sign 1 reads the digest as a positive number, and %032x pads it with
        // zeros to 32 hex characters, so leading zero bytes are kept.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void theAccountIsTypeUidAndEveryOtherPairOfTheDigestAndThePasswordItsDigest() throws Exception {
        String digest = md5("teacher1001yiqilai");
        StringBuilder pairs = new StringBuilder();
        // i takes the values 2, 6, 10 and so on up to 30, giving 8 pairs: characters 2-3, 6-7, and
        // so on up to 30-31, the last two of the digest.
        for (int i = 2; i < 31; i += 4) {
            pairs.append(digest, i, i + 2);
        }
        String account = BuildChatAccountUtils.buildAccount("teacher", "1001");
        assertEquals("teacher1001_" + pairs, account);
        assertEquals(md5(account + "_yiqilai"), BuildChatAccountUtils.buildPassWord("teacher", "1001"));
        assertEquals("1001", BuildChatAccountUtils.getTeacherID(account));
    }
}
