/*
 * Covers booking in the normal mode: choosing the shooting mode, filling the personal form
 * (observatory, telescope, body, day and slot), using the calendar screen, and submitting the
 * order that the confirm screen then shows. Free days come straight from the server's
 * BookingRoutes.normalTime, so the expected calendar cells and slots follow whatever sky the
 * server computes for today. visibleBody picks the body with the most free days. The form helper
 * walks the chooser screens and fakes the body result, and time fakes the calendar's result so a
 * slot can be set without opening the calendar. Calendar dates become page and cell indices
 * through the month and day-of-week arithmetic below.
 */
package com.ap.astronomy.ui.subscribe;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.AsterEntity;
import com.ap.astronomy.ui.account.view.ChooseIdentityActivity;
import com.ap.astronomy.ui.subscribe.view.*;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.NormalTimeEntity;
import com.ldf.calendar.view.MonthPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import server.BookingRoutes;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalBookingTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void user() {
        signIn("1", "13800000001", "");
    }

    /** The days after today on which telescope 1 (丽江) has free slots for the body, by the server's own sky. */
    private List<JsonObject> freeDays(int body) {
        List<JsonObject> days = new ArrayList<>();
        // Calls the server route directly as user 1 for telescope 1, so the result is what the
        // calendar screen would receive.
        Object data = new BookingRoutes(rule.server.store()).normalTime(body("user_id", 1, "telescope_id", 1, "celestial_body_id", body)).data;
        for (JsonElement day : ((JsonObject) data).getAsJsonArray("list")) {
            // A day counts only if its JSON holds an "id" key, which the slot objects in ctime
            // carry, and only if it comes strictly after today.
            if (day.toString().contains("\"id\"") && LocalDate.parse(day.getAsJsonObject().get("cdate").getAsString()).isAfter(LocalDate.now())) {
                days.add(day.getAsJsonObject());
            }
        }
        return days;
    }

    /** The body with the most such days. */
    private int visibleBody() {
        int best = 1;
        // Bodies 2 to 8 are compared with the best so far. Only a strictly larger count replaces
        // it, so on a tie the lower id stays; for example, if bodies 3 and 5 both have 4 days,
        // body 3 is returned.
        for (int id = 2; id <= 8; id++) {
            best = freeDays(id).size() > freeDays(best).size() ? id : best;
        }
        return best;
    }

    /** The form with observatory 1, telescope 1 and the body picked on their screens. */
    private PersonalSubActivity form(int body) throws Exception {
        PersonalSubActivity form = start(PersonalSubActivity.class, extras());
        click(form, R.id.ll_observatory);
        ChooseObservatoryActivity observatories = open(form, ChooseObservatoryActivity.class);
        // The first row is the 丽江高美古观测站 observatory, checked in
        // theFormShowsEachChoiceAndTheTelescopesPrice.
        row(observatories.findViewById(R.id.recycler_view), 0).performClick();
        back(form, observatories);
        click(form, R.id.ll_telescope);
        ChooseTelescopeActivity telescopes = open(form, ChooseTelescopeActivity.class);
        row(telescopes.findViewById(R.id.recycler_view), 0).performClick();
        back(form, telescopes);
        click(form, R.id.ll_obj);
        // The body chooser is started with check set to 1.
        assertEquals(1, shadowOf(form).getNextStartedActivity().getIntExtra("check", 0));
        // No body screen is run. Instead, a locally built body comes back as the result for
        // request code 104, and its name "天体" plus the id is what the form shows, for example 天体2.
        AsterEntity aster = new AsterEntity();
        aster.id = body;
        aster.name = "天体" + body;
        reply(form, 104, new Intent().putExtra("aster", aster));
        return form;
    }

    @Test
    public void chooseModeShowsTheServersTextsAndOpensTheForms() throws Exception {
        ChooseIdentityActivity choose = start(ChooseIdentityActivity.class, extras("observatoryId", 1, "name", "丽江高美古观测站"));
        ServerRule.await(() -> text(choose, R.id.tv1).length() > 0);
        // The normal-mode text is the store's modes.normal value, so the screen shows what the
        // server sends.
        assertEquals(rule.server.store().root.getAsJsonObject("modes").get("normal").getAsString(), text(choose, R.id.tv1));
        assertTrue(text(choose, R.id.tv2).startsWith("专业模式"));
        click(choose, R.id.ll_normal);
        click(choose, R.id.btn_confirm);
        Intent form = shadowOf(choose).getNextStartedActivity();
        assertEquals(PersonalSubActivity.class.getName(), form.getComponent().getClassName());
        // The normal mode opens the personal form with observatory 1 and type 0.
        assertEquals("1 0", form.getIntExtra("observatoryId", -1) + " " + form.getIntExtra("type", -1));
        click(choose, R.id.ll_identity);
        click(choose, R.id.btn_confirm);
        next(choose, ProfessionalSubActivity.class);
        // Opened with no extras at all, the screen still loads its mode texts.
        ChooseIdentityActivity fromMain = start(ChooseIdentityActivity.class, extras());
        ServerRule.await(() -> text(fromMain, R.id.tv2).length() > 0);
    }

    @Test
    public void aBodyThatStaysLowAndAnAccountWithoutContactAreStopped() throws Exception {
        // With this coordinate row set to −80, the body opened below is refused for the normal
        // mode.
        rule.server.store().table("body_coordinates").get(3).getAsJsonObject().addProperty("decd", -80);
        ChooseIdentityActivity choose = start(ChooseIdentityActivity.class, extras("celestial_bodyId", 4, "name", "礁湖星云"));
        ServerRule.await(() -> text(choose, R.id.tv1).length() > 0);
        click(choose, R.id.ll_normal);
        assertEquals("该天体最近一个月高度过低，无法使用普通模式观测", dialog());
        // The refused mode stays unselected, so confirming asks for a mode.
        click(choose, R.id.btn_confirm);
        assertEquals("请选择拍摄模式", toast());
        // Signing in again with an empty phone number leaves the account with no contact, which
        // blocks the professional mode.
        signIn("1", "", "");
        click(choose, R.id.ll_identity);
        click(choose, R.id.btn_confirm);
        assertEquals("请您到“我的”界面绑定手机号或邮箱后再操作哦", toast());
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void theFormShowsEachChoiceAndTheTelescopesPrice() throws Exception {
        PersonalSubActivity empty = start(PersonalSubActivity.class, extras());
        // The telescope chooser needs an observatory first and only shows a toast.
        click(empty, R.id.ll_telescope);
        assertEquals(empty.getString(R.string.please_choose_observatory), toast());
        click(empty, R.id.ll_observatory);
        CommRecyclerView offered = open(empty, ChooseObservatoryActivity.class).findViewById(R.id.recycler_view);
        assertEquals("丽江高美古观测站", text(row(offered, 0), R.id.tv_name));
        assertEquals(2, count(offered));
        PersonalSubActivity form = form(2);
        assertEquals("丽江高美古观测站 C14 施密特-卡塞格林望远镜 天体2", texts(form, R.id.tv_name, R.id.tv_telescope, R.id.tv_obj));
        // The price row appears only once the server has priced the chosen telescope.
        ServerRule.await(() -> form.findViewById(R.id.ll_money).getVisibility() == View.VISIBLE);
        assertEquals("￥30.00", text(form, R.id.tv_money));
    }

    @Test
    public void theCalendarMarksFreeDaysAndTheChosenSlotComesBackToTheForm() throws Exception {
        int body = visibleBody();
        JsonObject day = freeDays(body).get(0);
        PersonalSubActivity form = form(body);
        click(form, R.id.ll_time);
        TimeSelectorActivity selector = open(form, TimeSelectorActivity.class);
        LocalDate date = LocalDate.parse(day.get("cdate").getAsString());
        // The grid starts on a Monday. getValue gives 1 for Monday up to 7 for Sunday, so the cell
        // index is (first weekday − 1) + (day − 1). For example, in a month whose 1st is a
        // Wednesday (3), the 10th is cell 3 − 2 + 10 = 11.
        View cell = month(selector, date).getChildAt(date.withDayOfMonth(1).getDayOfWeek().getValue() - 2 + date.getDayOfMonth());
        assertEquals(LocalDate.now().getYear() + "年", text(selector, R.id.show_year_view));
        TextView number = cell.findViewById(R.id.date);
        assertEquals(String.valueOf(date.getDayOfMonth()), number.getText().toString());
        // A free day's number is drawn in green.
        assertEquals(selector.getResources().getColor(R.color.green), number.getCurrentTextColor());

        cell.performClick();
        idle();
        TextView choose = selector.findViewById(R.id.tv_choose_sd);
        // Clicking a free day shows the slot row.
        assertEquals(View.VISIBLE, selector.findViewById(R.id.ll_choose_sd).getVisibility());
        choose.performClick();
        idle();
        CommRecyclerView slots = popup().findViewById(R.id.recycle);
        // The popup lists the day's slots in the server's order, so its first row is the first
        // ctime entry.
        String slot = day.getAsJsonArray("ctime").get(0).getAsJsonObject().get("name").getAsString();
        assertEquals(slot, text(row(slots, 0), R.id.tv_content));
        row(slots, 0).performClick();
        idle();
        assertEquals(slot, choose.getText().toString());
        click(selector, R.id.tv_confirm);
        ServerRule.await(selector::isFinishing);
        back(form, selector);
        // The form writes the date without zero padding, for example 2025年3月7日.
        assertEquals(date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日", text(form, R.id.tv_time));
    }

    /** The calendar's page of the month that holds date, once the calendar is filled. */
    private static ViewGroup month(TimeSelectorActivity selector, LocalDate date) throws Exception {
        MonthPager pager = selector.findViewById(R.id.calendar_view);
        // The adapter is set only after the calendar has its data, and the page views are read
        // from it.
        ServerRule.await(() -> pager.getAdapter() != null);
        LocalDate today = LocalDate.now();
        // The page is CURRENT_DAY_INDEX moved by the month difference, counting 12 per year. From
        // December to the next January, for example, that is 1 − 12 + 12 = +1.
        int page = MonthPager.CURRENT_DAY_INDEX + date.getMonthValue() - today.getMonthValue() + 12 * (date.getYear() - today.getYear());
        // The adapter holds three month views that it reuses in turn, so the page number modulo 3
        // picks the view showing that month.
        return ((CalendarViewAdapter) pager.getAdapter()).getPagers().get(page % 3);
    }

    private void time(PersonalSubActivity form, int slot) throws Exception {
        click(form, R.id.ll_time);
        // The form starts the calendar only after any server check it makes, so the test waits for
        // the start intent.
        ServerRule.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        // Fakes the calendar's reply for request code 101 with a display text and the slot id.
        reply(form, 101, new Intent().putExtra("view_time", "选中的日期").putExtra("sdId", slot));
        // Consuming the calendar's start intent keeps it from being mistaken for the next screen a
        // later step opens.
        shadowOf(form).getNextStartedActivity();
    }

    private void submit(PersonalSubActivity form, int slot) throws Exception {
        time(form, slot);
        click(form, R.id.tv_sub);
    }

    @Test
    public void anotherTelescopeOrTargetDropsTheChosenSlot() throws Exception {
        // A second telescope at observatory 1 gives the chooser a row 1 to switch to.
        add(rule.server.store(), "telescopes", "id", 5, "observatory_id", 1, "name", "0.4米 RC 反射望远镜", "type", 1, "price", "40.00");
        int body = visibleBody();
        JsonObject day = freeDays(body).get(0);
        PersonalSubActivity form = form(body);
        time(form, day.getAsJsonArray("ctime").get(0).getAsJsonObject().get("id").getAsInt());
        click(form, R.id.ll_telescope);
        ChooseTelescopeActivity telescopes = open(form, ChooseTelescopeActivity.class);
        row(telescopes.findViewById(R.id.recycler_view), 1).performClick();
        back(form, telescopes);
        click(form, R.id.tv_sub);
        // Switching the telescope cleared the slot, so submitting fails and no order is created.
        assertEquals(form.getString(R.string.please_input_sub_content), toast());
        assertEquals(0, rule.server.store().table("orders").size());
        time(form, day.getAsJsonArray("ctime").get(0).getAsJsonObject().get("id").getAsInt());
        click(form, R.id.ll_obj);
        shadowOf(form).getNextStartedActivity();
        // Choosing another body also resets the time text to its placeholder.
        reply(form, 104, new Intent().putExtra("aster", new AsterEntity()));
        assertEquals(form.getString(R.string.please_choose), text(form, R.id.tv_time));
    }

    @Test
    public void aDayTheCalendarRefusesDropsTheSlotPickedBefore() throws Exception {
        int body = visibleBody();
        JsonObject day = freeDays(body).get(0);
        PersonalSubActivity form = form(body);
        click(form, R.id.ll_time);
        TimeSelectorActivity selector = open(form, TimeSelectorActivity.class);
        LocalDate date = LocalDate.parse(day.get("cdate").getAsString());
        // first is the Monday on or before the 1st of the month, which is the grid's cell 0, so a
        // date's cell index is its distance in days from first.
        LocalDate first = date.withDayOfMonth(1).minusDays(date.withDayOfMonth(1).getDayOfWeek().getValue() - 1);
        ViewGroup month = month(selector, date);
        month.getChildAt((int) ChronoUnit.DAYS.between(first, date)).performClick();
        idle();
        click(selector, R.id.tv_choose_sd);
        row(popup().findViewById(R.id.recycle), 0).performClick();
        idle();
        List<String> listed = new ArrayList<>();
        // The calendar's intent extra "data" lists the days the server offered.
        for (NormalTimeEntity.ListBean listBean : (List<NormalTimeEntity.ListBean>) selector.getIntent().getSerializableExtra("data")) {
            listed.add(listBean.cdate);
        }
        int refused = 0;
        // Walks from the grid's first cell to the first date not offered; for example, if the
        // first two cells are offered, cell 2 is clicked.
        while (listed.contains(first.plusDays(refused).toString())) {
            refused++;
        }
        month.getChildAt(refused).performClick();
        idle();
        click(selector, R.id.tv_confirm);
        // Moving to a refused day drops the slot picked before, so confirming asks for a slot and
        // the calendar stays open.
        ServerRule.await(() -> "请选择时段".equals(toast()));
        assertFalse(selector.isFinishing());
    }

    @Test
    public void submittingCreatesTheOrderWhileItsSlotIsFreeAndConfirmShowsIt() throws Exception {
        int body = visibleBody();
        List<JsonObject> days = freeDays(body);
        // If the first free day has at least two slots, its second slot is used; otherwise the
        // first slot of the second day. Either way the slot differs from the one taken below.
        JsonObject day = days.get(0).getAsJsonArray("ctime").size() > 1 ? days.get(0) : days.get(1);
        int taken = days.get(0).getAsJsonArray("ctime").get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject slot = day.getAsJsonArray("ctime").get(day == days.get(0) ? 1 : 0).getAsJsonObject();
        // User 2 books the taken slot first, creating order 1, so the order made by this test is
        // id 2.
        new BookingRoutes(rule.server.store()).normal(body("user_id", 2, "observatory_id", 1, "telescope_id", 1, "celestial_body_id", body, "view_id", taken));
        PersonalSubActivity form = form(body);
        click(form, R.id.tv_sub);
        assertEquals(form.getString(R.string.please_input_sub_content), toast());
        submit(form, taken);
        // The slot already booked by user 2 is refused.
        ServerRule.await(() -> "该时段不可预约或已被其他用户预约".equals(toast()));
        submit(form, slot.get("id").getAsInt());
        ServerRule.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        JsonObject order = rule.server.store().byId("orders", 2);
        // The new order holds the chosen slot and status 1.
        assertEquals(slot.get("id") + " 1", order.get("view_id") + " " + order.get("status"));
        // The trailing comma matches the whole id in the serialized JSON, so an id such as 12 is
        // not matched by 1.
        assertFalse(freeDays(body).toString().contains("\"id\":" + slot.get("id") + ","));

        ConfirmSubActivity confirm = open(form, ConfirmSubActivity.class);
        assertEquals(2, confirm.getIntent().getIntExtra("orderId", -1));
        ServerRule.await(() -> text(confirm, R.id.tv_observation).length() > 0);
        // An order for a booked slot is priced at 300 photons on the confirm screen.
        assertEquals("丽江高美古观测站 C14 施密特-卡塞格林望远镜 " + rule.server.store().byId("celestial_bodies", body).get("name").getAsString() + " "
                + day.get("cdate").getAsString() + " " + slot.get("name").getAsString() + " 300 光子",
                texts(confirm, R.id.tv_observation, R.id.tv_telescope, R.id.tv_obj, R.id.tv_time, R.id.tv_money));
    }
}
