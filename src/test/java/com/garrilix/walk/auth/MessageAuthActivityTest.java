/*
 * Exercises MessageAuthActivity's SMS verification end to end against the backend server. The test
 * signs a fresh user in, enters a phone number and requests a code, then reads that code from the
 * server's account record. A different code must be refused with a toast, leaving the phone
 * unverified and no UserVerityEvent posted. The real code must verify the phone, finish the
 * activity with RESULT_OK and post an event carrying the launch position. Each test registers this
 * instance on EventBus before it runs and unregisters it afterwards.
 */
package com.garrilix.walk.auth;

import static com.garrilix.walk.TabsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.TabsTestSupport;
import com.garrilix.walk.auth.activity.MessageAuthActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.State;
import server.TabsState;

/** SMS verification against the stand-in: a wrong code is refused, the logged one verifies the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class MessageAuthActivityTest {
    /**
     * Collects UserVerityEvents posted while the test runs; it stays empty until a correct code is
     * accepted.
     */
    private final List<UserVerityEvent> events = new ArrayList<>();

    @Subscribe
    public void onVerified(UserVerityEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // The server must be up before sign-in and before the activity makes any request.
        BackendServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void wrongCodeIsRefusedAndTheSentCodeVerifies() {
        // A fresh user gives an account with no earlier code or verification.
        State.User user = TabsTestSupport.signIn("sms");
        TabsState.Account account = TabsTestSupport.account(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageAuthActivity.class)
                .putExtra("position", MessageEvent.EVENT_CODE_1053);
        Activity activity = Robolectric.buildActivity(MessageAuthActivity.class, intent).setup().get();
        // Runs work the activity queued during setup before the fields are filled in.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.inputNumberEt)).setText("13800001234");
        activity.findViewById(R.id.getCaptchaTv).performClick();
        // Waits for both the server to store a code and the success toast, so the request has
        // fully round-tripped.
        await("the code to be sent", () -> account.smsCode != null && "获取验证码成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read straight from the server's account, the way a phone would receive it.
        String code = account.smsCode;
        activity.findViewById(R.id.btn_agree).performClick();

        // Picks a six-digit code that must differ from the real one: 000000 unless that is the
        // sent code, then 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.inputCodeEt)).setText(wrong);
        activity.findViewById(R.id.btn_auth).performClick();
        // Waits for the refusal toast, then checks that the activity stays open, the phone stays
        // unverified and no event was posted.
        await("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(account.phoneVerified);
        assertTrue(events.isEmpty());

        ((EditText) activity.findViewById(R.id.inputCodeEt)).setText(code);
        activity.findViewById(R.id.btn_auth).performClick();
        // Finishing the activity is the sign that verification went through.
        await("the verification", activity::isFinishing);
        assertTrue(account.phoneVerified);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The position extra given at launch comes back in the event.
        assertEquals(MessageEvent.EVENT_CODE_1053, events.get(0).getPosition());
    }
}
