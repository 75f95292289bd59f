/*
 * Robolectric tests of the knowledge section, run against the stub server that StubServerRule
 * supplies. Category tabs, paged article lists, pull to refresh, the search box and its result
 * screen, and the article page with its like and collect toggles are all covered. The helpers
 * build each screen and find its views. Each test then polls with server.await until the
 * asynchronous server answer has reached the views, and only then checks them. Before every test,
 * doctor "1" is set as the signed-in user, and the server's answers depend on that id.
 */
package com.fenvozo.doctor.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvozo.doctor.MainActivity;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.Screens;
import com.fenvozo.doctor.StubServerRule;
import com.fenvozo.doctor.adapter.KnowledgeListAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.start.Start;
import com.fenvozo.doctor.ui.knowledge.KnowledgeDatailsActivity;
import com.fenvozo.doctor.ui.knowledge.KnowledgeFragment;
import com.fenvozo.doctor.ui.knowledge.KnowledgeSearchActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {
    /**
     * Supplies the stub server for each test; tests read and change its data directly through
     * server.server.store.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Before
    public void signIn() {
        // Runs before every test, so each server request is made as doctor "1".
        MApplication.getInstance().setOwnId("1");
    }

    /**
     * Opens the search result screen as if the given text had been typed, via the "searchName"
     * extra; setup() runs the lifecycle so the views exist.
     */
    private static KnowledgeSearchActivity search(String name) {
        return Robolectric.buildActivity(KnowledgeSearchActivity.class,
                new Intent().putExtra("searchName", name)).setup().get();
    }

    /** The main screen after its knowledge tab was chosen. */
    private static MainActivity knowledgeTab() {
        // Signs in and sets up the certificate before the main screen is built, so the knowledge
        // tab can be reached.
        Start.signIn(0);
        Start.certificate();
        MainActivity main = Start.main();
        ((RadioGroup) main.findViewById(R.id.tab_rg)).check(R.id.tab_knowledge);
        // Checking the radio button only posts the fragment switch, so the main looper is idled to
        // create the knowledge fragment and its view before callers look it up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View knowledgeView(MainActivity main) {
        // Fragment.getView() is null until the fragment has created its view, which is why
        // knowledgeTab idles the looper first.
        return Screens.fragment(main, KnowledgeFragment.class).getView();
    }

    private static KnowledgeListAdapter adapter(View list) {
        return (KnowledgeListAdapter) ((RecyclerView) list.findViewById(R.id.recy_view)).getAdapter();
    }

    /** Drags the list down, as a pull to refresh. */
    private static void pullDown(View list) {
        View refresh = list.findViewById(R.id.refresh_lt);
        // All three events share one down time, so the view treats them as a single gesture.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and its y coordinate: pressing at 50 and moving to 250 is a
        // 200-pixel downward drag at a fixed x of 50, released where it stopped.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_UP, 250}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    @Test
    public void categoriesAsTabsEachPagingItsArticles() {
        MainActivity host = knowledgeTab();
        SlidingTabLayout tabs = knowledgeView(host).findViewById(R.id.SlidingTabLayout);
        // The tabs fill in only after the category request returns, so the count is polled rather
        // than read at once.
        server.await(() -> tabs.getTabCount() == 3);
        assertEquals("心理健康", tabs.getTitleView(0).getText().toString());
        assertEquals("慢病管理", tabs.getTitleView(2).getText().toString());

        ViewPager pager = knowledgeView(host).findViewById(R.id.viewPager);
        // Asks the pager adapter for its page-0 fragment, the list of the first category.
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        View list = first.getView();
        KnowledgeListAdapter articles = adapter(list);
        // The first page holds 10 articles. The load-more below brings the total to 12, so this
        // category has 12 articles and the second page holds the last 2.
        server.await(() -> articles.getItemCount() == 10);
        assertEquals("认识焦虑情绪", articles.mDatas.get(0).title);

        ((OnLoadmoreListener) first).onLoadmore(null);
        server.await(() -> articles.getItemCount() == 12);
        assertEquals("老年人的心理关怀", articles.mDatas.get(11).title);

        // A pull reloads page 1 from the server; a second pull works again once the first finished.
        JsonObject fresh = new JsonObject();
        // The new article goes in category 1, the first tab. Its creation time is expected to put
        // it at the top of page 1.
        fresh.addProperty("categoryId", "1");
        fresh.addProperty("title", "新文章");
        fresh.addProperty("createTime", "2024-06-01 08:00:00");
        // The store is changed while the screen is open, so only a reload from the server can show
        // the article.
        server.server.store.add("articles", fresh);
        pullDown(list);
        // Ten rows rather than 13 shows that a refresh replaces the list with page 1; it does not
        // append.
        server.await(() -> articles.getItemCount() == 10 && "新文章".equals(articles.mDatas.get(0).title));
        // The article carries an id only because the store gave it one when it was added. Removing
        // it should make page 1 start with the original first article again.
        server.server.store.remove("articles", Store.text(fresh, "id"));
        pullDown(list);
        // This only passes if the refresh layout accepts a second pull after the first has
        // finished.
        server.await(() -> "认识焦虑情绪".equals(articles.mDatas.get(0).title));

        RecyclerView rows = list.findViewById(R.id.recy_view);
        // The RecyclerView creates no child views until it is measured and laid out, so without
        // this getChildAt(1) would be null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Row index 1 is the second article, so the details screen must be opened with id "2".
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(KnowledgeDatailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
    }

    @Test
    public void searchBoxOpensResultsByName() {
        MainActivity host = knowledgeTab();
        EditText box = knowledgeView(host).findViewById(R.id.search_et);
        // With the box empty, the search action must start nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(host).getNextStartedActivity());
        box.setText("失眠");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(KnowledgeSearchActivity.class.getName(), opened.getComponent().getClassName());

        // Builds the result screen from the intent the main screen produced, so it receives the
        // typed text as its search name.
        KnowledgeSearchActivity hit = Robolectric.buildActivity(KnowledgeSearchActivity.class, opened).setup().get();
        KnowledgeListAdapter found = adapter(hit.findViewById(R.id.container_fragment));
        // Exactly one article matches this search text.
        server.await(() -> found.getItemCount() == 1);
        assertEquals("失眠的原因与调理", found.mDatas.get(0).title);
        // The empty-state layout stays hidden when there are results. With zero results it becomes
        // visible, as the next search shows.
        assertEquals(View.GONE, hit.findViewById(R.id.no_data_lt).getVisibility());

        KnowledgeSearchActivity none = search("没有这篇");
        // No count change can be awaited when the result is empty, so pending server work is
        // simply allowed to finish.
        server.settle();
        assertEquals(0, adapter(none.findViewById(R.id.container_fragment)).getItemCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data_lt).getVisibility());
    }

    private static boolean shows(View view, int mipmap) {
        // Drawables made from the same resource share one ConstantState, so equal states mean the
        // view's background came from that mipmap.
        return view.getBackground().getConstantState().equals(view.getContext().getDrawable(mipmap).getConstantState());
    }

    @Test
    public void articleCountsAndLikeAndCollectBothWays() throws Exception {
        KnowledgeDatailsActivity page = Robolectric.buildActivity(KnowledgeDatailsActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The article body is not read from the server's JSON. The WebView loads a server page
        // built from BASE_URL and the article id.
        String url = NetworkRequest.BASE_URL + "html/article.html?id=1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token, so the whole
            // page is searched for the article text.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<p>认识焦虑情绪：本文"));
        }

        TextView hits = page.findViewById(R.id.hitsCount_tv);
        TextView thumbs = page.findViewById(R.id.thumbCount_tv);
        ImageView like = page.findViewById(R.id.thumbCount_iv);
        TextView keep = page.findViewById(R.id.keep_tv);
        // The counts arrive asynchronously; an empty text means the answer has not yet been shown.
        server.await(() -> hits.getText().length() > 0);
        assertEquals("2人看过", hits.getText().toString());
        assertEquals("1", thumbs.getText().toString());
        // Article 1 starts with 2 reads and 1 like, and this doctor has neither liked nor
        // collected it, so both icons show their bg1 state.
        assertTrue(shows(like, R.mipmap.ic_knowledge_laud_bg1) && shows(keep, R.mipmap.ic_knowledge_keep_bg1));

        // The first tap likes the article: the count goes from 1 to 2 and the icon turns to bg2.
        // The second tap undoes both.
        page.findViewById(R.id.thumbCount_lt).performClick();
        server.await(() -> "2".equals(thumbs.getText().toString()));
        assertTrue(shows(like, R.mipmap.ic_knowledge_laud_bg2));
        page.findViewById(R.id.thumbCount_lt).performClick();
        server.await(() -> "1".equals(thumbs.getText().toString()));
        assertTrue(shows(like, R.mipmap.ic_knowledge_laud_bg1));

        // Collecting adds one record to the server's articleCollects table, and the second tap
        // removes it again. This checks server state, not only the icon.
        keep.performClick();
        server.await(() -> shows(keep, R.mipmap.ic_knowledge_keep_bg2));
        assertEquals(1, server.server.store.all("articleCollects").size());
        keep.performClick();
        server.await(() -> shows(keep, R.mipmap.ic_knowledge_keep_bg1));
        assertEquals(0, server.server.store.all("articleCollects").size());
        // Each reload after a tap counts this doctor's read once only.
        assertEquals("2人看过", hits.getText().toString());
    }

    @Test
    public void unknownArticleIsRefused() {
        // Id 999 has no article, so the screen must report that the article does not exist.
        Robolectric.buildActivity(KnowledgeDatailsActivity.class, new Intent().putExtra("id", "999")).setup();
        server.await(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
