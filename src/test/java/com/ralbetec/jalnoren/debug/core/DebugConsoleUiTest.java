package com.ralbetec.jalnoren.debug.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage;
import com.ralbetec.jalnoren.debug.core.manager.DebugLogControl;
import com.ralbetec.jalnoren.debug.core.manager.DebugPageControl;
import com.ralbetec.jalnoren.debug.core.ui.activity.ConsoleActivity;
import com.ralbetec.jalnoren.debug.core.ui.activity.ContentActivity;
import com.ralbetec.jalnoren.debug.core.ui.activity.GeneralLogActivity;
import com.ralbetec.jalnoren.debug.core.ui.activity.PageActivity;
import com.ralbetec.jalnoren.debug.core.view.TagGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** D1, D2, D3, D5: the console's screens, as App starts them. */
@RunWith(RobolectricTestRunner.class)
public class DebugConsoleUiTest {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        layout(activity);
        return activity;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    static RecyclerView rv(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void consoleListsWidgetsInfoAndLogGroups() {
        DebugLogControl log = DebugSystemHelper.getDebugLogControl();
        log.addAppLog("app started");
        log.addAdLog("ad shown");
        log.addAdLog("ad closed");
        ConsoleActivity console = open(ConsoleActivity.class, null);

        assertEquals(2, rv(console, R.id.rv_widgets).getAdapter().getItemCount());
        assertEquals("应用包名:com.jalnoren", text(rv(console, R.id.rv_info).getChildAt(0), R.id.tv_msg));
        assertEquals("应用版本:9.55.00.00", text(rv(console, R.id.rv_info).getChildAt(2), R.id.tv_msg));
        assertEquals("0", ((TextView) console.findViewById(R.id.tv_net_num)).getText().toString());
        RecyclerView groups = rv(console, R.id.rv_logs);
        assertEquals(6, groups.getAdapter().getItemCount());
        assertEquals("所有日志", text(groups.getChildAt(0), R.id.tv_title));
        assertEquals("3", text(groups.getChildAt(0), R.id.tv_all_num));
        assertEquals("广告日志", text(groups.getChildAt(1), R.id.tv_title));
        assertEquals("2", text(groups.getChildAt(1), R.id.tv_all_num));

        groups.getChildAt(1).performClick();
        Intent next = shadowOf(console).getNextStartedActivity();
        assertEquals(GeneralLogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("LOG_TYPE_KEY", 0));
    }

    @Test
    public void pagesOpenInTheDrawerOrInPageActivity() {
        DebugPageControl pages = DebugSystemHelper.getDebugPageControl();
        pages.createDebugWidgetPage("widget page").createDebugWidgetGroup("inner group");
        pages.createDebugWidgetGroup("group");
        List<String> told = new ArrayList<>();
        IEditAndButtonPage editPage = pages.createDebugEditAndButtonPage("edit").setEditTexts("name")
                .setButtons("go").setListener((button, texts) -> told.add(button + texts)).setEnableLog(true);
        Fragment fragment = new Fragment();
        pages.createDebugFragmentPage("fragment", fragment);
        ConsoleActivity console = open(ConsoleActivity.class, null);
        RecyclerView funs = rv(console, R.id.rv_funs);
        ViewGroup drawer = console.findViewById(R.id.layout_widgets);

        funs.getChildAt(2).performClick();
        assertEquals("group", text(drawer.getChildAt(0), R.id.tv_title));
        funs.getChildAt(3).performClick();
        LinearLayout edit = (LinearLayout) drawer.getChildAt(0);
        ((EditText) edit.getChildAt(1)).setText("Tom");
        edit.getChildAt(2).performClick();
        assertEquals("[go[Tom]]", told.toString());
        editPage.addLog("done");
        assertEquals("done\n", ((TextView) edit.getChildAt(3)).getText().toString());

        // the widget page, the fragment page and the default app info page open in PageActivity
        funs.getChildAt(1).performClick();
        PageActivity page = open(PageActivity.class, shadowOf(console).getNextStartedActivity());
        LinearLayout lay = page.findViewById(R.id.lay);
        assertEquals("inner group", text(lay.getChildAt(0), R.id.tv_title));
        funs.getChildAt(4).performClick();
        open(PageActivity.class, shadowOf(console).getNextStartedActivity());
        assertTrue(fragment.isResumed());
        funs.getChildAt(0).performClick();
        page = open(PageActivity.class, shadowOf(console).getNextStartedActivity());
        assertEquals(4, rv(page, R.id.rv_log).getAdapter().getItemCount());
    }

    @Test
    public void logListShowsCheckedTypesNarrowedByKeyword() {
        DebugLogControl log = DebugSystemHelper.getDebugLogControl();
        log.addAppLog("net request sent", "http");
        log.addAppLog("plain text");
        log.addAdLog("ad net");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralLogActivity.class).putExtra("LOG_TYPE_KEY", 101);
        GeneralLogActivity activity = open(GeneralLogActivity.class, intent);
        assertEquals(2, activity.getList().size());

        TagGroup tags = activity.findViewById(R.id.view_log_tag);
        LinearLayout input = (LinearLayout) tags.getChildAt(1);
        ((EditText) input.getChildAt(0)).setText("net");
        input.getChildAt(1).performClick();
        assertEquals(1, activity.getList().size());
        assertEquals("net request sent", activity.getList().get(0).getLog());

        layout(activity);
        rv(activity, R.id.rv_log).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        String[] lines = next.getStringArrayExtra("contents");
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{"net request sent", "http"}, new String[]{lines[1], lines[2]});
    }

    @Test
    public void contentListsLinesAndCopiesThemAsJson() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ContentActivity.class).putExtra("contents", new String[]{"a", "b\"c"});
        ContentActivity activity = open(ContentActivity.class, intent);
        assertEquals(2, rv(activity, R.id.rv_content).getAdapter().getItemCount());

        ((Button) activity.findViewById(R.id.floatbutton)).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[\"a\",\"b\\\"c\"]", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
