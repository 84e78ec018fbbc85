/*
 * Tests the people pickers against the departments and contacts that MainActivity's startup sync
 * writes into the local database helpers. Before each test, user 2001 signs in and MainActivity
 * starts. The test then waits until department 1001, exactly three contacts and the IM connection
 * are all present. Each test then edits a stored contact, opens a picker, clicks rows of its
 * department list and reads the result intent.
 */
package com.pelrerex.xyd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.activity.common.ChooseExecutorActivity;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.db.DepartmentMsgHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PeoplePickersTest {
    @Rule public Backend backend = new Backend();

    /** MainActivity's startup sync fills the local departments and contacts the pickers read. */
    @Before
    public void sync() {
        backend.signIn(2001);
        io.rong.imlib.RongIMClient.getInstance().disconnect(); // the client outlives a test; this start connects it anew
        Robolectric.buildActivity(MainActivity.class).setup();
        DepartmentMsgHelper depts = DepartmentMsgHelper.getInstance(RuntimeEnvironment.getApplication());
        ContactsMsgHelper contacts = ContactsMsgHelper.getInstance(RuntimeEnvironment.getApplication());
        // assertTrue makes setup fail if the wait gives up, so no picker test runs on a
        // half-synced database.
        assertTrue(Backend.waitFor(() -> depts.getDepartmentById(1001) != null && contacts.getAll().size() == 3
                && io.rong.imlib.RongIMClient.getInstance().isConnected())); // the IM connects once the contacts are all stored
    }

    /**
     * Both pickers use the lv_department list. The click passes a null view and uses the position
     * as its id.
     */
    private static void click(Activity a, int position) {
        ListView list = a.findViewById(R.id.lv_department);
        list.performItemClick(null, position, position);
    }

    @Test
    public void atOthersWalksTheDepartmentsListsByPinyinAndReturnsTheChosen() {
        ContactsMsgHelper contacts = ContactsMsgHelper.getInstance(RuntimeEnvironment.getApplication());
        ContactsMsg m = contacts.getById("2003"); // stored after 李娜 (by user number)
        // Renaming contact 2003 to 安琪 gives it the pinyin initial A. So it must sort before 李娜 (L)
        // even though it is stored after her.
        m.setName("安琪");
        contacts.saveContact(m);
        Activity a = Robolectric.buildActivity(AtOthersActivity.class, new Intent()).setup().get();
        click(a, 0); // 总经办
        click(a, 0); // 销售部: the "全部" row, then its people by pinyin
        ListView list = a.findViewById(R.id.lv_department);
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the "全部" row at position 0. Each remaining row reads "letter name".
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvLetter)).getText() + " " + ((TextView) row.findViewById(R.id.tv_name)).getText());
        }
        assertEquals(Arrays.asList("A 安琪", "L 李娜"), rows);
        // Position 2 is the second person row, 李娜, because 0 is "全部" and 1 is 安琪. The result
        // confirms she is user 2002.
        click(a, 2);
        Button ok = a.findViewById(R.id.btn_comfirm_persons);
        // The confirm button counts the people chosen so far.
        assertEquals("确定(1)", ok.getText().toString());
        ok.performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Arrays.asList("2002"), result.getStringArrayListExtra("atPersons"));
        assertEquals(Arrays.asList("李娜"), result.getStringArrayListExtra("atPersonNames"));
    }

    @Test
    public void executorSingleChoiceReturnsTheTappedSubordinate() {
        ContactsMsg m = ContactsMsgHelper.getInstance(RuntimeEnvironment.getApplication()).getById("2003");
        // Making 2001 the leader of 2003 gives the signed-in user exactly one subordinate. That is
        // why the list holds two rows.
        m.setLeaderid("2001");
        ContactsMsgHelper.getInstance(RuntimeEnvironment.getApplication()).saveContact(m);
        // as CreateCustomerActivity / ExamineDetailActivity open it
        Activity a = Robolectric.buildActivity(ChooseExecutorActivity.class,
                new Intent().putExtra("singleChoose", true)).setup().get();
        ListView list = a.findViewById(R.id.lv_department);
        assertEquals(2, list.getAdapter().getCount()); // the "全部" row and the one subordinate
        // In single-choice mode one tap on the subordinate finishes the screen with RESULT_OK. No
        // confirm step is needed.
        click(a, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("2003"), shadowOf(a).getResultIntent().getStringArrayListExtra("atPersons"));
    }
}
