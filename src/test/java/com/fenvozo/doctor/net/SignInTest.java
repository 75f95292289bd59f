/*
 * Sends Retrofit calls built by NetworkRequest through NetUtils to the stub server and checks the
 * answers. The call helper enqueues a call and records the answer in an AtomicReference. It then
 * waits with server.await and checks that the answer came on the main looper. The tests cover the
 * verification code and login flow, including a wrong code, and a host with nothing listening that
 * must reach the failure callback.
 */
package com.fenvozo.doctor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.entity.InfoBean;
import com.fenvozo.doctor.entity.VerificationBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import server.SignInRoutes;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String PHONE = "13800000001";
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Sends the call through NetUtils and returns its answer, checking it came on the main thread. */
    private <T> T call(retrofit2.Call<T> call) {
        // Stays null until the callback runs; await polls it from the test thread.
        AtomicReference<T> answer = new AtomicReference<>();
        new NetUtils<>(RuntimeEnvironment.getApplication()).enqueue(call, new ResponseCallBack<T>() {
            @Override
            public void onResponseCallback(T model) {
                // NetUtils must deliver its answer on the main looper, so callbacks may touch
                // views.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                answer.set(model);
            }

            @Override
            public void onFailureCallback() {
                // A network failure fails the test at once rather than leaving the await to wait.
                throw new AssertionError("no answer");
            }
        });
        server.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void codeThenLogin() {
        // A code of 0 marks success in this API's answers.
        BaseObjectModel<VerificationBean> sent = call(NetworkRequest.getInstance().getCode(PHONE, 2, 1));
        assertEquals(0, sent.code);

        // Reads the code the stub server generated for this phone, as if it had been received by
        // SMS.
        String code = SignInRoutes.lastCode(PHONE);
        // Flips only the first digit between '0' and '1', so the result always differs from the
        // real code. For example, "4821" becomes "0821" and "0821" becomes "1821". The code must
        // not be empty.
        String wrong = (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
        BaseObjectModel<InfoBean> refused = call(NetworkRequest.getInstance().login(PHONE, wrong, "1.0", "rid", "android"));
        assertEquals("验证码错误", refused.msg);
        // A refused login has a message and a nonzero code.
        assertFalse(refused.code == 0);

        BaseObjectModel<InfoBean> accepted = call(NetworkRequest.getInstance().login(PHONE, code, "1.0", "rid", "android"));
        assertEquals(0, accepted.code);
        // The accepted login returns doctor "1" with its messaging account id and a token.
        assertEquals("1", accepted.getData().id);
        assertEquals("doc1", accepted.getData().accid);
        assertNotNull(accepted.getData().token);
    }

    @Test
    public void unreachableServerGoesToFailure() {
        // Nothing listens on port 1 of the local host, so the connection fails and NetUtils must
        // call onFailureCallback.
        NetworkRequest.BASE_URL = "http://127.0.0.1:1/";
        // Null means no answer yet, false means a response arrived, and true means failure.
        AtomicReference<Boolean> failed = new AtomicReference<>();
        new NetUtils<>(RuntimeEnvironment.getApplication()).enqueue(NetworkRequest.getInstance().imageConfig(), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> model) {
                failed.set(false);
            }

            @Override
            public void onFailureCallback() {
                failed.set(true);
            }
        });
        server.await(() -> failed.get() != null);
        assertTrue(failed.get());
    }
}
