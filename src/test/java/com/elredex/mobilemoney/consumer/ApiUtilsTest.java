/*
 * Checks how ApiUtils turns server error bodies and network failures into dialog text, using
 * string bodies wrapped as JSON responses.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;

import com.elredex.mobilemoney.consumer.utils.ApiUtils;

import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** The rule server errors rest on: ApiUtils turns error bodies and failures into dialog text. */
public class ApiUtilsTest extends AppTestCase {

    @Test
    public void errorMsgListsScalarAndArrayValuesOrFallsBack() {
        // Each value becomes one line ending in a newline. Array items are listed one per line in
        // their order, ahead of the next key's value.
        assertEquals("Invalid token.\n", errorMsg("{\"detail\": \"Invalid token.\"}"));
        assertEquals("Taken.\nToo short.\nBad code.\n",
                errorMsg("{\"email\": [\"Taken.\", \"Too short.\"], \"referral_code\": \"Bad code.\"}"));
        String unexpected = context().getString(R.string.msg_unexpected_error);
        // A body that is not JSON, or an object with no values, yields the generic
        // unexpected-error string.
        assertEquals(unexpected, errorMsg("<html>Bad Gateway</html>"));
        assertEquals(unexpected, errorMsg("{}"));
    }

    @Test
    public void failureMsgTakesTheCauseMessage() {
        // The message comes from the exception's cause. With no cause the generic string is used,
        // not the outer message.
        assertEquals("connection refused",
                ApiUtils.getFailureMsg(context(), new IOException("failed", new IOException("connection refused"))));
        assertEquals(context().getString(R.string.msg_unexpected_error),
                ApiUtils.getFailureMsg(context(), new IOException("failed")));
    }

    private static String errorMsg(String body) {
        return ApiUtils.getErrorMsg(context(), ResponseBody.create(MediaType.parse("application/json"), body));
    }
}
