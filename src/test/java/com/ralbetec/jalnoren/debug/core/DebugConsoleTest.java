/*
 * Exercises the debug console end to end under Robolectric. Logs, pages and callbacks go in
 * through the controls that DebugSystemHelper hands out. The console activities are then built,
 * laid out at 1080 by 1920 and clicked by row, and the results are read back through their views,
 * the intents they start, the clipboard and the switches saved in SpUtil. Many views have no id
 * and are reached by child index, so the tests depend on the order in which each screen adds its
 * children. Robolectric only records started activities, so each next screen is opened by passing
 * the recorded intent to open.
 */
package com.ralbetec.jalnoren.debug.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.debug.base.control.IDebugSystemControl;
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;
import com.ralbetec.jalnoren.debug.core.bean.LogModelBean;
import com.ralbetec.jalnoren.debug.core.manager.DebugConfigManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugLogControl;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugPageControl;
import com.ralbetec.jalnoren.debug.core.manager.DebugSystemControl;
import com.ralbetec.jalnoren.debug.core.ui.activity.ConsoleActivity;
import com.ralbetec.jalnoren.debug.core.ui.activity.ContentActivity;
import com.ralbetec.jalnoren.debug.core.ui.activity.GeneralLogActivity;
import com.ralbetec.jalnoren.debug.core.ui.activity.NetworkActivity;
import com.ralbetec.jalnoren.debug.core.ui.activity.PageActivity;
import com.ralbetec.jalnoren.debug.core.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The debug console as App starts it. */
@RunWith(RobolectricTestRunner.class)
public class DebugConsoleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the control the console itself reads, so the logs added through it show up in the
     * console's groups.
     */
    private final DebugLogControl log = DebugSystemHelper.getDebugLogControl();

    /**
     * Takes the activity through create, start and resume with the given intent (null for a plain
     * start). It then lays the activity out, because a RecyclerView creates its row views only
     * during layout, and getChildAt would otherwise find none.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        layout(activity);
        return activity;
    }

    /**
     * Every screen gets the same fixed 1080 by 1920 window, so the rows that fit, and hence the
     * child indexes, are the same on each run.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * A missing id or a view that is not a TextView throws here, which fails the test.
     */
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Reaches views that have no id by their position under group.
     */
    private static ViewGroup child(View group, int index) {
        return (ViewGroup) ((ViewGroup) group).getChildAt(index);
    }

    @Test
    public void consoleListsWidgetsInfoAndLogGroups() {
        // One app log and two ad logs, so the ad group is expected to count 2.
        log.addAppLog("app started");
        log.addAdLog("ad shown");
        log.addAdLog("ad closed");
        ConsoleActivity console = open(ConsoleActivity.class, null);
        assertEquals(2, console.getWidgets().size());
        assertEquals("应用包名:com.jalnoren", text(console.findViewById(R.id.rv_info), R.id.tv_msg));
        assertEquals("0", text(console.getWindow().getDecorView(), R.id.tv_net_num));
        RecyclerView groups = console.findViewById(R.id.rv_logs);
        // The all-logs row counts every entry in log, including any added before this test, so it
        // is compared with getLogs().size() rather than with a fixed number.
        assertEquals("所有日志" + log.getLogs().size(), text(groups.getChildAt(0), R.id.tv_title) + text(groups.getChildAt(0), R.id.tv_all_num));
        assertEquals("广告日志2", text(groups.getChildAt(1), R.id.tv_title) + text(groups.getChildAt(1), R.id.tv_all_num));

        // Clicking the ad group, row 1, starts GeneralLogActivity with that group's type, 102, in
        // LOG_TYPE_KEY.
        groups.getChildAt(1).performClick();
        Intent next = shadowOf(console).getNextStartedActivity();
        assertEquals(GeneralLogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("LOG_TYPE_KEY", 0));
    }

    @Test
    public void pagesOpenInTheDrawerOrInPageActivity() {
        DebugPageControl pages = DebugSystemHelper.getDebugPageControl();
        // rv_funs shows these four pages as rows 1 to 4 in this creation order, after the row
        // already at 0.
        pages.createDebugWidgetPage("widget page").createDebugWidgetGroup("inner group");
        pages.createDebugWidgetGroup("group");
        List<String> told = new ArrayList<>();
        // The listener gets the button's text and the list of field texts, so "go" and ["Tom"]
        // join as "go[Tom]". setEnableLog(true) gives the page a log view as its fourth child.
        IEditAndButtonPage editPage = pages.createDebugEditAndButtonPage("edit").setEditTexts("name")
                .setButtons("go").setListener((button, texts) -> told.add(button + texts)).setEnableLog(true);
        Fragment fragment = new Fragment();
        pages.createDebugFragmentPage("fragment", fragment);
        ConsoleActivity console = open(ConsoleActivity.class, null);
        RecyclerView funs = console.findViewById(R.id.rv_funs);
        ViewGroup drawer = console.findViewById(R.id.layout_widgets);

        // Groups and edit pages open inside the layout_widgets drawer of the console itself, so no
        // activity is started for them.
        funs.getChildAt(2).performClick();
        assertEquals("group", text(drawer, R.id.tv_title));
        funs.getChildAt(3).performClick();
        ((EditText) child(drawer, 0).getChildAt(1)).setText("Tom");
        // In the edit page's view, child 1 is the field, child 2 the button and child 3 the log.
        child(drawer, 0).getChildAt(2).performClick();
        assertEquals("[go[Tom]]", told.toString());
        // addLog appends the text and a newline, as the expected "done\n" shows.
        editPage.addLog("done");
        assertEquals("done\n", ((TextView) child(drawer, 0).getChildAt(3)).getText().toString());

        // widget, fragment and log (app info) pages open in PageActivity
        funs.getChildAt(1).performClick();
        // PageActivity built from the widget page's intent shows that page's inner group.
        PageActivity page = open(PageActivity.class, shadowOf(console).getNextStartedActivity());
        assertEquals("inner group", text(page.findViewById(R.id.lay), R.id.tv_title));
        funs.getChildAt(4).performClick();
        open(PageActivity.class, shadowOf(console).getNextStartedActivity());
        // The page hands over the very Fragment registered above, so its being resumed shows that
        // PageActivity hosts it.
        assertTrue(fragment.isResumed());
        funs.getChildAt(0).performClick();
        page = open(PageActivity.class, shadowOf(console).getNextStartedActivity());
        // The log page for app info is expected to list four rows.
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_log)).getAdapter().getItemCount());
    }

    @Test
    public void logListShowsCheckedTypesNarrowedByKeyword() {
        // Two app logs, one tagged "http", and one ad log that also contains "net".
        log.addAppLog("net request sent", "http");
        log.addAppLog("plain text");
        log.addAdLog("ad net");
        // Opened for type 101, so only the two app logs are listed, and the ad log stays out even
        // though it matches the keyword later.
        GeneralLogActivity activity = open(GeneralLogActivity.class,
                new Intent(app, GeneralLogActivity.class).putExtra("LOG_TYPE_KEY", 101));
        assertEquals(2, activity.getList().size());

        // The keyword field and its search button sit in the second child of view_log_tag.
        ViewGroup input = child(activity.findViewById(R.id.view_log_tag), 1);
        ((EditText) input.getChildAt(0)).setText("net");
        // The search keeps only the app log containing "net", so "plain text" drops out.
        input.getChildAt(1).performClick();
        assertEquals(1, activity.getList().size());

        // Laid out again because the RecyclerView creates rows for the narrowed list only during a
        // layout pass.
        layout(activity);
        ((RecyclerView) activity.findViewById(R.id.rv_log)).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        String[] lines = next.getStringArrayExtra("contents");
        assertArrayEquals(new String[]{"net request sent", "http"}, new String[]{lines[1], lines[2]});
    }

    @Test
    public void contentListsLinesAndCopiesThemAsJson() {
        // One line holds a quote, so the copied text must be escaped JSON: b"c becomes "b\"c"
        // inside the array.
        ContentActivity activity = open(ContentActivity.class,
                new Intent(app, ContentActivity.class).putExtra("contents", new String[]{"a", "b\"c"}));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        // The floating button puts all lines on the system clipboard, which is read back below.
        activity.findViewById(R.id.floatbutton).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[\"a\",\"b\\\"c\"]", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Calls DebugSystemHelper.init again with the given debugPackage flag and records every model
     * flag the system control's callback reports. It then clicks the first child of the view that
     * widget index builds with the Application as context. As the tests use them, widget 0 is the
     * mode switch and widget 1 the network switch. For widget 0, a debug package gives [true,
     * false] and a release package gives [false, true].
     */
    private List<Boolean> toggle(boolean debugPackage, int index) {
        DebugSystemHelper.init(app, "test", debugPackage);
        DebugSystemControl control = DebugSystemHelper.getDebugSystemControl();
        List<Boolean> told = new ArrayList<>();
        ((IDebugSystemControl) control).setCallback((model, autoDebug) -> told.add(model));
        ((ViewGroup) control.getWidgets().get(index).createView(app)).getChildAt(0).performClick();
        return told;
    }

    @Test
    public void modeSwitchesSaveAndTellTheListenerAndOverlayOpensConsole() {
        // On a debug package the switch saves KEY_DEBUG_MODEL as true.
        assertEquals("[true, false]", toggle(true, 0).toString());
        assertTrue(SpUtil.INSTANCE.getSwitch("KEY_DEBUG_MODEL", false));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The main looper is idled so the work that adds the overlay to a new activity has run.
        // The overlay is then the last child of android.R.id.content.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        child(content, content.getChildCount() - 1).getChildAt(0).performClick();
        assertEquals(ConsoleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // On a release package the same widget saves KEY_RELEASE_MODEL instead.
        assertEquals("[false, true]", toggle(false, 0).toString());
        assertTrue(SpUtil.INSTANCE.getSwitch("KEY_RELEASE_MODEL", false));
    }

    /**
     * Adds the debug logging interceptor to a fresh OkHttp builder and POSTs "hi" as text/plain to
     * the mock server. It returns the newest HttpGroup only if the call grew DebugNetworkManager's
     * list, and null otherwise.
     */
    private HttpGroup post(MockWebServer server) throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        DebugSystemHelper.getDebugSystemControl().addLoggingInterceptor(builder);
        Request request = new Request.Builder().url(server.url("/api"))
                .post(RequestBody.create("hi", MediaType.get("text/plain"))).build();
        List<HttpGroup> logs = DebugNetworkManager.INSTANCE.getLogs();
        int before = logs.size();
        // execute() runs the call on this thread, and the response is closed before the list size
        // is compared.
        builder.build().newCall(request).execute().close();
        return logs.size() > before ? logs.get(logs.size() - 1) : null;
    }

    @Test
    public void requestsAreRecordedOnlyWithTheNetworkSwitchOn() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // MockWebServer serves each queued response once, so there is one response for each
            // post.
            for (int i = 0; i < 2; i++) server.enqueue(new MockResponse().setResponseCode(201).setBody("ok"));
            // With the network switch still off, nothing is recorded, so post returns null.
            assertNull(post(server));
            // After widget 1 is toggled, the next request is recorded with its method, code and
            // both bodies.
            toggle(false, 1);
            HttpGroup bean = post(server);
            assertEquals("POST 201 hi ok", bean.getMethod() + " " + bean.getCode() + " " + bean.getRequestBody() + " " + bean.getResponseBody());

            // The first content child of NetworkActivity is its list, and its last row is clicked
            // as the newest request.
            ViewGroup list = child(open(NetworkActivity.class, null).findViewById(android.R.id.content), 0);
            list.getChildAt(list.getChildCount() - 1).performClick();
            // The row's intent is found on the Application's shadow, not the activity's. Its lines
            // carry "code: 201" at index 1.
            String[] lines = shadowOf(app).getNextStartedActivity().getStringArrayExtra("contents");
            assertEquals("code: 201", lines[1]);
        }
    }

    @Test
    public void configReadsTheSavedSwitchesAndMissingProperties() {
        // With nothing saved, getCurrentDebugModel returns the flag passed in.
        assertTrue(DebugConfigManager.INSTANCE.getCurrentDebugModel(true));
        assertFalse(DebugConfigManager.INSTANCE.getCurrentDebugModel(false));
        SpUtil.INSTANCE.saveSwitch(DebugConfigManager.KEY_DEBUG_MODEL, true);
        SpUtil.INSTANCE.saveSwitch(DebugConfigManager.KEY_RELEASE_MODEL, true);
        // Once both switches are saved as true, each answer is the opposite of the flag passed in.
        assertFalse(DebugConfigManager.INSTANCE.getCurrentDebugModel(true));
        assertTrue(DebugConfigManager.INSTANCE.getCurrentDebugModel(false));
        // isDebugMode is expected to be false for this app's package name.
        assertFalse(DebugConfigManager.INSTANCE.isDebugMode(app.getPackageName()));
    }

    @Test
    public void logsAreCountedPerGroupAndUnknownTypesUngrouped() {
        // This is a new control, so the counts below come only from these calls.
        DebugLogControl control = new DebugLogControl();
        control.init();
        control.addAppLog("a", "t1", "t2");
        control.addAppLog("b");
        control.addExceptionLog(new IllegalStateException("x"));
        control.addGeneralLog(300, "c");
        control.addGeneralLog(300, "d");
        Map<Integer, LogModelBean> groups = control.getLogModelMap();
        // Six groups are expected, although only types 101, 105 and 300 were logged.
        assertEquals(6, groups.size());
        // Both counts are 2 for the two app logs a and b. The unknown type 300 gets its own group
        // titled "未分组", also with 2.
        assertEquals(new LogModelBean(101, "应用日志", 2, 2), groups.get(101));
        assertEquals(new LogModelBean(105, "错误日志", 1, 1), groups.get(105));
        assertEquals(new LogModelBean(300, "未分组", 2, 2), groups.get(300));
        // Tags passed after the message are kept in order on the entry.
        assertArrayEquals(new String[]{"t1", "t2"}, control.getLogs().get(0).getTags());
    }
}
