/*
 * Robolectric tests for several profile screens, each driving a real activity against the stub
 * server held by the rule. A bare host activity launches the agreement and web pages through their
 * static start methods. The intent it records is fed into a second activity build, so each page
 * reads the same extras a real launch would give it. Other tests check that the change-phone
 * button launches the code page, that the about page fills its phone line from the server, and
 * that the assessments list appends a second page for one doctor and shows its empty view for
 * another with none.
 */
package com.fenvozo.doctor.profile;

import static com.fenvozo.doctor.profile.ProfileInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.ui.profile.AgreementActivity;
import com.fenvozo.doctor.ui.profile.WebActivity;
import com.fenvozo.doctor.ui.profile.about.AboutActivity;
import com.fenvozo.doctor.ui.profile.assess.MyAssessActivity;
import com.fenvozo.doctor.ui.profile.setting.ChangePhoneActivity;
import com.fenvozo.doctor.ui.profile.setting.PhoneCodeActivity;
import com.fenvozo.doctor.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void agreementAndWebPagesOpen() throws Exception {
        // A plain Activity serves only as the context whose started intents are captured by its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementActivity.start(host, Constants.PRIVACY_POLICY);
        // getNextStartedActivity takes the intent recorded by start, so the page is built with
        // exactly the extras start put on it.
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("用户隐私协议", text(agreement, R.id.title_tv));
        // The shadow WebView records the last URL handed to it; nothing is rendered.
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        // The privacy policy constant is expected to load type 24 of the settings page under
        // BASE_URL.
        assertEquals(NetworkRequest.BASE_URL + "html/setting.html?type=24", url);
        // Opening the URL for real checks that the stub server serves the page body; the "\\A"
        // delimiter makes Scanner return the whole stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("我们仅为提供诊疗服务收集必要的信息"));
        }

        WebActivity.start(host, "版本更新", NetworkRequest.BASE_URL + "html/setting.html?type=5");
        Activity web = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("版本更新", text(web, R.id.title_tv));
        assertEquals(NetworkRequest.BASE_URL + "html/setting.html?type=5", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void changePhonesButtonOpensTheCodePage() {
        Activity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        change.findViewById(R.id.get_code).performClick();
        assertEquals(PhoneCodeActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndPhone() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The phone line is filled only after the server answers, so it is awaited, while the
        // version text is already set once setup returns.
        server.await(() -> text(about, R.id.phone_tv).equals("客服电话 4008001234"));
        assertEquals("版本 1.0", text(about, R.id.version_tv));
    }

    @Test
    public void assessmentsPageAndADoctorWithNoneSeesTheEmptyView() {
        // The own id decides whose assessments are requested; doctor 1 has more than one page of
        // them.
        MApplication.getInstance().setOwnId("1");
        MyAssessActivity assess = Robolectric.buildActivity(MyAssessActivity.class).setup().get();
        assertEquals("我的评价", text(assess, R.id.title_tv));
        RecyclerView list = assess.findViewById(R.id.recy_view);
        server.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, assess.findViewById(R.id.no_data_lt).getVisibility());
        // An unmeasured, unlaid RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("赵磊", ((TextView) first.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("感谢医生的耐心倾听。", ((TextView) first.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("2024-04-12 10:11:00", ((TextView) first.findViewById(R.id.time_tv)).getText().toString());
        // Load more is called directly with no refresh layout; the count rising from 10 to 12
        // shows the next page is appended, not swapped in.
        assess.onLoadmore(null);
        server.await(() -> list.getAdapter().getItemCount() == 12);

        MApplication.getInstance().setOwnId("2");
        MyAssessActivity none = Robolectric.buildActivity(MyAssessActivity.class).setup().get();
        // An empty answer changes no count that could be awaited, so pending responses are settled
        // before the checks.
        server.settle();
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recy_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data_lt).getVisibility());
    }
}
